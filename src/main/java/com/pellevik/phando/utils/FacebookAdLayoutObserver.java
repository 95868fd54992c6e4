/*
 * Passes the resume, pause and destroy events of a lifecycle owner on to a native ad layout. It
 * does this by registering itself as an observer as soon as it is built.
 */
package com.pellevik.phando.utils;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.OnLifecycleEvent;

public class FacebookAdLayoutObserver implements LifecycleObserver {

    private final FacebookNativeAdLayout facebookNativeAdLayout;

    /**
     * The owner must be non-null, since getLifecycle is called on it; the owner's lifecycle then
     * keeps a reference to this observer.
     */
    public FacebookAdLayoutObserver(LifecycleOwner lifecycleOwner, FacebookNativeAdLayout facebookNativeAdLayout) {
        this.facebookNativeAdLayout = facebookNativeAdLayout;
        lifecycleOwner.getLifecycle().addObserver(this);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {

        // A null layout turns every event into a no-op.
        if (facebookNativeAdLayout != null)
            facebookNativeAdLayout.onDestroy();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume() {
        if (facebookNativeAdLayout != null)
            facebookNativeAdLayout.onResume();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPause() {
        if (facebookNativeAdLayout != null)
            facebookNativeAdLayout.onPause();
    }
}
