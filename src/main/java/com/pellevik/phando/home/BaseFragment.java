/*
 * Shows one category's videos in a two-column grid that loads page by page, refreshes on pull and
 * mixes native ad placeholders into the list. Each load creates a new VideosPresenterImpl, which
 * answers through onGetVideosSuccess or onGetVideosError. Those callbacks update the videos list
 * that the adapter draws from. The endless scroll listener advances pageCount and is attached only
 * once a first page comes back full. When the application's native ad manager has no ads yet,
 * insertion points are stored in adPositions and filled later by callbacks run from the manager's
 * load listener.
 */
package com.pellevik.phando.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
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
import com.pellevik.phando.constants.Constants;
import com.pellevik.phando.constants.Key;
import com.pellevik.phando.nativeads.FacebookAdStatusCallback;
import com.pellevik.phando.nativeads.FacebookNativeAdsManager;
import com.pellevik.phando.player.PlayerListActivity;
import com.pellevik.phando.splash.Category;
import com.pellevik.phando.ui.WaitingDialog;
import com.pellevik.phando.utils.DialogUtils;
import com.pellevik.phando.utils.EndlessScrollListener;
import com.pellevik.phando.utils.FragmentInteractionListener;
import com.pellevik.phando.utils.MyLog;
import com.pellevik.phando.utils.NormalRecycleMarginDecoration;
import com.pellevik.phando.utils.TrackingUtils;
import com.pellevik.phando.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 */
public class BaseFragment extends Fragment implements BaseRecyclerAdapter.VideoSelectedListener,
        SwipeRefreshLayout.OnRefreshListener, VideosView {

    /**
     * Host activity, stored in onAttach and used as the context for views, dialogs and intents.
     */
    private Activity activity;
    /**
     * Page value handed to the presenter; 0 means the first page, and it is reset to 0 on refresh.
     */
    private int pageCount;
    /**
     * The same list instance is given to the adapter, so every change here must be followed by a
     * notify call.
     */
    private List<Video> videos;
    /**
     * One callback is added for each ad slot that could not be filled at once; all of them run
     * when the ad manager reports loaded.
     */
    private List<FacebookAdStatusCallback> facebookAdStatusCallbackList;
    /**
     * Indices where ads go once loaded, each counted as if no earlier recorded ad had been
     * inserted yet.
     */
    private List<Integer> adPositions;
    private FragmentInteractionListener mListener;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.swipetorefresh_base)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.lbl_no_video)
    TextView lblNoVideoFound;
    @BindView(R.id.footer_progress_dm)
    View footerProgress;

    private BaseRecyclerAdapter adapter;

    private EndlessScrollListener endlessScrollListener;
    private Category category;
    private FacebookNativeAdsManager nativeAdsManager;
    private WaitingDialog waitingDialog;

    public BaseFragment() {
        // Required empty public constructor
    }

    public static BaseFragment newInstance(Category category) {
        BaseFragment fragment = new BaseFragment();
        Bundle bundle = new Bundle();
        // Kept in the arguments bundle so the category is restored when the fragment is recreated.
        bundle.putSerializable(Key.CATEGORY, category);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            this.category = (Category) getArguments().getSerializable(Key.CATEGORY);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_base, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // activity must already be set by onAttach, since it is used as the context here.
        final GridLayoutManager layoutManager = new GridLayoutManager(activity, 2);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        this.videos = new ArrayList<>();
        this.adPositions = new ArrayList<>();
        this.nativeAdsManager = ((Session) activity.getApplication()).getNativeAdManager();
        facebookAdStatusCallbackList = new ArrayList<>();
        // The manager belongs to the application, so this listener is cleared again in onDestroy.
        nativeAdsManager.setListener(new NativeAdsManager.Listener() {
            @Override
            public void onAdsLoaded() {
                MyLog.e("Native Ad loaded");
                for (FacebookAdStatusCallback facebookAdStatusCallback : facebookAdStatusCallbackList) {
                    facebookAdStatusCallback.onFacebookAdLoaded(nativeAdsManager);
                }
            }

            @Override
            public void onAdError(AdError adError) {
                MyLog.e("Native Ad Error: " + adError.getErrorCode() + " " + adError.getErrorMessage());
            }
        });

        this.adapter = new BaseRecyclerAdapter(activity, videos, nativeAdsManager, this);
        recyclerView.setAdapter(adapter);
        NormalRecycleMarginDecoration decoration = new NormalRecycleMarginDecoration(activity);
        recyclerView.addItemDecoration(decoration);

        // The scroll listener is created here but attached only in onGetVideosSuccess, after a
        // full first page.
        this.pageCount = 0;
        this.endlessScrollListener = new EndlessScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page) {
                pageCount = page;
                footerProgress.setVisibility(View.VISIBLE);
                loadVideos(false);
            }
        };

        swipeRefreshLayout.setOnRefreshListener(this);
        loadVideos(true);

        TrackingUtils.sendScreenTracker(activity, Constants.CATEGORY_VIDEO);
    }

    @OnClick(R.id.lbl_no_video)
    public void onClickNoVideoLabel() {
        loadVideos(true);
    }

    private void loadVideos(boolean showInfo) {
        // The blocking dialog appears only for first loads and retries; paging shows the footer
        // spinner and pull-to-refresh shows its own indicator.
        if (footerProgress.getVisibility() != View.VISIBLE
                && !swipeRefreshLayout.isRefreshing()) {
            showProgress("Loading, please wait...");
        }
        VideosPresenter presenter = new VideosPresenterImpl(Constants.Video.CATEGORY, this);
        // The result arrives later through onGetVideosSuccess or onGetVideosError.
        presenter.loadVideosByCategory(pageCount, category, showInfo);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A pager can mark the fragment visible before its view exists. onViewCreated loads then.
        if (isVisibleToUser && getView() != null) {
            if (videos == null) {
                videos = new ArrayList<>();
            }
            // Loads only when the list is still empty, so switching back to a filled tab does not
            // fetch again.
            if (videos.size() == 0) {
                loadVideos(true);
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (Activity) context;
        if (context instanceof FragmentInteractionListener) {
            mListener = (FragmentInteractionListener) context;
        } else {
            // Any host that does not implement FragmentInteractionListener is rejected as soon as
            // it attaches.
            throw new RuntimeException(context.toString()
                    + " must implement ListItemInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        dismissProgress();
        // The application-wide manager would otherwise keep this fragment.
        nativeAdsManager.setListener(null);
    }

    @Override
    public void onGetVideosSuccess(List<Video> videoList, Constants.Video type, int pageCount, Category category) {
        this.dismissProgress();
        this.footerProgress.setVisibility(View.GONE);
        this.lblNoVideoFound.setVisibility(View.GONE);
        this.recyclerView.setVisibility(View.VISIBLE);
        // A pull-to-refresh answer replaces the old list instead of extending it.
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
            this.videos.clear();
        }

        // An empty first page swaps the grid for the tappable retry label.
        if (this.pageCount == 0 && videoList.size() == 0) {
            this.lblNoVideoFound.setText(String.format(Constants.RETRY_LABEL, Constants.VIDEOS_NOT_FOUND_ERROR));
            this.lblNoVideoFound.setVisibility(View.VISIBLE);
            this.recyclerView.setVisibility(View.GONE);
            adapter.notifyDataSetChanged();
            return;
        } else {
            if (this.pageCount == 0) {
                this.videos.clear();
                this.facebookAdStatusCallbackList.clear();
                this.adPositions.clear();
                // A first page shorter than Constants.LIMIT_PAGINATION means there is nothing more
                // to page. Removing the listener before adding it keeps it from being registered
                // twice.
                if (videoList.size() >= Constants.LIMIT_PAGINATION) {
                    recyclerView.removeOnScrollListener(endlessScrollListener);
                    recyclerView.addOnScrollListener(endlessScrollListener);
                }
            }
        }

        for (int i = 0; i < videoList.size(); i++) {
            this.videos.add(videoList.get(i));

            // Ad slots follow the 5th and 10th item of each returned page.
            if (i == 4 || i == 9) {
                if (nativeAdsManager.isLoaded()) {
                    this.videos.add(new Video(true));
                } else {
                    // The position right after this item in the whole list, counted without ads.
                    adPositions.add(this.videos.size());
                    MyLog.e("Position added");
                    facebookAdStatusCallbackList.add(new FacebookAdStatusCallback() {
                        @Override
                        public void onFacebookAdLoaded(FacebookNativeAdsManager nativeAdsManager) {
                            if (!activity.isFinishing()) {
                                for (int i = 0; i < adPositions.size(); i++) {
                                    // Each recorded position moves down by the i ads before it.
                                    int position = adPositions.get(i) + i;
                                    MyLog.e("Ad Position: " + position);
                                    // A position is skipped when the list is too short or an ad
                                    // already sits there, so repeated callbacks add no duplicates
                                    // at the same index.
                                    if (videos.size() >= position && (videos.size() == position
                                            || !videos.get(position).isAd())) {
                                        videos.add(position, new Video(true));
                                    }
                                }
                                // Skipped once the activity is finishing, so a late ad load does
                                // not touch a closing screen.
                                adapter.notifyDataSetChanged();
                            }
                        }

                        @Override
                        public void onFacebookAdError(FacebookNativeAdsManager nativeAdsManager) {

                        }
                    });
                }
            }
        }

        adapter.notifyDataSetChanged();
    }

    @Override
    public void onGetVideosError(String message, Constants.Video type, int pageCount, Category category) {
        this.dismissProgress();
        this.footerProgress.setVisibility(View.GONE);
        this.swipeRefreshLayout.setRefreshing(false);
        // A failed later page steps pageCount back and rolls the scroll listener back, so the next
        // scroll asks for the same page again. Only a failed first page shows the retry label with
        // the error message.
        if (this.pageCount > 0) {
            this.pageCount -= Constants.LIMIT_PAGINATION;
            endlessScrollListener.rollback(this.pageCount);
        } else {
            this.lblNoVideoFound.setText(String.format(Constants.RETRY_LABEL, message));
            this.lblNoVideoFound.setVisibility(View.VISIBLE);
            this.recyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onVideoSelected(Video video) {
        // With no network the player is not opened; a message dialog is shown instead.
        if (Utils.isNetworkAvailable(activity)) {
            Intent i = new Intent(activity, PlayerListActivity.class);
            i.putExtra(Key.VIDEO, video);
            startActivityForResult(i, Constants.REQUEST_CODE_PLAYER);
            Utils.animateActivity(activity, "next");
        } else {
            DialogUtils.showMessage(activity, Constants.NETWORK_ERROR, 0, false);
        }
    }

    @Override
    public void onRefresh() {
        pageCount = 0;
        // init resets the scroll listener's own page tracking to match pageCount 0. Passing false
        // skips the dialog because the swipe indicator is already showing.
        endlessScrollListener.init();
        loadVideos(false);
    }

    @Override
    public void showProgress(String message) {
        // The message is set only when the dialog is created, so it is ignored while an existing
        // dialog is kept. dismissProgress drops the dialog, so the next call builds a new one.
        if (waitingDialog == null) {
            waitingDialog = new WaitingDialog(activity);
            waitingDialog.setMessage(message);
        }
        // Showing a dialog over a finishing activity is avoided.
        if (!activity.isFinishing()) {
            waitingDialog.show();
        }
    }

    @Override
    public void dismissProgress() {
        if (waitingDialog != null && waitingDialog.isShowing()) {
            waitingDialog.dismiss();
            waitingDialog = null;
        }
    }

    public void refreshList() {
        // Redraws from the current videos list without loading anything.
        adapter.notifyDataSetChanged();
    }
}
