package com.pellevik.phando.ui;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * The blocking "please wait" dialog with a spinning wheel and a message.
 */
public class WaitingDialog extends ProgressDialog {

    public WaitingDialog(Context context) {
        super(context);
        setIndeterminate(true);
        setProgressStyle(STYLE_SPINNER);
    }
}
