package com.pellevik.phando.home;

import java.io.Serializable;

/**
 * A video of a list, or an ad placeholder in it (isAd). The URLs are filled from its metadata
 * before playing; progress is the playing position in ms, -1 once completed.
 */
public class Video implements Serializable {
    private String entryId;
    private String title;
    private String description;
    private String thumbnail;
    private String cdnUrl;
    private String path;
    private String releaseDate;
    private String seriesName;
    private String videoUrl;
    private String videoAdUrl;
    private int progress;
    private boolean isAd;

    public Video() {
    }

    public Video(boolean isAd) {
        this.isAd = isAd;
    }

    public boolean isAd() {
        return isAd;
    }

    public String getEntryId() {
        return entryId;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getCdnUrl() {
        return cdnUrl;
    }

    public String getPath() {
        return path;
    }

    public String getReleaseDate() {
        return releaseDate;
    }

    public String getSeriesName() {
        return seriesName;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getVideoAdUrl() {
        return videoAdUrl;
    }

    public void setVideoAdUrl(String videoAdUrl) {
        this.videoAdUrl = videoAdUrl;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    @Override
    public String toString() {
        return isAd ? "[ad]" : title;
    }
}
