/*
 * Callbacks reporting that a FacebookNativeAdsManager batch has loaded or failed.
 */
package com.pellevik.phando.nativeads;

public interface FacebookAdStatusCallback {

    void onFacebookAdLoaded(FacebookNativeAdsManager nativeAdsManager);

    void onFacebookAdError(FacebookNativeAdsManager nativeAdsManager);

}
