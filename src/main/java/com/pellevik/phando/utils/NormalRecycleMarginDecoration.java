/*
 * Gives every grid cell the same spacing on all four sides, sized once from the screen density
 * when the decoration is made.
 */
package com.pellevik.phando.utils;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * An even margin around each cell of a grid.
 */
public class NormalRecycleMarginDecoration extends RecyclerView.ItemDecoration {
    private final int margin;

    public NormalRecycleMarginDecoration(Context context) {
        // 4 dp in pixels, truncated: a density of 2.75 gives 11 px.
        margin = (int) (4 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(margin, margin, margin, margin);
    }
}
