package com.pellevik.phando.utils;

import android.app.Activity;

/**
 * Screen, video and ad events. No analytics tracker is part of this build, so each event is logged.
 */
public class TrackingUtils {

    public static void sendScreenTracker(Activity activity, String screenName) {
        MyLog.i("Tracking", "Screen: " + screenName);
    }

    public static void sendPiwikTrackerVideoPlay(Activity activity, String action, String title) {
        MyLog.i("Tracking", "Video " + action + ": " + title);
    }

    public static void sendPiwikTrackerAdPlay(Activity activity, String action, String name) {
        MyLog.i("Tracking", "Ad " + action + ": " + name);
    }

    public static void sendPiwikTrackerAdError(Activity activity, String action, String message) {
        MyLog.i("Tracking", "Ad error " + action + ": " + message);
    }
}
