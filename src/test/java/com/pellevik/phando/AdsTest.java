/*
 * Robolectric tests of the ad code: the banner in its container, the reload rules of the two
 * native ad managers, the native ad layout and the random pick of a publisher id. Time only moves
 * when idle advances the main looper's clock, so each step that should let a load or timer run is
 * followed by an idle call, and show produces the impressions. The two manager tests count loads
 * in different places: listener results per manager for one, and lines that MyNativeAdManager logs
 * for the other.
 */
package com.pellevik.phando;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdsManager;
import com.pellevik.phando.constants.AdConfig;
import com.pellevik.phando.nativeads.FacebookNativeAdsManager;
import com.pellevik.phando.nativeads.MyNativeAdManager;
import com.pellevik.phando.search.SearchActivity;
import com.pellevik.phando.utils.FacebookNativeAdLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 12: the banner, the two native ad managers' reload rules, the ad layout and the placement id.
 */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    private static void idle(long ms) {
        // Runs the main-looper tasks due within ms and moves the clock by that much; the timed
        // rules below depend on this.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Shows the ad as a screen does, which logs its impression.
     */
    private static void show(NativeAd ad) {
        // Registering a view for interaction is what these tests count as an impression.
        ad.registerViewForInteraction(new TextView(Device.app()), Collections.singletonList(new TextView(Device.app())));
    }

    @Test
    public void bannerReplacesTheContainerOnlyOnceLoaded() {
        Activity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        TextView before = new TextView(activity);
        container.addView(before);
        // First with no active network: the existing child must stay in place.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        AdConfig.setupBannerAd(activity, container);
        idle(100);
        assertSame(before, container.getChildAt(0));

        // Then connected on Wi-Fi, where the banner that setupBannerAd returns must be the
        // container's only child.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(org.robolectric.shadows.ShadowNetworkInfo.newInstance(
                android.net.NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, android.net.NetworkInfo.State.CONNECTED));
        com.google.android.gms.ads.AdView banner = AdConfig.setupBannerAd(activity, container);
        idle(100);
        assertEquals(1, container.getChildCount());
        assertSame(banner, container.getChildAt(0));
    }

    @Test
    @Config(instrumentedPackages = "com.pellevik.phando.nativeads") // its clock is then Robolectric's
    public void sharedManagerReloadsOnlyAfterItsBatchWasShownAnd30Seconds() {
        assertNull("none before the first batch", new FacebookNativeAdsManager(Device.app(), "placement", 2).nextNativeAd());
        FacebookNativeAdsManager shown = loaded();
        // Both ads of the batch of 2 are shown; the third call comes less than 30 s after the load
        // and must not start a reload.
        show(shown.nextNativeAd());
        show(shown.nextNativeAd());
        shown.nextNativeAd();
        idle(100);
        assertEquals("shown, but not 30 s yet", 1, loads.get(shown).size());

        FacebookNativeAdsManager unseen = loaded();
        // This wait also passes 30 s for shown, which is why its call at the end reloads while
        // unseen, never shown, does not.
        idle(31000);
        unseen.nextNativeAd();
        idle(100);
        assertEquals("30 s, but not shown", 1, loads.get(unseen).size());
        shown.nextNativeAd();
        idle(100);
        assertEquals("both: the next ad asks for a new batch", 2, loads.get(shown).size());
    }

    /**
     * Listener results for each manager that loaded() builds, so a test can count the load
     * callbacks, errors included, of one manager.
     */
    private final java.util.Map<FacebookNativeAdsManager, List<String>> loads = new java.util.HashMap<>();

    private FacebookNativeAdsManager loaded() {
        FacebookNativeAdsManager manager = new FacebookNativeAdsManager(Device.app(), "placement", 2);
        final List<String> results = new ArrayList<>();
        loads.put(manager, results);
        manager.setListener(new NativeAdsManager.Listener() {
            @Override
            public void onAdsLoaded() {
                results.add("loaded");
            }

            @Override
            public void onAdError(AdError adError) {
                results.add("error " + adError.getErrorCode());
            }
        });
        // The short idle lets the load finish before the manager is returned, leaving one entry in
        // its list.
        manager.loadAds();
        idle(100);
        return manager;
    }

    private static int loadsLogged() {
        int loads = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MyNativeAdManager")) {
            // Each line of this tag that starts with "Impression counter" counts as one load
            // attempt.
            if (item.msg.startsWith("Impression counter")) loads++;
        }
        return loads;
    }

    @Test
    public void menuAdManagerBroadcastsAndReloadsEveryNImpressionsUnlessHeldOff() {
        MyNativeAdManager manager = new MyNativeAdManager(Device.app(), 2);
        // Construction starts a load, so no ad is ready until the looper runs; once it has run,
        // the app receives an "adload" broadcast.
        assertNull("still loading", manager.nextNativeAd());
        idle(100);
        assertEquals("adload", shadowOf(Device.app()).getBroadcastIntents().get(0).getAction());
        assertEquals(1, loadsLogged());

        idle(11000);
        show(manager.nextNativeAd());
        show(manager.nextNativeAd());
        manager.nextNativeAd();
        // The third call after two impressions triggers the reload at once, before any idle.
        assertEquals("reload at 2 impressions", 2, loadsLogged());
        idle(100);
        manager.nextNativeAd();
        assertEquals("once for those 2 impressions", 2, loadsLogged());
        show(manager.nextNativeAd());
        idle(100);
        // After the reload has run, the app has received two broadcasts.
        assertEquals(2, shadowOf(Device.app()).getBroadcastIntents().size());

        show(manager.nextNativeAd());
        manager.nextNativeAd();
        idle(100);
        // The fourth impression triggers a third attempt, which the test expects to be refused as
        // too frequent; after that, neither 20 s nor two more impressions start another.
        assertEquals("reload at 4 impressions, refused as too frequent", 3, loadsLogged());
        show(manager.nextNativeAd());
        show(manager.nextNativeAd());
        idle(20000);
        manager.nextNativeAd();
        assertEquals("held off after LOAD_TOO_FREQUENTLY", 3, loadsLogged());
    }

    @Test
    public void adLayoutShowsOneAdInsideAnActivity() {
        Activity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        FacebookNativeAdLayout layout = new FacebookNativeAdLayout(activity);
        NativeAdsManager manager = new NativeAdsManager(activity, "placement", 2);
        manager.loadAds();
        idle(100);
        // The layout gets two ads and then null and must end with one child titled "Sponsored 2",
        // so ads don't stack and null doesn't empty it.
        layout.loadAds(manager.nextNativeAd());
        layout.loadAds(manager.nextNativeAd());
        layout.loadAds(null);
        assertEquals(1, layout.getChildCount());
        assertEquals("Sponsored 2", ((TextView) layout.findViewById(R.id.txt_title)).getText().toString());
    }

    @Test
    public void publisherIdIsEmptyTheOnlyOneOrOneOfMany() {
        // This is the feature config's live list, changed in place and restored in finally so that
        // later tests see the configured ids.
        List<String> ids = com.pellevik.phando.factory.FeatureConfigFactory.getFeatureConfigInterfaceInstance().getNativeAdIds();
        List<String> configured = new ArrayList<>(ids);
        try {
            ids.clear();
            assertEquals("", AdConfig.getRandomPublisherId());
            ids.add("only");
            assertEquals("only", AdConfig.getRandomPublisherId());
            ids.addAll(configured);
            java.util.Set<String> drawn = new java.util.HashSet<>();
            // All 300 draws must come from the list and must include at least two ids, which needs
            // the configured ids to hold one besides "only".
            for (int i = 0; i < 300; i++) drawn.add(AdConfig.getRandomPublisherId());
            assertTrue(ids.containsAll(drawn));
            assertTrue(drawn.size() > 1);
        } finally {
            ids.clear();
            ids.addAll(configured);
        }
    }
}
