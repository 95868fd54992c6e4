/*
 * Builds the home screen as a vertical list with one row per category read from the local
 * database, loading the rows one category at a time. loadCategoryVideos asks the presenter that
 * matches the current category. Each success or error callback appends a row or reports the
 * failure, advances categoryIndex and calls loadCategoryVideos again, so requests run one after
 * another in list order. homeItems is the list HomeRecyclerAdapter reads, so each change here is
 * followed by notifyDataSetChanged. A pull-to-refresh restarts at index 0. A channel row, or a
 * series row outside isSadhna mode, stops the chain and adds native ad rows.
 */
package com.pellevik.phando.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdsManager;
import com.pellevik.phando.R;
import com.pellevik.phando.channel.Channel;
import com.pellevik.phando.channel.ChannelPresenter;
import com.pellevik.phando.channel.ChannelPresenterImpl;
import com.pellevik.phando.channel.ChannelView;
import com.pellevik.phando.constants.Constants;
import com.pellevik.phando.factory.FeatureConfigFactory;
import com.pellevik.phando.nativeads.FacebookAdStatusCallback;
import com.pellevik.phando.nativeads.FacebookNativeAdsManager;
import com.pellevik.phando.series.Series;
import com.pellevik.phando.series.SeriesListPresenterImpl;
import com.pellevik.phando.series.SeriesPresenter;
import com.pellevik.phando.series.SeriesView;
import com.pellevik.phando.splash.Category;
import com.pellevik.phando.ui.WaitingDialog;
import com.pellevik.phando.utils.DialogUtils;
import com.pellevik.phando.utils.MyLog;
import com.pellevik.phando.utils.SadhnaDBHelper;
import com.pellevik.phando.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the view for three presenters, which call back into the matching on...Success and
 * on...Error pairs, and as the refresh listener of its own SwipeRefreshLayout.
 */
public class HomeFragment extends Fragment implements VideosView, SeriesView, ChannelView, SwipeRefreshLayout.OnRefreshListener {

    private SeriesPresenter seriesPresenter;
    private ChannelPresenter channelPresenter;
    private VideosPresenter videosPresenter;
    private FacebookNativeAdsManager nativeAdsManager;
    private HomeRecyclerAdapter adapter;
    private WaitingDialog waitingDialog;
    /**
     * Created lazily by loadNativeAd while ads are not yet loaded. The ads manager listener
     * forwards onAdsLoaded to it, and while it is null a load event is only logged.
     */
    private FacebookAdStatusCallback facebookAdStatusCallback;

    /**
     * The order of this list is the order of the rows; categoryIndex points at the entry being
     * requested.
     */
    private List<Category> categories;
    /**
     * The same list instance is handed to the adapter, so it is changed in place with clear and
     * add and never reassigned; a new list would leave the adapter showing the old one.
     */
    private List<HomeItem> homeItems;
    /**
     * Reset to 0 by onViewCreated and onRefresh, and incremented by the callbacks before they
     * request the next entry.
     */
    private int categoryIndex;
    /**
     * Held between onAttach and onDetach. The callbacks check it for null to ignore results that
     * arrive once the fragment has left its activity.
     */
    private Activity activity;

