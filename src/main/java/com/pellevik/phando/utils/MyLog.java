package com.pellevik.phando.utils;

import android.util.Log;

/**
 * The app's log, under the tag "Phando" unless one is given.
 */
public class MyLog {
    private static final String TAG = "Phando";

    public static void e(String message) {
        e(TAG, message);
    }

    public static void e(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }

    public static void i(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }
}
