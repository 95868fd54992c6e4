package com.facebook.ads;

import android.view.View;
import android.widget.ImageView;

import java.util.List;

/**
 * Stand-in for the Audience Network SDK (not served here): a plain placeholder ad with text and
 * solid-colour images. Registering a view for interaction logs one impression; a click on a
 * registered view reports onAdClicked. Nothing is fetched.
 */
public class NativeAd implements Ad {

    public enum MediaCacheFlag {ICON, IMAGE}

    /**
     * An ad image; the stand-in shows it as a solid colour.
     */
    public static class Image {
        private final int color;

        Image(int color) {
            this.color = color;
        }

        public int getColor() {
            return color;
        }
    }

    private final int number;
    private AdListener adListener;

    NativeAd(int number) {
        this.number = number;
    }

    public static void downloadAndDisplayImage(Image image, ImageView imageView) {
        if (image != null && imageView != null) {
            imageView.setImageDrawable(null);
            imageView.setBackgroundColor(image.getColor());
        }
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public String getAdTitle() {
        return "Sponsored " + number;
    }

    public String getAdSubtitle() {
        return "Placeholder ad " + number;
    }

    public String getAdBody() {
        return "A placeholder ad from the ad stand-in.";
    }

    public String getAdSocialContext() {
        return "Sponsored";
    }

    public String getAdCallToAction() {
        return "Learn more";
    }

    public Image getAdIcon() {
        return new Image(0xFFFF9800);
    }

    public Image getAdCoverImage() {
        return new Image(0xFF3F51B5);
    }

    public void registerViewForInteraction(View view, List<View> clickableViews) {
        for (View clickable : clickableViews) {
            clickable.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (adListener != null) adListener.onAdClicked(NativeAd.this);
                }
            });
        }
        if (adListener != null) adListener.onLoggingImpression(this);
    }
}