    @BindView(R.id.swipe_to_refresh_view_home)
    SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.recycler_view_home)
    RecyclerView recyclerViewHome;

    @BindView(R.id.lbl_no_video)
    TextView lblNoVideoFound;

    /**
     * This method will return the new instance of the fragment
     *
     * @return instance of the HomeFragment
     */
    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be an Activity, because the dialog, the adapter and the ads manager lookup
        // all use it as one.
        activity = (Activity) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        activity = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        // Fills the @BindView fields, which stay null until this runs; onViewCreated uses them
        // straight away.
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        videosPresenter = new VideosPresenterImpl(this);
        seriesPresenter = new SeriesListPresenterImpl(this);
        channelPresenter = new ChannelPresenterImpl(this);

        // loadCategoryVideos reads categories.get(0) without a size check, so this list must hold
        // at least one entry.
        categories = new SadhnaDBHelper(activity).getCategories();
        homeItems = new ArrayList<>();

        // In isSadhna mode a fixed first item goes in before any category row. onGetVideosSuccess
        // adds it again after a refresh clears the list, so it stays first.
        if (FeatureConfigFactory.getFeatureConfigInterfaceInstance().isSadhna()) {
            homeItems.add(0, new HomeItem(false, true));
        }

        //Use the application's Facebook native ads manager
        nativeAdsManager = ((Session) activity.getApplication()).getNativeAdManager();
        // The manager belongs to the application and outlives this fragment, so the listener is
        // replaced on each view creation. Loaded events reach the list only through
        // facebookAdStatusCallback.
        nativeAdsManager.setListener(new NativeAdsManager.Listener() {
            @Override
            public void onAdsLoaded() {
                MyLog.e("NativeAd loaded");
                if (facebookAdStatusCallback != null)
                    facebookAdStatusCallback.onFacebookAdLoaded(nativeAdsManager);
            }

            @Override
            public void onAdError(AdError adError) {
                MyLog.e("NativeAd Error: " + adError.getErrorCode() + " " + adError.getErrorMessage());
            }
        });

        // The adapter is given homeItems itself, not a copy.
        adapter = new HomeRecyclerAdapter(activity, homeItems, nativeAdsManager);

        recyclerViewHome.setLayoutManager(new LinearLayoutManager(activity));
        recyclerViewHome.setAdapter(adapter);

        swipeRefreshLayout.setOnRefreshListener(this);

        categoryIndex = 0;
        loadCategoryVideos();
    }

    /**
     * Requests the row for categories[categoryIndex] from the presenter chosen by the category id,
     * and requires categoryIndex < categories.size(). Example: for [a video category, an id "0"
     * entry, the series entry], it requests the videos; on success it skips the second entry and
     * asks the series presenter.
     */
    private void loadCategoryVideos() {

        // The dialog is skipped while the swipe spinner runs. Once onGetVideosSuccess stops the
        // spinner, the later steps of the same chain do show it.
        if (!swipeRefreshLayout.isRefreshing())
            showProgress("Loading, please wait...");

        Category category = categories.get(categoryIndex);
        // Entries with id "0" produce no row. They are skipped by advancing and recursing straight
        // away. When such an entry is the last one, nothing more is requested and the dialog goes.
        if (Constants.HOROSCOPE_CATEGORY.equals(category.getId())) {
            categoryIndex++;

            if (categoryIndex < categories.size()) {
                loadCategoryVideos();
            } else {
                dismissProgress();
            }
        } else if (Constants.SERIES_CATEGORY.equals(category.getId())) {
            // Series and channel rows end in onGetSeriesList* and onGetChannels*, not in the video
            // callbacks.
            seriesPresenter.getSeriesList(0, Constants.LIMIT_PAGINATION, false);
        } else if (Constants.CHANNEL_CATEGORY.equals(category.getId())) {
            channelPresenter.getChannels(false);
        } else {
            // Any other id is treated as a video category. The callback receives a Category, which
            // it stores in the row it builds.
            videosPresenter.loadVideosByCategory(0, category, true);
        }
    }

    @Override
    public void onGetVideosSuccess(List<Video> videos, Constants.Video type, int pageCount, Category category) {

        if ((activity != null) && (!activity.isFinishing())) {

            // A refresh keeps its spinner on until the first success, so the old rows stay visible
            // while the new ones load. They are cleared here just before the first new row is
            // added.
            if (swipeRefreshLayout.isRefreshing()) {
                swipeRefreshLayout.setRefreshing(false);
                homeItems.clear();
                if (FeatureConfigFactory.getFeatureConfigInterfaceInstance().isSadhna())
                    homeItems.add(0, new HomeItem(false, true));
            }

            // Undoes the retry label that onGetVideosError may have shown.
            lblNoVideoFound.setVisibility(View.GONE);
            recyclerViewHome.setVisibility(View.VISIBLE);

            // Advanced before the next request so that the recursive call reads the next entry.
            // Example: with 3 categories and index 2, the index becomes 3, equal to the size, so
            // the dialog is dismissed instead.
            categoryIndex++;

            homeItems.add(new HomeItem(category, videos));
            adapter.notifyDataSetChanged();

            if (categoryIndex < categories.size()) {

                loadCategoryVideos();
            } else {
                dismissProgress();
            }
        }
    }

    @Override
    public void onGetVideosError(String errorMessage, Constants.Video type, int pageCount, Category category) {

        // Dismissed first. The next loadCategoryVideos call opens a new dialog if it needs one.
        dismissProgress();

        // A "-3" failure replaces the list with a message the user can tap to start loading again.
        // Any other failure shows a dialog and moves on to the next category. A refresh keeps its
        // spinner until then, so that the next success still replaces the old rows.
        if (Constants.LATEST_VIDEO_CATEGORY.equals(category.getId())) {
            swipeRefreshLayout.setRefreshing(false);
            lblNoVideoFound.setText(String.format(Constants.RETRY_LABEL, errorMessage));
            lblNoVideoFound.setVisibility(View.VISIBLE);
            recyclerViewHome.setVisibility(View.GONE);
        } else {
            DialogUtils.showMessage(activity, errorMessage, 0, false);

            categoryIndex++;

            if (categoryIndex < categories.size()) {

                loadCategoryVideos();
            } else {
                swipeRefreshLayout.setRefreshing(false);
            }
        }
    }

    @Override
    public void onGetSeriesListSuccess(List<Series> seriesList, int pageCount) {

        if ((activity != null) && (!activity.isFinishing())) {
            homeItems.add(new HomeItem(new Category(Constants.SERIES_CATEGORY, getString(R.string.label_series)), seriesList));
            adapter.notifyDataSetChanged();

            if (FeatureConfigFactory.getFeatureConfigInterfaceInstance().isSadhna()) {
                categoryIndex++;
                if (categoryIndex < categories.size()) {
                    loadCategoryVideos();
                }
            } else {

                dismissProgress();
                loadNativeAd();
            }
        }
    }

    @Override
    public void onGetSeriesListError(String errorMessage, int pageCount) {

        dismissProgress();
        DialogUtils.showMessage(activity, errorMessage, 0, false);

        // As after a success, the isSadhna chain goes on to the next category. Otherwise, or at the
        // end of the list, loading ends and so does the refresh spinner.
        if (FeatureConfigFactory.getFeatureConfigInterfaceInstance().isSadhna()
                && ++categoryIndex < categories.size()) {
            loadCategoryVideos();
        } else {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onGetChannelsSuccess(List<Channel> channels) {

        if ((activity != null) && (!activity.isFinishing())) {

            dismissProgress();

            homeItems.add(new HomeItem(new Category(Constants.CHANNEL_CATEGORY, getString(R.string.label_channels)), channels));
            adapter.notifyDataSetChanged();

            loadNativeAd();
        }
    }

    @Override
    public void onGetChannelsError(final String errorMessage) {

        dismissProgress();
        // Runs one second later and checks a fresh getActivity(), because the fragment may be gone
        // by then. The toast is skipped while the retry label is showing, so the same failure is
        // not reported twice.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if ((getActivity() != null) && (!getActivity().isFinishing())) {

                    if (lblNoVideoFound.getVisibility() != View.VISIBLE)
                        Utils.showErrorToast(getActivity(), errorMessage, 0);
                }
            }
        }, 1000);
    }

    /**
     * Adds two ad rows: one at index 2 if the list already holds more than two items, and one at
     * the end. Example: [h, a, b] becomes [h, a, ad, b, ad], while [a, b] becomes [a, b, ad]. If
     * the ads are not loaded yet, the same insertion runs later from the callback.
     */
    private void loadNativeAd() {
        if (nativeAdsManager.isLoaded()) {
            if (homeItems.size() > 2)
                homeItems.add(2, new HomeItem(true));

            homeItems.add(new HomeItem(true));
            adapter.notifyDataSetChanged();
        } else {
            nativeAdsManager.loadAds();
            // Created once and then reused, so repeated calls don't stack callbacks. The listener
            // set in onViewCreated calls it on onAdsLoaded.
            if (facebookAdStatusCallback == null) {
                facebookAdStatusCallback = new FacebookAdStatusCallback() {
                    @Override
                    public void onFacebookAdLoaded(FacebookNativeAdsManager nativeAdsManager) {

                        if (homeItems.size() > 2)
                            homeItems.add(2, new HomeItem(true));

                        homeItems.add(new HomeItem(true));
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFacebookAdError(FacebookNativeAdsManager nativeAdsManager) {

                    }
                };
            }
        }
    }

    @Override
    public void showProgress(String message) {

        if (activity != null) {

            if (waitingDialog == null) {
                waitingDialog = new WaitingDialog(activity);
                // Not cancelable, so the user cannot close it while a chain is running.
                waitingDialog.setCancelable(false);
            }

            waitingDialog.setMessage(message);
            if (!activity.isFinishing()) {
                if (!waitingDialog.isShowing())
                    waitingDialog.show();
            }
        }
    }

    @Override
    public void dismissProgress() {

        if (waitingDialog != null && waitingDialog.isShowing()) {
            waitingDialog.dismiss();
            waitingDialog = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        videosPresenter.cancel();
        seriesPresenter.cancel();
        channelPresenter.cancel();
        // The application-wide ads manager would otherwise keep this fragment.
        nativeAdsManager.setListener(null);

        dismissProgress();
    }

    @Override
    public void onRefresh() {
        categoryIndex = 0;
        loadCategoryVideos();
    }

    /**
     * Redraws the rows from the current homeItems without loading anything.
     */
    public void refreshList() {

        adapter.notifyDataSetChanged();
    }

    @OnClick(R.id.lbl_no_video)
    public void onClickNoVideoLabel() {
        // The spinner is turned on by hand because onRefresh is called directly here, not by a
        // swipe. That flag makes the next video success clear the list and keeps the waiting
        // dialog hidden.
        swipeRefreshLayout.setRefreshing(true);
        onRefresh();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Rebinds every row after any returning activity, whatever the request and result codes.
        adapter.notifyDataSetChanged();
    }
}
