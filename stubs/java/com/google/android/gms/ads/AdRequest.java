package com.google.android.gms.ads;

/**
 * Stand-in for the Mobile Ads SDK (not served here): an ad request with no options.
 */
public class AdRequest {
    public static final int ERROR_CODE_NETWORK_ERROR = 2;

    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
