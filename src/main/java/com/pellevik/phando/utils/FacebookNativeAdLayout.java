/*
 * A container that shows one Facebook native ad. Each constructor looks for the AppCompatActivity
 * behind its context and attaches an observer that passes that activity's resume, pause and
 * destroy on to this view. loadAds inflates the ad layout, fills it from the NativeAd, registers
 * its parts as clickable through the ad, and then makes it the only child.
 */
package com.pellevik.phando.utils;

import android.content.Context;
import android.content.ContextWrapper;
import android.support.v7.app.AppCompatActivity;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.AdChoicesView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.pellevik.phando.R;

import java.util.ArrayList;

public class FacebookNativeAdLayout extends RelativeLayout {

    private Context context;

    public FacebookNativeAdLayout(Context context) {
        super(context);
        this.context = context;
        // The view must sit in an AppCompatActivity context; otherwise null reaches the observer,
        // whose getLifecycle call fails.
        new FacebookAdLayoutObserver(scanForActivity(context), this);
    }

    public FacebookNativeAdLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        new FacebookAdLayoutObserver(scanForActivity(context), this);
    }

    public FacebookNativeAdLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        new FacebookAdLayoutObserver(scanForActivity(context), this);
    }

    public void loadAds(NativeAd nativeAd) {
        // A null ad leaves whatever this view already shows.
        if (nativeAd != null) {
            // The layout is inflated without a parent and added only at the end, after the old
            // children are removed.
            View view = LayoutInflater.from(context)
                    .inflate(R.layout.layout_home_native_ad, null, false);

            LinearLayout adChoicesContainer = view.findViewById(R.id.ad_choices_container);
            AdChoicesView adChoicesView = new AdChoicesView(context, nativeAd, true);
            adChoicesContainer.addView(adChoicesView);

            ImageView nativeAdIcon = view.findViewById(R.id.img_native_ad_icon);
            NativeAd.Image adIcon = nativeAd.getAdIcon();
            NativeAd.downloadAndDisplayImage(adIcon, nativeAdIcon);

            TextView txtTitle = view.findViewById(R.id.txt_title);
            txtTitle.setText(nativeAd.getAdTitle());

            TextView txtSocialContext = view.findViewById(R.id.txt_social_context);
            txtSocialContext.setText(nativeAd.getAdSocialContext());

            TextView txtBody = view.findViewById(R.id.txt_body);
            txtBody.setText(nativeAd.getAdBody());

            TextView txtCallToAction = view.findViewById(R.id.txt_callToAction);
            txtCallToAction.setText(nativeAd.getAdCallToAction());

            MediaView mediaView = view.findViewById(R.id.img_thumbnail);
            mediaView.setNativeAd(nativeAd);

            // These views are registered with the ad against this container, so taps on any of
            // them count as ad interactions.
            ArrayList<View> viewsList = new ArrayList<>();
            viewsList.add(nativeAdIcon);
            viewsList.add(txtTitle);
            viewsList.add(txtSocialContext);
            viewsList.add(txtBody);
            viewsList.add(txtCallToAction);
            viewsList.add(mediaView);

            nativeAd.registerViewForInteraction(this, viewsList);

            // Clearing first makes a repeat call replace the previous ad instead of stacking a
            // second one.
            removeAllViews();
            addView(view);
        }
    }

    public void onResume(){

    }

    public void onPause(){

    }

    public void onDestroy(){

    }

    /**
     * Walks down the chain of ContextWrapper base contexts until it finds an AppCompatActivity,
     * and returns null if the chain ends first.
     */
    private AppCompatActivity scanForActivity(Context cont) {
        if (cont == null)
            return null;
        else if (cont instanceof AppCompatActivity)
            return (AppCompatActivity)cont;
        else if (cont instanceof ContextWrapper)
            return scanForActivity(((ContextWrapper)cont).getBaseContext());

        return null;
    }
}
