/*
 * Builds one shared Retrofit instance the first time it is asked for, using a Gson converter and
 * the base URL from the feature config, and returns that same instance on later calls.
 */
package com.pellevik.phando.retrofit;

import com.pellevik.phando.factory.FeatureConfigFactory;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The one Retrofit instance, on the API base URL of this build.
 */
public class ApiClient {

    private static Retrofit retrofit;

    /**
     * Synchronized, so two threads calling at the same moment cannot both see null and build two
     * instances; the base URL is read only on the first call.
     */
    public static synchronized Retrofit getClient() {
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(FeatureConfigFactory.getFeatureConfigInterfaceInstance().getBaseUrl())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit;
    }
}
