/*
 * Wraps a Facebook NativeAdsManager built with a random placement id from AdConfig and loads a
 * batch as soon as it is created. nextNativeAd hands out ads and registers this object as each
 * ad's listener, so logged impressions raise impressionCounter. callLoadAd zeroes that counter and
 * marks a load as in progress until the batch listener reports success or error. canReloadAd
 * blocks new loads while one is running or after the SDK reported loading too frequently. A
 * successful load sends an "adload" broadcast through the context.
 */
package com.pellevik.phando.nativeads;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSettings;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdsManager;
import com.pellevik.phando.constants.AdConfig;
import com.pellevik.phando.utils.MyLog;

import java.util.EnumSet;

public class MyNativeAdManager implements AdListener {

    private static final String TAG = "MyNativeAdManager";

    private final Context context;
    private NativeAdsManager nativeAdsManager;
    /**
     * Serves both as the batch size sent to the SDK and as the impression interval between
     * reloads, so it must be positive.
     */
    private final int AD_REQUEST_COUNT;
    private int impressionCounter = 0;

    /**
     * Set by callLoadAd and cleared by both batch callbacks; it stops a second load from starting
     * while one is running.
     */
    private boolean isLoadAdsInprogress;

    /**
     * -1 means no error is recorded. A too-frequently code keeps canReloadAd false until
     * callLoadAd or a successful load sets it back to -1.
     */
    private int adErrorCode = -1;

    public MyNativeAdManager(Context context, int adRequestCount) {
        this.context = context;
        this.AD_REQUEST_COUNT = adRequestCount;
        Log.e(TAG, "ad request count " + adRequestCount);
        initNativeAdManager();
    }

    private void initNativeAdManager() {
        String adId = AdConfig.getRandomPublisherId();
        nativeAdsManager = new NativeAdsManager(context, adId, AD_REQUEST_COUNT);
        AdSettings.addTestDevices(AdConfig.TEST_DEVICES_FACEBOOK);


        nativeAdsManager.setListener(new NativeAdsManager.Listener() {
            @Override
            public void onAdsLoaded() {
                resetErrorCode();
                MyLog.e(TAG, "onAdsLoaded");
                isLoadAdsInprogress = false;

                //notify ads load complete
                Intent intent = new Intent();
                intent.setAction("adload");
                // Any receiver registered for the "adload" action learns that the batch is ready;
                // the intent carries no extras.
                context.sendBroadcast(intent);

            }

            @Override
            public void onAdError(AdError adError) {
                adErrorCode = adError.getErrorCode();

                MyLog.e(TAG, "onAdsError " + adError.getErrorMessage());
                isLoadAdsInprogress = false;

            }
        });

        callLoadAd();
    }

    public NativeAd nextNativeAd() {
        NativeAd nativeAd = null;
        if (nativeAdsManager == null) {
            initNativeAdManager();
        } else if (impressionCounter == 0 && canReloadAd()) {
            // If no impressions were logged since the last load, an ad is taken from the cache. An
            // empty cache returns null, which starts a new load at once, and this call then
            // returns null.
            nativeAd = nativeAdsManager.nextNativeAd();

            if (nativeAd != null) {
                nativeAd.setAdListener(this);
            }
            if (nativeAd == null) {

                callLoadAd();
            }
        } else {
            // This branch runs when impressions have been logged or a load cannot start now. An ad
            // is still served from the current cache and may be null.
            nativeAd = nativeAdsManager.nextNativeAd();

            // Reloads every AD_REQUEST_COUNT impressions since the last load; with a count of 3,
            // that is at the 3rd. The count must be positive, because zero would throw
            // ArithmeticException here.
            if (impressionCounter > 0 && impressionCounter % AD_REQUEST_COUNT == 0 && canReloadAd()) {
                callLoadAd();
            }

            if (nativeAd != null) {
                nativeAd.setAdListener(this);
            }
        }

        return nativeAd;
    }


    private void callLoadAd() {
        resetErrorCode();
        MyLog.e(TAG, "Impression counter " + impressionCounter);
        // The counter is logged before it is zeroed, so the log shows how many impressions the
        // previous batch got.
        impressionCounter = 0;
        isLoadAdsInprogress = true;
        nativeAdsManager.loadAds(EnumSet.of(NativeAd.MediaCacheFlag.ICON, NativeAd.MediaCacheFlag.IMAGE));
    }

    private void resetErrorCode() {
        adErrorCode = -1;
    }

    private boolean canReloadAd() {
        if (isLoadAdsInprogress) {
            MyLog.e(TAG, "isLoadAdsInprogress " + isLoadAdsInprogress);
            return false;
        } else if (adErrorCode == AdError.LOAD_TOO_FREQUENTLY_ERROR_CODE) {
            MyLog.e(TAG, "adErrorCode==AdError.LOAD_TOO_FREQUENTLY_ERROR_CODE " + (adErrorCode == AdError.LOAD_TOO_FREQUENTLY_ERROR_CODE));
            return false;
        } else {
            return true;
        }
    }

    //**************AdListener********************//
    @Override
    public void onError(Ad ad, AdError adError) {
    }

    @Override
    public void onAdLoaded(Ad ad) {
    }

    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onLoggingImpression(Ad ad) {
        MyLog.e(TAG, "onLoggingImpression");
        // Reset by each load, so the modulo check in nextNativeAd counts the impressions since then.
        impressionCounter++;
    }

}
