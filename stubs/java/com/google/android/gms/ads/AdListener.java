package com.google.android.gms.ads;

/**
 * Stand-in for the Mobile Ads SDK (not served here): banner load events.
 */
public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
