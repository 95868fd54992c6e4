package com.pellevik.phando.home;

import android.app.Application;

import com.pellevik.phando.constants.AdConfig;
import com.pellevik.phando.constants.Constants;
import com.pellevik.phando.nativeads.FacebookNativeAdsManager;

/**
 * The application: holds the native ads manager the screens share, loading it at start.
 */
public class Session extends Application {

    private static Session instance;
    private FacebookNativeAdsManager nativeAdsManager;

    public static Session getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        getNativeAdManager().loadAds();
    }

    public FacebookNativeAdsManager getNativeAdManager() {
        if (nativeAdsManager == null) {
            nativeAdsManager = new FacebookNativeAdsManager(this, AdConfig.getRandomPublisherId(),
                    Constants.HEADER_VIDEO_COUNT);
        }
        return nativeAdsManager;
    }
}
