package com.pellevik.phando.utils;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.pellevik.phando.constants.Constants;

/**
 * Asks for the next page when the list is scrolled near its end. The page is given as the offset
 * of its first item, LIMIT_PAGINATION more than the last one asked for. No new page is asked for
 * until the list has grown; rollback sets the offset back after a failed page, init starts over.
 */
public abstract class EndlessScrollListener extends RecyclerView.OnScrollListener {

    private static final int VISIBLE_THRESHOLD = 4;

    private final LinearLayoutManager layoutManager;
    private int currentOffset;
    private int previousTotal;
    private boolean loading;

    public EndlessScrollListener(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    public abstract void onLoadMore(int page);

    public void init() {
        currentOffset = 0;
        previousTotal = 0;
        loading = false;
    }

    public void rollback(int offset) {
        currentOffset = offset;
        loading = false;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        int total = layoutManager.getItemCount();
        if (total < previousTotal) {
            previousTotal = total;
        }
        if (loading && total > previousTotal) {
            loading = false;
            previousTotal = total;
        }
        if (!loading && total > 0 && layoutManager.findLastVisibleItemPosition() + VISIBLE_THRESHOLD >= total) {
            loading = true;
            previousTotal = total;
            currentOffset += Constants.LIMIT_PAGINATION;
            onLoadMore(currentOffset);
        }
    }
}
