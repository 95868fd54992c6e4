/*
 * RecyclerView view holder for the compact native ad layout. It binds the container, the title and
 * subtitle views, the thumbnail and the ad-choices container, then sizes the thumbnail. The
 * one-argument constructor ties the thumbnail height to Utils.getProportionalHeight. The
 * two-argument constructor makes the item half the screen width, with a 16:9 thumbnail and a
 * transparent background.
 */
package com.pellevik.phando.nativeads;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pellevik.phando.R;
import com.pellevik.phando.utils.Utils;

public class NativeAdViewHolderSmall extends RecyclerView.ViewHolder {

    @BindView(R.id.container_ad)
    public View container;
    @BindView(R.id.txt_ad_title)
    public TextView txtAdTitle;
    @BindView(R.id.txt_ad_subtitle)
    public TextView txtAdSubtitle;
    @BindView(R.id.img_thumbnail)
    public ImageView imgThumbnail;
    @BindView(R.id.ad_choices_container)
    public LinearLayout adChoiceContainer;

    public NativeAdViewHolderSmall(View v) {
        super(v);
        ButterKnife.bind(this, v);
        // This must run after bind, because imgThumbnail is null until then. The thumbnail gets
        // half of the proportional height.
        imgThumbnail.getLayoutParams().height = Utils.getProportionalHeight(v.getContext()) / 2;
    }

    public NativeAdViewHolderSmall(View v, boolean isHomeItem) {
        super(v);
        ButterKnife.bind(this, v);
        // Example: on a 1080 px wide screen, the container becomes 540 px wide and the thumbnail
        // 540 * 9 / 16 = 303 px high, because integer division drops the remainder.
        container.getLayoutParams().width = Utils.getScreenWidth(v.getContext()) / 2;
        // 16:9 thumbnail for half the screen width
        imgThumbnail.getLayoutParams().height = Utils.getScreenWidth(v.getContext())
                / 2 * 9 / 16;
        container.setBackgroundColor(ContextCompat.getColor(v.getContext(), R.color.transparent));
    }

}
