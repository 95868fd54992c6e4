package com.pellevik.phandoplayer;

import com.google.ads.interactivemedia.v3.api.AdEvent;

/**
 * Stand-in for the app's player module (not served here): what the player reports to its host.
 */
public interface VideoPlayerCallbackListener {
    void onVideoEvent(String action);

    void onVideoEvent(String message, int progress);

    void onAdEvent(AdEvent.AdEventType message);

    void onAdEvent(String action);

    void onAdErrorEvent(String action, String message);

    void onVideoProgress(int currentProgress);

    void logEvent(String message);

    void onNextButtonClicked();
}
