package com.pellevik.phando.factory;

import com.pellevik.phando.FeatureConfigClass;

/**
 * Hands out the one configuration of this build.
 */
public class FeatureConfigFactory {

    private static FeatureConfigInterface featureConfigInterface;

    public static synchronized FeatureConfigInterface getFeatureConfigInterfaceInstance() {
        if (featureConfigInterface == null) {
            featureConfigInterface = new FeatureConfigClass();
        }
        return featureConfigInterface;
    }
}
