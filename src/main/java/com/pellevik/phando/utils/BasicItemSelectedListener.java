package com.pellevik.phando.utils;

/**
 * Receives a new choice of a BasicRecyclerAdapter with the adapter's type (a Constants.Spinner code).
 */
public interface BasicItemSelectedListener {
    void onListViewItemSelected(BasicItem item, int type);
}
