/*
 * Shows the home list of HomeItem entries, choosing one of five row layouts for each item.
 * getItemViewType and onBindViewHolder classify a position with the same ordered checks: header,
 * then ad, then the series id, then the channel id, else video. The two must agree, or the casts
 * in onBindViewHolder fail. The list is the caller's own, so rows follow the caller's changes once
 * it calls notify. Ad rows take an ad from the shared ads manager each time they are bound.
 */
package com.pellevik.phando.home;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pellevik.phando.R;
import com.pellevik.phando.constants.AdConfig;
import com.pellevik.phando.constants.Constants;
import com.pellevik.phando.nativeads.FacebookNativeAdsManager;
import com.pellevik.phando.nativeads.NativeAdViewHolderHome;
import com.pellevik.phando.ui.ChannelWidget;
import com.pellevik.phando.ui.HomeWidget;
import com.pellevik.phando.ui.SeriesWidget;
import com.pellevik.phando.utils.Utils;

import java.util.List;

public class HomeRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Row view types. The values only need to be distinct.
     */
    private static final int TYPE_HEADER = 1;
    private static final int TYPE_VIDEO = 2;
    private static final int TYPE_SERIES = 3;
    private static final int TYPE_CHANNEL = 4;
    private static final int TYPE_AD = 5;
    /**
     * Not copied: HomeFragment keeps adding to this same list.
     */
    private List<HomeItem> mItems;
    private FacebookNativeAdsManager nativeAdsManager;
    private Activity activity;

    public HomeRecyclerAdapter(Activity activity, List<HomeItem> items, FacebookNativeAdsManager nativeAdsManager) {
        this.activity = activity;
        this.nativeAdsManager = nativeAdsManager;
        this.mItems = items;
    }

    public boolean isAd(int position) {

        return mItems.get(position).isAd();
    }

    public boolean isHeader(int position) {

        return mItems.get(position).isHeader();
    }

    /**
     * Reads the item's category. It is reached only after the header and ad checks are false, so
     * those items' categories are never read.
     */
    public boolean isSeriesListType(int position) {

        return Constants.SERIES_CATEGORY.equals(mItems.get(position).getCategory().getId());
    }

    public boolean isChannelListType(int position) {

        return Constants.CHANNEL_CATEGORY.equals(mItems.get(position).getCategory().getId());
    }

    @Override
    public int getItemViewType(int position) {

        // The order matters: a header or ad flag wins over the category. Example: an item that
        // carries the series id but is flagged as an ad gets TYPE_AD.
        return isHeader(position) ?
                TYPE_HEADER :
                isAd(position) ?
                        TYPE_AD :
                        isSeriesListType(position) ?
                                TYPE_SERIES :
                                isChannelListType(position) ?
                                        TYPE_CHANNEL :
                                        TYPE_VIDEO;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        // Each type inflates its own layout with attachToRoot false, because RecyclerView attaches
        // the row itself.
        return (viewType == TYPE_HEADER ?
                new HomeItemHeaderViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_header_home, viewGroup, false)) :
                (viewType == TYPE_AD ?
                        new NativeAdViewHolderHome(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.tuple_native_ad_home, viewGroup, false)) :
                        viewType == TYPE_SERIES ?
                                new HomeItemSeriesViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.tuple_home_series_widget, viewGroup, false)) :
                                viewType == TYPE_CHANNEL ?
                                        new HomeItemChannelViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.tuple_home_channel_widget, viewGroup, false)) :
                                        new HomeItemVideoViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.tuple_home_video_widget, viewGroup, false))));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, int position) {

        // Header rows bind only a click listener that passes the activity to
        // Utils.launchHoroscope. txtTitle is not set here.
        if (isHeader(position)) {
            HomeItemHeaderViewHolder homeItemHeaderViewHolder = (HomeItemHeaderViewHolder) viewHolder;
            homeItemHeaderViewHolder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Utils.launchHoroscope(activity);
                }
            });
        } else {

            HomeItem homeItem = mItems.get(position);
            if (isAd(position)) {
                // A new ad is asked of the manager on every bind of this row; it is not stored in
                // the item.
                NativeAdViewHolderHome adViewHolder = (NativeAdViewHolderHome) viewHolder;

                //Set the Facebook Native Ad to Ad Item
                AdConfig.renderNativeAd(adViewHolder, nativeAdsManager.nextNativeAd());

            } else if (isSeriesListType(position)) {
                HomeItemSeriesViewHolder homeItemSeriesViewHolder = (HomeItemSeriesViewHolder) viewHolder;
                homeItemSeriesViewHolder.seriesWidget.setCategory(homeItem.getCategory());
                homeItemSeriesViewHolder.seriesWidget.setSeriesList(homeItem.getHomeItems());
            } else if (isChannelListType(position)) {
                HomeItemChannelViewHolder homeItemChannelViewHolder = (HomeItemChannelViewHolder) viewHolder;
                homeItemChannelViewHolder.channelWidget.setCategory(homeItem.getCategory());
                homeItemChannelViewHolder.channelWidget.setChannels(homeItem.getHomeItems());
            } else {
                HomeItemVideoViewHolder homeItemVideoViewHolder = (HomeItemVideoViewHolder) viewHolder;
                homeItemVideoViewHolder.homeWidget.setCategory(homeItem.getCategory());
                homeItemVideoViewHolder.homeWidget.setVideos(homeItem.getHomeItems());
                // Only a row whose category id equals LATEST_VIDEO_CATEGORY is flagged. The flag
                // is set on every bind, so a reused holder does not keep a stale value.
                homeItemVideoViewHolder.homeWidget.setLatestVideos(Constants.LATEST_VIDEO_CATEGORY.equals(homeItem.getCategory().getId()));
            }
        }
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    /**
     * An inner, non-static class, so that its constructor can read the adapter's activity.
     */
    public class HomeItemHeaderViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.container_header)
        ViewGroup container;

        @BindView(R.id.txt_your_horoscope)
        TextView txtTitle;

        HomeItemHeaderViewHolder(View v) {
            super(v);

            ButterKnife.bind(this, v);

            // The height is set once, when the holder is created, from
            // Utils.getProportionalHeight. Recycled header holders keep it.
            container.getLayoutParams().height = Utils.getProportionalHeight(activity);
        }
    }

    /**
     * Holds a video row. homeWidget is filled by ButterKnife.bind from the video row layout.
     */
    public class HomeItemVideoViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.home_widget)
        HomeWidget homeWidget;

        HomeItemVideoViewHolder(View v) {
            super(v);

            ButterKnife.bind(this, v);
        }
    }

    /**
     * Holds a series row. seriesWidget is filled from the series row layout.
     */
    public class HomeItemSeriesViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.series_widget)
        SeriesWidget seriesWidget;

        HomeItemSeriesViewHolder(View v) {
            super(v);

            ButterKnife.bind(this, v);
        }
    }

    /**
     * Holds a channel row. channelWidget is filled from the channel row layout.
     */
    public class HomeItemChannelViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.channel_widget)
        ChannelWidget channelWidget;

        HomeItemChannelViewHolder(View v) {
            super(v);

            ButterKnife.bind(this, v);
        }
    }
}
