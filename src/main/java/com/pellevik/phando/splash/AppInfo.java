package com.pellevik.phando.splash;

/**
 * The store's current version of the app and whether updating to it is required.
 */
public class AppInfo {
    private int currentVersion;
    private boolean forceUpdate;

    public int getCurrentVersion() {
        return currentVersion;
    }

    public boolean isForceUpdate() {
        return forceUpdate;
    }

    @Override
    public String toString() {
        return "AppInfo{currentVersion=" + currentVersion + ", forceUpdate=" + forceUpdate + "}";
    }
}
