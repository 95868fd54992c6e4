package com.facebook.ads;

import java.util.Collection;

/**
 * Stand-in for the Audience Network SDK (not served here): process-wide ad settings. Its
 * placeholder ads are the same on every device, so the settings change nothing.
 */
public class AdSettings {

    public static void addTestDevices(Collection<String> devices) {
    }

    public static void clearTestDevices() {
    }

    public static void setVideoAutoplay(boolean autoplay) {
    }

    public static void setVideoAutoplayOnMobile(boolean autoplay) {
    }
}
