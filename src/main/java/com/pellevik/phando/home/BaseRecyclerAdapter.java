package com.pellevik.phando.home;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pellevik.phando.R;
import com.pellevik.phando.constants.AdConfig;
import com.pellevik.phando.nativeads.FacebookNativeAdsManager;
import com.pellevik.phando.nativeads.NativeAdViewHolderSmall;
import com.pellevik.phando.series.SeriesViewHolder;
import com.pellevik.phando.utils.Utils;

import java.util.List;

/**
 * Video cells and native ad cells (items with isAd) of the caller's list, which it does not copy.
 */
public class BaseRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_VIDEO = 1;
    private static final int TYPE_AD = 2;

    private final Activity activity;
    private final List<Video> mItems;
    private final FacebookNativeAdsManager nativeAdsManager;
    private final VideoSelectedListener listener;

    public BaseRecyclerAdapter(Activity activity, List<Video> items, FacebookNativeAdsManager nativeAdsManager,
                               VideoSelectedListener listener) {
        this.activity = activity;
        this.mItems = items;
        this.nativeAdsManager = nativeAdsManager;
        this.listener = listener;
    }

    protected NativeAdViewHolderSmall createAdViewHolder(View view) {
        return new NativeAdViewHolderSmall(view);
    }

    @Override
    public int getItemViewType(int position) {
        return mItems.get(position).isAd() ? TYPE_AD : TYPE_VIDEO;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return viewType == TYPE_AD
                ? createAdViewHolder(inflater.inflate(R.layout.tuple_native_ad_small, parent, false))
                : new SeriesViewHolder(inflater.inflate(R.layout.tuple_channel_series, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final Video video = mItems.get(position);
        if (video.isAd()) {
            AdConfig.renderNativeAd((NativeAdViewHolderSmall) holder, nativeAdsManager.nextNativeAd());
            return;
        }
        SeriesViewHolder videoHolder = (SeriesViewHolder) holder;
        videoHolder.txtTitle.setText(video.getTitle());
        videoHolder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onVideoSelected(video);
            }
        });
        Utils.displayImage(activity, Utils.createThumbnailUrl(video), R.drawable.image_placeholder,
                R.drawable.error_placeholder, videoHolder.imgThumbnail);
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    public interface VideoSelectedListener {
        void onVideoSelected(Video video);
    }
}
