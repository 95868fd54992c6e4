package com.pellevik.phando.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.pellevik.phando.R;

/**
 * Message dialogs.
 */
public class DialogUtils {

    /**
     * Shows the message with an OK button and a title string resource (0: none). With
     * finishActivity, closing the dialog closes the activity too. Nothing is shown for a missing or
     * finishing activity.
     */
    public static void showMessage(final Context context, String message, int titleResId, final boolean finishActivity) {
        if (context == null || (context instanceof Activity && ((Activity) context).isFinishing())) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.MaterialDialogSheet);
        if (titleResId != 0) {
            builder.setTitle(titleResId);
        }
        builder.setMessage(message);
        builder.setCancelable(!finishActivity);
        builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (finishActivity && context instanceof Activity) {
                    ((Activity) context).finish();
                }
            }
        });
        builder.show();
    }
}
