package com.pellevik.phando.home;

import com.pellevik.phando.constants.Constants;
import com.pellevik.phando.retrofit.SuperPresenter;
import com.pellevik.phando.splash.Category;

/**
 * Paged video requests; pageCount is the offset of the first video wanted.
 */
public interface VideosPresenter extends SuperPresenter {
    void setType(Constants.Video type);

    /**
     * With the type SERIESVIDEOS or CHANNELVIDEOS the category carries the series or channel id.
     */
    void loadVideosByCategory(int pageCount, Category category, boolean showInfo);

    void loadRelatedVideos(String entryId, boolean showInfo);

    void searchVideos(int pageCount, String query, boolean showInfo);
}
