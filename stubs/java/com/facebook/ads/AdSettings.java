package com.facebook.ads;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Stand-in for the Audience Network SDK (not served here): process-wide ad settings. The stand-in
 * keeps them; its placeholder ads are the same on every device.
 */
public class AdSettings {
    private static final Set<String> testDevices = new LinkedHashSet<>();
    private static boolean videoAutoplay;
    private static boolean videoAutoplayOnMobile;

    public static void addTestDevices(Collection<String> devices) {
        testDevices.addAll(devices);
    }

    public static void clearTestDevices() {
        testDevices.clear();
    }

    public static void setVideoAutoplay(boolean autoplay) {
        videoAutoplay = autoplay;
    }

    public static void setVideoAutoplayOnMobile(boolean autoplay) {
        videoAutoplayOnMobile = autoplay;
    }
}
