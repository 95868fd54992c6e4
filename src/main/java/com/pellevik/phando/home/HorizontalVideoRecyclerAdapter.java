package com.pellevik.phando.home;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.pellevik.phando.nativeads.FacebookNativeAdsManager;
import com.pellevik.phando.nativeads.NativeAdViewHolderSmall;

import java.util.List;

/**
 * The video cells of a home row; its ad cells are sized for the row.
 */
public class HorizontalVideoRecyclerAdapter extends BaseRecyclerAdapter {

    public HorizontalVideoRecyclerAdapter(Context context, List<Video> items,
                                          FacebookNativeAdsManager nativeAdsManager, VideoSelectedListener listener) {
        super((Activity) context, items, nativeAdsManager, listener);
    }

    @Override
    protected NativeAdViewHolderSmall createAdViewHolder(View view) {
        return new NativeAdViewHolderSmall(view, true);
    }

    public interface VideoSelectedListener extends BaseRecyclerAdapter.VideoSelectedListener {
    }
}
