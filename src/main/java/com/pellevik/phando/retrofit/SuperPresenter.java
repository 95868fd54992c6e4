package com.pellevik.phando.retrofit;

/**
 * A presenter whose pending request can be cancelled; a cancelled request reports nothing.
 */
public interface SuperPresenter {
    void cancel();
}
