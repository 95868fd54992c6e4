package com.pellevik.phando.splash;

/**
 * Interface that represents a Presenter in the model view presenter pattern.
 */
public interface AppInfoPresenter {
    /**
     * Starts the app info request; the result arrives through AppInfoView callbacks.
     */
    void getAppInfo();
}
