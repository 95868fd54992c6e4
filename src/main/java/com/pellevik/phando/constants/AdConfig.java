/*
 * Static helpers that set up ads. setupBannerAd builds an AdMob banner with the ad unit id from
 * the feature config and attaches it to a container only once an ad has loaded. The three
 * renderNativeAd overloads copy a Facebook NativeAd's text and images into three different
 * view-holder layouts, then register the clickable views with the ad. getRandomPublisherId picks
 * one native ad id from the feature config at random. Nothing here holds state between calls, so
 * the methods can be called in any order.
 */
package com.pellevik.phando.constants;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.ads.AdChoicesView;
import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.pellevik.phando.factory.FeatureConfigFactory;
import com.pellevik.phando.homenf.LeftMenuRecyclerAdapter;
import com.pellevik.phando.nativeads.NativeAdViewHolderHome;
import com.pellevik.phando.nativeads.NativeAdViewHolderSmall;
import com.pellevik.phando.utils.MyLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class AdConfig {

    /**
     * Built with an anonymous ArrayList subclass and an instance initializer; final fixes only the
     * reference, so the list itself can still be changed at runtime.
     */
    public static final List<String> TEST_DEVICES_ADMOB = new ArrayList<String>() {{
        add("280C78DEFB0AB0D1068BA0DF802F6828");
        add("EFBD80A7A1713289F1555376CF9C1F8C");
        add("9AFBFE7647EA5C6A05918AD9DB696DE3");
        add("DA3DA711A1C21DEFA372C2A860C231E9");
        add("B373DDC8467A836F439DEB808F889382");
    }};

    /**
     * Set the Facebook test device in order to test the ads, this is to test the ad indication.
     */
    public static final List<String> TEST_DEVICES_FACEBOOK = new ArrayList<String>() {{
        add("a53986801a26b4964ae33a771253a921");
        add("9c233439a69fc7b01d5a150008b1558c");
        add("b4bdccbddae719dcde03f25f259ab083");
        add("f6dbccef8929677aca365531b5a42a44");
        add("f39bad01fcea6c3afa828277309aa0ea");
    }};

    /**
     * Returns the AdView right away, before any ad has loaded, so the caller holds the view and
     * owns its lifecycle; the container stays as it is until onAdLoaded runs.
     */
    public static AdView setupBannerAd(final Activity activity, final ViewGroup container) {
        final AdView adView = new AdView(activity);
        adView.setAdSize(AdSize.BANNER);
        // The ad unit id is read from the feature config on every call, so a config change takes
        // effect on the next banner set up.
        adView.setAdUnitId(FeatureConfigFactory.getFeatureConfigInterfaceInstance().getBannerPubId());
        AdRequest adRequest = getAdRequest();
        adView.loadAd(adRequest);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                // On failure the container is left untouched, so whatever it showed before stays
                // visible.
                MyLog.e("Banner Ad failed to load: " + i);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                MyLog.e("Banner Ad loaded successfully");
                // Clearing first matters when the banner loads again: a second addView of a view
                // that still has a parent throws IllegalStateException.
                container.removeAllViews();
                container.addView(adView);
            }
        });
        return adView;
    }

    /**
     * Builds a request with no extra targeting or test-device options; the banner setup uses it
     * too, so any change here affects banner requests.
     */
    public static AdRequest getAdRequest() {
        return new AdRequest.Builder().build();
    }

    /**
     * Layout with a cover image: a null ad returns early and leaves the holder's previous content
     * as it was.
     */
    public static void renderNativeAd(NativeAdViewHolderSmall viewHolder, final NativeAd nativeAd) {
        if (nativeAd == null) {
            return;
        }
        // Create native UI using the ad metadata.
        AdChoicesView adChoicesView = new AdChoicesView(viewHolder.txtAdTitle.getContext(), nativeAd, true);
        // View holders are recycled, so the old AdChoices view is removed before adding the new
        // one; without this they would pile up in the container.
        viewHolder.adChoiceContainer.removeAllViews();
        viewHolder.adChoiceContainer.addView(adChoicesView);
        NativeAd.Image coverImage = nativeAd.getAdCoverImage();
        NativeAd.downloadAndDisplayImage(coverImage, viewHolder.imgThumbnail);

        viewHolder.txtAdTitle.setText(nativeAd.getAdTitle());
        viewHolder.txtAdSubtitle.setText(nativeAd.getAdSubtitle());

        ArrayList<View> viewsList = new ArrayList<>();
        viewsList.add(viewHolder.txtAdTitle);
        viewsList.add(viewHolder.txtAdSubtitle);
        viewsList.add(viewHolder.imgThumbnail);

        // Only the title, subtitle and thumbnail respond to clicks; other parts of the container
        // do not open the ad.
        nativeAd.registerViewForInteraction(viewHolder.container, viewsList);
    }

    /**
     * Text-only layout with no image. The container itself is in the click list, so the whole row
     * opens the ad.
     */
    public static void renderNativeAd(LeftMenuRecyclerAdapter.LeftMenuAdViewHolder viewHolder, final NativeAd nativeAd) {
        if (nativeAd == null) {
            return;
        }
        // Create native UI using the ad metadata.
        AdChoicesView adChoicesView = new AdChoicesView(viewHolder.txtAdTitle.getContext(), nativeAd, true);
        viewHolder.adChoiceContainer.removeAllViews();
        viewHolder.adChoiceContainer.addView(adChoicesView);
        viewHolder.txtAdTitle.setText(nativeAd.getAdTitle());
        viewHolder.txtAdSubtitle.setText(nativeAd.getAdSubtitle());

        ArrayList<View> viewsList = new ArrayList<>();
        viewsList.add(viewHolder.txtAdTitle);
        viewsList.add(viewHolder.txtAdSubtitle);
        viewsList.add(viewHolder.container);

        nativeAd.registerViewForInteraction(viewHolder.container, viewsList);
    }

    /**
     * Needs a non-null nativeAd, because it is used at once with no guard. This is the fullest
     * layout: icon, social context, body, call-to-action text and a media view.
     */
    public static void renderNativeAd(NativeAdViewHolderHome viewHolder, final NativeAd nativeAd) {
        // Create native UI using the ad metadata.
        AdChoicesView adChoicesView = new AdChoicesView(viewHolder.adChoiceContainer.getContext(), nativeAd, true);
        viewHolder.adChoiceContainer.removeAllViews();
        viewHolder.adChoiceContainer.addView(adChoicesView);
        NativeAd.Image adIcon = nativeAd.getAdIcon();
        NativeAd.downloadAndDisplayImage(adIcon, viewHolder.imgAdIcon);
        viewHolder.txtAdTitle.setText(nativeAd.getAdTitle());
        viewHolder.txtSocialContext.setText(nativeAd.getAdSocialContext());
        viewHolder.txtAdBody.setText(nativeAd.getAdBody());
        viewHolder.txtCallToAction.setText(nativeAd.getAdCallToAction());
        // The media view gets the ad directly and is listed below as clickable, like the text
        // views.
        viewHolder.mediaView.setNativeAd(nativeAd);

        // Views that respond to clicks on the ad
        ArrayList<View> viewsList = new ArrayList<>();
        viewsList.add(viewHolder.imgAdIcon);
        viewsList.add(viewHolder.txtAdTitle);
        viewsList.add(viewHolder.txtSocialContext);
        viewsList.add(viewHolder.txtAdBody);
        viewsList.add(viewHolder.txtCallToAction);
        viewsList.add(viewHolder.mediaView);
        nativeAd.registerViewForInteraction(viewHolder.container, viewsList);
    }

    /**
     * Returns one id from the configured native ad ids. With three ids, nextInt(3) gives 0, 1 or
     * 2, each equally likely. One id is returned directly, and an empty list returns an empty
     * string rather than null. A new Random is created on each call.
     */
    public static String getRandomPublisherId() {

        Random random = new Random();
        List<String> nativeAdIds = FeatureConfigFactory.getFeatureConfigInterfaceInstance().getNativeAdIds();

        MyLog.e("Native Ad Id count: " + nativeAdIds.size());

        String nativeAdId = null;

        // The single-element case could also go through nextInt(1), which always gives 0; this
        // branch just skips the random draw.
        if (nativeAdIds.size() > 1) {
            int nativeAdIndex = random.nextInt(nativeAdIds.size());
            MyLog.e("NativeAd Random index: " + nativeAdIndex);
            nativeAdId = nativeAdIds.get(nativeAdIndex);
        } else if (nativeAdIds.size() > 0) {
            nativeAdId = nativeAdIds.get(0);
        } else {
            nativeAdId = "";
        }

        return nativeAdId;

    }
}
