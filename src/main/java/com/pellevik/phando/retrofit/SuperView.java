package com.pellevik.phando.retrofit;

/**
 * A view of the model view presenter pattern: shows and hides the progress of its requests.
 */
public interface SuperView {
    void showProgress(String message);

    void dismissProgress();
}
