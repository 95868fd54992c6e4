package com.pellevik.phando.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * A small spinning wheel shown while a row loads its next page.
 */
public class WaitingWheel extends ProgressBar {

    public WaitingWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIndeterminate(true);
    }
}
