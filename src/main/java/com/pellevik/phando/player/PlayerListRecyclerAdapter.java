/*
 * Feeds a RecyclerView from a list of Video items. Items flagged as ads get a native-ad row filled
 * from the ads manager. Every other item gets a video row with series name, title, age, a
 * scrolling description and a player container sized to 16:9 of the screen width. Taps on a row,
 * its next button and its pop-out button are passed to the listener with the item or a position.
 * The given list reference is stored as is, so the caller's later changes to it show up once the
 * adapter is notified.
 */
package com.pellevik.phando.player;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pellevik.phando.R;
import com.pellevik.phando.constants.AdConfig;
import com.pellevik.phando.home.Video;
import com.pellevik.phando.nativeads.FacebookNativeAdsManager;
import com.pellevik.phando.nativeads.NativeAdViewHolderHome;
import com.pellevik.phando.ui.VerticalMarqueeTextView;
import com.pellevik.phando.utils.Utils;

import java.util.List;

public class PlayerListRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * These two values link getItemViewType to the branch taken in onCreateViewHolder.
     */
    private static final int TYPE_VIDEO = 1;
    private static final int TYPE_AD = 2;
    private Activity activity;
    private List<Video> mItems;
    private RelatedVideosSelectedListener listener;
    private FacebookNativeAdsManager nativeAdsManager;

    public PlayerListRecyclerAdapter(Activity activity, List<Video> videos,
                                     FacebookNativeAdsManager nativeAdsManager,
                                     RelatedVideosSelectedListener listener) {
        this.activity = activity;
        this.mItems = videos;
        this.listener = listener;
        this.nativeAdsManager = nativeAdsManager;
    }

    /**
     * Both the view type and the bind branch come from this one check, so a holder is always cast
     * to the class that was created for that type. An out-of-range position throws from List.get.
     */
    public boolean isAd(int position) {
        return mItems.get(position).isAd();
    }


    /**
     * The class is kept as an inner class because its constructor reads the adapter's activity to
     * size the player.
     */
    public class ViewHolderVideo extends RecyclerView.ViewHolder {

        @BindView(R.id.txt_series_name)
        TextView seriesName;
        @BindView(R.id.txt_title)
        TextView txtTitle;
        @BindView(R.id.txt_age)
        TextView txtAge;
        @BindView(R.id.txt_description)
        VerticalMarqueeTextView txtDescription;
        @BindView(R.id.framelayout_videoplayer)
        FrameLayout videoPlayerContainer;
        @BindView(R.id.container_video)
        View container;
        @BindView(R.id.img_more_video)
        View btnNextVideo;
        @BindView(R.id.btn_popout_window)
        View btnPopoutWindow;
        /**
         * This holds the item last bound to this holder. It is set during binding and is not a
         * view lookup.
         */
        Video video;

        ViewHolderVideo(View v) {
            super(v);
            ButterKnife.bind(this, v);
            // Multiplying before dividing keeps integer precision. For example, a width of 1080
            // gives 9*1080/16 = 607.
            videoPlayerContainer.getLayoutParams().height =
                    9 * Utils.getScreenWidth(activity) / 16;
        }
    }


    public interface RelatedVideosSelectedListener {
        void onVideoSelected(Video video);

        /**
         * The index passed is the row's bind-time position plus one, so it can equal
         * getItemCount() when the last row is tapped.
         */
        void onNextVideoButtonClicked(int index);

        void onPopOutButtonClicked(int index);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == TYPE_AD) {
            // Ad rows inflate with the parent's context, while video rows use the stored activity.
            holder = new NativeAdViewHolderHome(LayoutInflater.from(parent.getContext()).
                    inflate(R.layout.tuple_native_ad_player, parent, false));
        } else {
            LayoutInflater inflater = LayoutInflater.from(activity);
            holder = new ViewHolderVideo(inflater.inflate(R.layout.tuple_video_player, parent, false));
        }
        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        return (isAd(position) ? TYPE_AD : TYPE_VIDEO);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder listItemView, final int i) {
        final Video item = mItems.get(i);
        if (isAd(i)) {
            NativeAdViewHolderHome holder = (NativeAdViewHolderHome) listItemView;
            // A new ad is requested from the manager every time an ad row is bound.
            AdConfig.renderNativeAd(holder, nativeAdsManager.nextNativeAd());
        } else {
            final ViewHolderVideo viewHolder = (ViewHolderVideo) listItemView;
            // TextUtils.isEmpty treats both null and "" as empty, so a missing series name hides
            // the view instead of showing blank space.
            viewHolder.seriesName.setVisibility(TextUtils.isEmpty(item.getSeriesName()) ?
                    View.GONE : View.VISIBLE);
            viewHolder.seriesName.setText(item.getSeriesName());
            viewHolder.txtTitle.setText(item.getTitle());
            // Listeners are set again on every bind because holders are recycled. Each closure
            // captures this bind's item and position.
            viewHolder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onVideoSelected(item);
                }
            });
            // Visibility is set in both branches, so a recycled holder that hid the age for one
            // item shows it again for the next.
            if (TextUtils.isEmpty(item.getReleaseDate())) {
                viewHolder.txtAge.setVisibility(View.GONE);
            } else {
                viewHolder.txtAge.setVisibility(View.VISIBLE);
                viewHolder.txtAge.setText(Utils.calculateAge(item.getReleaseDate()));
            }
            viewHolder.txtDescription.setText(item.getDescription());
            viewHolder.txtDescription.setSelected(true);
            viewHolder.btnNextVideo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The value i is the adapter position at bind time, so it is only current
                    // until the rows shift without a rebind.
                    listener.onNextVideoButtonClicked(i + 1);
                }
            });
            viewHolder.video = item;
            viewHolder.btnPopoutWindow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onPopOutButtonClicked(i);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }
}
