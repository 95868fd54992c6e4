package com.pellevik.phando;

import com.pellevik.phando.factory.FeatureConfigInterface;

import java.util.List;

/**
 * Fixed configuration for this build. Every value is read from Constants, so changes belong there
 * rather than here.
 */
public class FeatureConfigClass implements FeatureConfigInterface {

    public FeatureConfigClass() {
    }

    /**
     * @return Pid
     */
    @Override
    public int getPid() {
        return Constants.PID_AFGHANSTAR;
    }

    /**
     * @return Language Id
     */
    @Override
    public int getLangId() {
        return Constants.LANG_ID;
    }

    /**
     * String: Base URL
     * @return Base URL of the API.
     */
    @Override
    public String getBaseUrl() {
        return Constants.REST_HOST;
    }

    /**
     *  A list of PublisherIds of Native Ads
     * @return Pub Ids
     */
    @Override
    public List<String> getNativeAdIds() {
        // Returns the shared list itself, so callers see and make the same changes.
        return Constants.NATIVE_AD_IDS;
    }

    /**
     *  PubId of Interstitial Ad
     * @return Pub Id
     */
    @Override
    public String getInterstitialPubId() {
        return Constants.INTERSTITIAL_PUB_ID;
    }

    /**
     *  PubId of Home Bottom Bar
     * @return Pub Id
     */
    @Override
    public String getBannerPubId() { return Constants.BANNER_HOME_BOTTOM_PUB_ID; }

    /**
     * All three flags below return false for this build. Callers that branch on them take the
     * default path.
     */
    @Override
    public boolean isSadhna() { return false; }

    @Override
    public boolean isPatrika() { return false; }

    @Override
    public boolean isSandesh() { return false; }

}
