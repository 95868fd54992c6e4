/*
 * While the view is selected, scrolls the text up by one pixel every STEP_MS and jumps back to the
 * top once the last line is in view. setSelected starts or stops a repeating runnable, and the
 * runnable posts itself again only while the view is still selected.
 */
package com.pellevik.phando.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A text that, while selected, scrolls slowly upwards through its lines and starts over at the end.
 */
public class VerticalMarqueeTextView extends TextView {

    private static final long STEP_MS = 60;

    private final Runnable scroller = new Runnable() {
        @Override
        public void run() {
            // end is the scroll offset at which the last line becomes visible: the layout height
            // minus the view height plus the padding. Before layout it is 0.
            int end = getLayout() == null ? 0 : getLayout().getHeight() - getHeight() + getPaddingTop() + getPaddingBottom();
            // Text that fits in the view gives an end of 0 or less, so the scroll stays at the
            // top.
            scrollTo(0, end > 0 && getScrollY() < end ? getScrollY() + 1 : 0);
            if (isSelected()) postDelayed(this, STEP_MS);
        }
    };

    public VerticalMarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        // Removing any pending run first keeps at most one in the queue, so selecting twice does
        // not double the scroll speed.
        removeCallbacks(scroller);
        if (selected) postDelayed(scroller, STEP_MS);
    }
}
