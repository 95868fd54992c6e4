/*
 * Requests a paged series list, either for all series or for one channel, with optional progress.
 */
package com.pellevik.phando.series;

import com.pellevik.phando.retrofit.SuperPresenter;

public interface SeriesPresenter extends SuperPresenter {
    void getSeriesList(int pageCount, int limit, boolean showProgress);

    void getSeriesListByChannel(String channelId, int pageCount, boolean showProgress);
}
