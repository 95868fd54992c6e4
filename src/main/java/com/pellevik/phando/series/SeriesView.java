/*
 * Callbacks that deliver a fetched page of series, or an error message, with its page.
 */
package com.pellevik.phando.series;

import com.pellevik.phando.retrofit.SuperView;

import java.util.List;

public interface SeriesView extends SuperView {
    void onGetSeriesListSuccess(List<Series> seriesList, int pgCount);

    void onGetSeriesListError(String errorMessage, int pgCount);
}
