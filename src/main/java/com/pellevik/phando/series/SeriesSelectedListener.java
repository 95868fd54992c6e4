/*
 * Callback that receives the series whose grid cell was tapped.
 */
package com.pellevik.phando.series;

public interface SeriesSelectedListener {
    void onSeriesSelected(Series item);
}
