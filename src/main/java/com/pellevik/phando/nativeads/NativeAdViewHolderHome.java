/*
 * RecyclerView view holder for the larger native ad layout. Its constructor binds the layout's
 * icon, text views, media view and ad-choices container into public fields by resource id, so
 * callers can fill them straight after construction.
 */
package com.pellevik.phando.nativeads;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.ads.MediaView;
import com.pellevik.phando.R;

public class NativeAdViewHolderHome extends RecyclerView.ViewHolder {

    @BindView(R.id.container_ad_home)
    public ViewGroup container;
    @BindView(R.id.img_native_ad_icon)
    public ImageView imgAdIcon;
    @BindView(R.id.txt_title)
    public TextView txtAdTitle;
    @BindView(R.id.img_thumbnail)
    public MediaView mediaView;
    @BindView(R.id.txt_body)
    public TextView txtAdBody;
    @BindView(R.id.txt_social_context)
    public TextView txtSocialContext;
    @BindView(R.id.txt_callToAction)
    public TextView txtCallToAction;
    @BindView(R.id.ad_choices_container)
    public LinearLayout adChoiceContainer;


    public NativeAdViewHolderHome(View v) {
        super(v);
        // Binding fails with an error if any bound id is missing from v or has a different view
        // type.
        ButterKnife.bind(this, v);
    }

}
