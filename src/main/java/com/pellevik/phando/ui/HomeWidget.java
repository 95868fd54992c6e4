/*
 * Horizontal row of a category's videos on the home screen, optionally with one native ad at
 * position 1. Inflation runs init, which sets up the list, the scroll listener and the ad manager,
 * and flips a stored flag so that widgets alternate between showing and not showing an ad.
 * setVideos replaces the first page. Later pages come from the presenter through
 * onGetVideosSuccess and are appended by populateVideos, which also places the ad once it has
 * loaded. Tapping a video opens PlayerListActivity.
 */
package com.pellevik.phando.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdsManager;
import com.pellevik.phando.R;
import com.pellevik.phando.constants.AdConfig;
import com.pellevik.phando.constants.Constants;
import com.pellevik.phando.constants.Key;
import com.pellevik.phando.home.HorizontalVideoRecyclerAdapter;
import com.pellevik.phando.home.Video;
import com.pellevik.phando.home.VideosPresenter;
import com.pellevik.phando.home.VideosPresenterImpl;
import com.pellevik.phando.home.VideosView;
import com.pellevik.phando.nativeads.FacebookAdStatusCallback;
import com.pellevik.phando.nativeads.FacebookNativeAdsManager;
import com.pellevik.phando.player.PlayerListActivity;
import com.pellevik.phando.splash.Category;
import com.pellevik.phando.utils.DialogUtils;
import com.pellevik.phando.utils.EndlessScrollListener;
import com.pellevik.phando.utils.HomeItemsRecyclerViewMarginDecoration;
import com.pellevik.phando.utils.MyLog;
import com.pellevik.phando.utils.PreferencesUtils;
import com.pellevik.phando.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class HomeWidget extends LinearLayout implements HorizontalVideoRecyclerAdapter.VideoSelectedListener, VideosView {
    /**
     * Preference key for the flag that init reads and then inverts for the next widget.
     */
    private static final String KEY_DISPLAY_AD = "key_should_display_ad";
    private Context context;
    private AttributeSet attrs;
    private TextView txtTitle, txtNoVideoLabel;
    private RecyclerView recyclerView;
    private WaitingWheel paginationProgress;
    private Category category;
    private VideosPresenter videosPresenter;
    private EndlessScrollListener endlessScrollListener;
    /**
     * Fixed for the life of the widget; decides both whether ads are requested and whether
     * populateVideos inserts one.
     */
    private boolean shouldDisplayAd;
    private FacebookNativeAdsManager nativeAdsManager;
    private FacebookAdStatusCallback facebookAdStatusCallback;
    private HorizontalVideoRecyclerAdapter recyclerAdapter;
    private List<Video> videos;
    private boolean isLatestVideos;

    public HomeWidget(Context context) {
        super(context);
        this.context = context;
    }

    public HomeWidget(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.attrs = attrs;
    }

    /**
     * Also the category that later pagination requests send. txtTitle exists only after inflation.
     */
    public void setCategory(Category category) {
        this.category = category;
        txtTitle.setText(category.getName());
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        init();
    }

    private void init() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.home_widget, this, true);
        videosPresenter = new VideosPresenterImpl(this);
        txtTitle = view.findViewById(R.id.txt_title);
        txtNoVideoLabel = view.findViewById(R.id.txt_no_video_label);
        recyclerView = view.findViewById(R.id.recyclerview_home_items);
        paginationProgress = view.findViewById(R.id.pagination_progress);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addItemDecoration(new HomeItemsRecyclerViewMarginDecoration(context));
        endlessScrollListener = new EndlessScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore(int totalItemsCount) {
                // Uses the current item count as the offset for the next page; results return
                // through onGetVideosSuccess or onGetVideosError.
                videosPresenter.loadVideosByCategory(totalItemsCount, category, true);
            }
        };
        // Alternate ad display between widget instances
        shouldDisplayAd = PreferencesUtils.getBooleanPreferences(KEY_DISPLAY_AD, false);
        // Read with default false and saved inverted, so the first widget ever built shows no ad,
        // the next one does, and so on across widgets and launches.
        PreferencesUtils.saveBooleanPreferences(KEY_DISPLAY_AD, !shouldDisplayAd);
        nativeAdsManager = new FacebookNativeAdsManager(context, AdConfig.getRandomPublisherId(), 1);
        nativeAdsManager.setListener(new NativeAdsManager.Listener() {
            @Override
            public void onAdsLoaded() {
                MyLog.e("Native Ad loaded");
                // The callback is null if ads finish loading before any video arrives;
                // populateVideos then sees isLoaded and inserts the ad itself.
                if (facebookAdStatusCallback != null) {
                    facebookAdStatusCallback.onFacebookAdLoaded(nativeAdsManager);
                }
            }

            @Override
            public void onAdError(AdError adError) {
                MyLog.e("Native Ad Error: " + adError.getErrorCode() + " " + adError.getErrorMessage());
            }
        });
        // The manager is still passed to the adapter below when no ads are requested.
        if (shouldDisplayAd) {
            nativeAdsManager.loadAds();
        }
        isLatestVideos = false;
        recyclerView.setNestedScrollingEnabled(true);
        videos = new ArrayList<>();
        recyclerAdapter = new HorizontalVideoRecyclerAdapter(context, videos, nativeAdsManager, this);
        recyclerView.setAdapter(recyclerAdapter);
    }

    public void setLatestVideos(boolean latestVideos) {
        isLatestVideos = latestVideos;
    }

    /**
     * Clearing before populateVideos lets a fresh ad be inserted at position 1 of the new first
     * page.
     */
    public void setVideos(List<Video> videos) {
        this.videos.clear();
        populateVideos(videos);
        txtNoVideoLabel.setVisibility(GONE);
        // The checks use the incoming list's size, so an inserted ad never counts toward the
        // pagination threshold.
        if (videos.size() == 0) {
            txtNoVideoLabel.setVisibility(VISIBLE);
            // Sizes the empty label like a 16:9 tile half the screen wide. A 1080 px screen gives
            // 540 * 9 / 16 = 303 px after integer division.
            txtNoVideoLabel.getLayoutParams().height = (Utils.getScreenWidth(context) / 2) * 9 / 16;
        } else if (videos.size() >= Constants.LIMIT_PAGINATION) {
            // Removed and then added, so repeated setVideos calls leave only one registration.
            recyclerView.removeOnScrollListener(endlessScrollListener);
            recyclerView.addOnScrollListener(endlessScrollListener);
        }
    }

    private void populateVideos(List<Video> videos) {
        // With ads on, the page [A, B] becomes [A, ad, B]. A later page [C] gives [A, ad, B, C],
        // because position 1 already holds the ad.
        this.videos.addAll(videos);
        if (shouldDisplayAd) {
            if (nativeAdsManager.isLoaded()) {
                // Index 1 needs at least one item, so an empty list gets no ad. Later pages keep
                // the ad already there.
                if (this.videos.size() > 0 && !(this.videos.size() > 1 && this.videos.get(1).isAd())) {
                    this.videos.add(1, new Video(true));
                }
            } else {
                // While ads are still loading, insertion is deferred to this callback, which the
                // ads listener runs on load; each call replaces any earlier pending callback.
                facebookAdStatusCallback = new FacebookAdStatusCallback() {
                    @Override
                    public void onFacebookAdLoaded(FacebookNativeAdsManager nativeAdsManager) {
                        if (HomeWidget.this.videos.size() > 0 && !(HomeWidget.this.videos.size() > 1
                                && HomeWidget.this.videos.get(1).isAd())) {
                            HomeWidget.this.videos.add(1, new Video(true));
                            // Needed here because the insertion happens after populateVideos has
                            // already notified the adapter.
                            recyclerAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onFacebookAdError(FacebookNativeAdsManager nativeAdsManager) {

                    }
                };
            }
        }
        recyclerAdapter.notifyDataSetChanged();
    }

    @Override
    public void showProgress(String message) {
        paginationProgress.setVisibility(VISIBLE);
    }

    @Override
    public void dismissProgress() {
        paginationProgress.setVisibility(GONE);
    }

    @Override
    public void onGetVideosSuccess(List<Video> videos, Constants.Video videoType, int currentPageNumber, Category category) {
        // Page results are appended and go through the same ad placement as the first page.
        populateVideos(videos);
    }

    @Override
    public void onGetVideosError(String errorMessage, Constants.Video videoType, int currentPageNumber, Category category) {
        // Hands the scroll listener an offset one page size below the failed request's page
        // number.
        endlessScrollListener.rollback(currentPageNumber - Constants.LIMIT_PAGINATION);
    }

    @Override
    public void onVideoSelected(Video video) {
        if (Utils.isNetworkAvailable(context)) {
            // Requires an Activity context; any other context makes this cast throw.
            Activity activity = (Activity) context;
            Intent intent = new Intent(activity, PlayerListActivity.class);
            intent.putExtra(Key.VIDEO, video);
            // Tells the player whether this row was marked as latest videos through
            // setLatestVideos.
            intent.putExtra(Key.IS_LATEST, isLatestVideos);
            activity.startActivityForResult(intent, Constants.REQUEST_CODE_PLAYER);
            Utils.animateActivity(activity, "next");
        } else {
            DialogUtils.showMessage(context, Constants.NETWORK_ERROR, 0, false);
        }
    }
}
