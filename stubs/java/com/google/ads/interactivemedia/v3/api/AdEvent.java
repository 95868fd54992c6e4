package com.google.ads.interactivemedia.v3.api;

/**
 * Stand-in for the IMA SDK (not served here): the ad event types the player reports.
 */
public interface AdEvent {
    enum AdEventType {
        LOADED, PAUSED, ALL_ADS_COMPLETED
    }
}
