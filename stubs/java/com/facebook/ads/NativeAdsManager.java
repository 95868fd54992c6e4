/*
 * Unlike the Audience Network SDK, which requests ads from its servers for the placement id, this
 * stub builds numbered placeholder ads locally. It ignores the placement id and the cache flags,
 * and fails only when offline or when reloaded within MIN_LOAD_INTERVAL_MS of a successful load.
 */
package com.facebook.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

/**
 * Stand-in for the Audience Network SDK (not served here). A load answers on the main looper with
 * the requested number of placeholder ads. It fails with NETWORK_ERROR_CODE when the device has no
 * connection, and with LOAD_TOO_FREQUENTLY_ERROR_CODE when the same manager loaded successfully
 * less than MIN_LOAD_INTERVAL_MS before. nextNativeAd hands the loaded ads out in turn.
 */
public class NativeAdsManager {

    public interface Listener {
        void onAdsLoaded();

        void onAdError(AdError adError);
    }

    static final long MIN_LOAD_INTERVAL_MS = 10000;

    private final Context context;
    private final int adCount;
    private final List<NativeAd> ads = new ArrayList<>();
    private Listener listener;
    private int nextIndex;
    private long lastLoadTime = -1;

    public NativeAdsManager(Context context, String placementId, int adCount) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.adCount = adCount;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void loadAds() {
        loadAds(EnumSet.allOf(NativeAd.MediaCacheFlag.class));
    }

    public void loadAds(EnumSet<NativeAd.MediaCacheFlag> flags) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                AdError error = null;
                long now = SystemClock.elapsedRealtime();
                if (!isConnected()) {
                    error = new AdError(AdError.NETWORK_ERROR_CODE, "Network Error");
                } else if (lastLoadTime >= 0 && now - lastLoadTime < MIN_LOAD_INTERVAL_MS) {
                    error = new AdError(AdError.LOAD_TOO_FREQUENTLY_ERROR_CODE, "Ad was re-loaded too frequently");
                }
                if (error != null) {
                    if (listener != null) listener.onAdError(error);
                    return;
                }
                lastLoadTime = now;
                ads.clear();
                nextIndex = 0;
                for (int i = 0; i < adCount; i++) {
                    ads.add(new NativeAd(i + 1));
                }
                if (listener != null) listener.onAdsLoaded();
            }
        });
    }

    public boolean isLoaded() {
        return !ads.isEmpty();
    }

    public NativeAd nextNativeAd() {
        if (ads.isEmpty()) {
            return null;
        }
        NativeAd ad = ads.get(nextIndex % ads.size());
        nextIndex++;
        return ad;
    }

    private boolean isConnected() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
