package com.pellevik.phando.home;

import com.pellevik.phando.constants.Constants;
import com.pellevik.phando.retrofit.SuperView;
import com.pellevik.phando.splash.Category;

import java.util.List;

/**
 * Receives video lists; each request ends in one of these calls with its type, offset and category.
 */
public interface VideosView extends SuperView {
    void onGetVideosSuccess(List<Video> videos, Constants.Video type, int pageCount, Category category);

    void onGetVideosError(String errorMessage, Constants.Video type, int pageCount, Category category);
}
