package com.pellevik.phando.player;

import java.util.List;

/**
 * Playback data of one video: its ad tag and the encoded flavours.
 */
public class VideoMetadata {
    private String vastUrl;
    private List<Flavour> flavours;

    public String getVastUrl() {
        return vastUrl;
    }

    public List<Flavour> getFlavours() {
        return flavours;
    }

    /**
     * One encoding: its height (FLAVOUR_NAME_*), its media type (MEDIA_TYPE_*) and its path on the CDN.
     */
    public static class Flavour {
        private int flavourName;
        private String mediaType;
        private String path;

        public int getFlavourName() {
            return flavourName;
        }

        public String getMediaType() {
            return mediaType;
        }

        public String getPath() {
            return path;
        }
    }
}
