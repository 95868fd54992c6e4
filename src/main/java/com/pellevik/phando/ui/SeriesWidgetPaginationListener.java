/*
 * Callback through which a widget asks its host for another page.
 */
package com.pellevik.phando.ui;

public interface SeriesWidgetPaginationListener {

    void loadMoreSeries(SeriesWidget seriesWidget, int page);
}
