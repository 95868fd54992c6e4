package com.pellevik.phando.utils;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A gap after each cell of a horizontal home row, and one before the first.
 */
public class HomeItemsRecyclerViewMarginDecoration extends RecyclerView.ItemDecoration {
    private final int margin;

    public HomeItemsRecyclerViewMarginDecoration(Context context) {
        margin = (int) (8 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(parent.getChildAdapterPosition(view) == 0 ? margin : 0, 0, margin, 0);
    }
}
