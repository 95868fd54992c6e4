package com.pellevik.phando.splash;

import com.pellevik.phando.retrofit.SuperView;

/**
 * Interface representing a View that will use to load data.
 */
public interface AppInfoView extends SuperView {


    /**
     * Receives only a non-null body; every failure arrives as message text instead.
     */
    void onGetAppInfoSuccess(AppInfo appInfo);

    void onGetAppInfoError(String errorMessage);
}
