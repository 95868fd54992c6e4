/*
 * Extends the Facebook SDK ads manager so that it refills its own cache. loadAds turns on video
 * autoplay, records the load time, zeroes the impression count and requests ads with images and
 * icons cached. nextNativeAd counts each served ad's logged impressions and calls loadAds again
 * once the batch is both old and used up.
 */
package com.pellevik.phando.nativeads;

import android.content.Context;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSettings;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdsManager;
import com.pellevik.phando.utils.MyLog;

import java.util.EnumSet;

public class FacebookNativeAdsManager extends NativeAdsManager {

    /**
     * Time of the last loadAds call in milliseconds; nextNativeAd compares it against a 30000 ms
     * minimum age.
     */
    private long timeStamp;
    private int impressionCount;
    /**
     * The batch size from the constructor; this many impressions mark the batch as used up.
     */
    private int cacheCount;

    public FacebookNativeAdsManager(Context context, String placementId, int adCount) {
        super(context, placementId, adCount);
        cacheCount = adCount;
    }

    @Override
    public void loadAds() {
        AdSettings.clearTestDevices();
        AdSettings.setVideoAutoplayOnMobile(true);

        AdSettings.setVideoAutoplay(true);
        timeStamp = System.currentTimeMillis();
        impressionCount = 0;
        MyLog.e("NativeAd: Ad reloading");
        super.loadAds(EnumSet.of(NativeAd.MediaCacheFlag.IMAGE, NativeAd.MediaCacheFlag.ICON));
    }


    @Override
    public NativeAd nextNativeAd() {
        long currentTime = System.currentTimeMillis();
        NativeAd nativeAd = super.nextNativeAd();
        //set listener to nativeAD; there is none before the first batch has loaded

        if (nativeAd != null) nativeAd.setAdListener(new AdListener() {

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
                impressionCount++;
                MyLog.e("NativeAd: Impression count: " + impressionCount);
            }
        });

        // Example: with adCount 5, a call 31 s after the last load with 5 impressions logged
        // reloads. At 29 s, or with only 4 impressions, the current batch keeps being served.
        if (currentTime - timeStamp > 30000
                && impressionCount >= cacheCount) {
            loadAds();
        }

        return nativeAd;
    }
}
