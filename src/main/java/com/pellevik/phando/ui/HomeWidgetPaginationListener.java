/*
 * Callback for a HomeWidget to request another page of videos.
 */
package com.pellevik.phando.ui;

public interface HomeWidgetPaginationListener {
    void loadMoreVideos(HomeWidget homeWidget, int page);
}
