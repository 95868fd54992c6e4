/*
 * Read-only settings contract: ad unit ids, a base URL, numeric ids and three feature flags.
 */
package com.pellevik.phando.factory;

import java.util.List;

public interface FeatureConfigInterface {
    String getBannerPubId();

    String getInterstitialPubId();

    List<String> getNativeAdIds();

    String getBaseUrl();

    int getPid();

    int getLangId();

    boolean isSadhna();

    boolean isPatrika();

    boolean isSandesh();
}
