package com.pellevik.phando.home;

import android.content.Context;

import com.pellevik.phando.series.Series;
import com.pellevik.phando.series.SeriesListRecyclerAdapter;
import com.pellevik.phando.series.SeriesSelectedListener;

import java.util.List;

/**
 * The series cells of the home series row.
 */
public class HorizontalSeriesRecyclerAdapter extends SeriesListRecyclerAdapter {

    public HorizontalSeriesRecyclerAdapter(Context context, List<Series> items, SeriesSelectedListener listener) {
        super(context, items, listener);
    }
}
