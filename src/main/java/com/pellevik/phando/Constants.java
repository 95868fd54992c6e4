/*
 * Holds fixed app settings: the API base address, the banner, interstitial and native ad unit ids,
 * and the numeric language and publisher ids that FeatureConfigClass hands out through its
 * getters.
 */
package com.pellevik.phando;

import java.util.ArrayList;
import java.util.List;

public class Constants {

    // Base URL of the API
    public static final String REST_HOST = "http://api.videoservice.example/extapi/";

    // Publisher ID of the bottom banner ad on the home screen
    public static final String BANNER_HOME_BOTTOM_PUB_ID = "YOUR_BANNER_AD_UNIT_ID";
    /**
     * Interstitial ad unit id, returned by FeatureConfigClass.getInterstitialPubId.
     */
    public static final String INTERSTITIAL_PUB_ID = "YOUR_INTERSTITIAL_AD_UNIT_ID";
    public static final int LANG_ID = 1;
    public static final int PID_AFGHANSTAR = 911;

    // List of native ad ids on the home screen
    public static final List<String> NATIVE_AD_IDS = new ArrayList<String>() {
        {
            // The double-brace initializer builds an anonymous ArrayList subclass whose instance
            // block adds these fourteen ids in order; final fixes only the reference, not the list
            // contents.
            add("YOUR_NATIVE_AD_PLACEMENT_ID_1");
            add("YOUR_NATIVE_AD_PLACEMENT_ID_2");
            add("YOUR_NATIVE_AD_PLACEMENT_ID_3");
            add("YOUR_NATIVE_AD_PLACEMENT_ID_4");
            add("YOUR_NATIVE_AD_PLACEMENT_ID_5");
            add("YOUR_NATIVE_AD_PLACEMENT_ID_6");
            add("YOUR_NATIVE_AD_PLACEMENT_ID_7");
            add("YOUR_NATIVE_AD_PLACEMENT_ID_8");
            add("YOUR_NATIVE_AD_PLACEMENT_ID_9");
            add("YOUR_NATIVE_AD_PLACEMENT_ID_10");
            add("YOUR_NATIVE_AD_PLACEMENT_ID_11");
            add("YOUR_NATIVE_AD_PLACEMENT_ID_12");
            add("YOUR_NATIVE_AD_PLACEMENT_ID_13");
            add("YOUR_NATIVE_AD_PLACEMENT_ID_14");
        }
    };
}
