package com.pellevik.phando.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.pellevik.phando.R;
import com.pellevik.phando.channel.Channel;
import com.pellevik.phando.constants.Constants;
import com.pellevik.phando.constants.Key;
import com.pellevik.phando.player.PlayerListActivity;
import com.pellevik.phando.series.Series;
import com.pellevik.phando.splash.Category;
import com.pellevik.phando.ui.WaitingDialog;
import com.pellevik.phando.utils.EndlessScrollListener;
import com.pellevik.phando.utils.NormalRecycleMarginDecoration;
import com.pellevik.phando.utils.TrackingUtils;
import com.pellevik.phando.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Two-column grid of the videos of a series (key_media_series) or a channel (key_media_channel),
 * paged, with pull-to-refresh and the retry label. A tap opens the player.
 */
public class VideoListActivity extends AppCompatActivity implements VideosView,
        BaseRecyclerAdapter.VideoSelectedListener, SwipeRefreshLayout.OnRefreshListener {

    private VideosPresenter presenter;
    private int pageCount;
    private List<Video> videos;
    private BaseRecyclerAdapter adapter;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private TextView lblNoVideoFound;
    private View footerProgress;
    private EndlessScrollListener endlessScrollListener;
    private WaitingDialog waitingDialog;
    private Category source;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_series_list);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        recyclerView = findViewById(R.id.recycler_view);
        swipeRefreshLayout = findViewById(R.id.swipetorefresh_base);
        lblNoVideoFound = findViewById(R.id.lbl_no_video);
        footerProgress = findViewById(R.id.footer_progress_series_list);

        GridLayoutManager manager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(manager);
        recyclerView.addItemDecoration(new NormalRecycleMarginDecoration(this));
        videos = new ArrayList<>();
        adapter = new BaseRecyclerAdapter(this, videos, ((Session) getApplication()).getNativeAdManager(), this);
        recyclerView.setAdapter(adapter);
        endlessScrollListener = new EndlessScrollListener(manager) {
            @Override
            public void onLoadMore(int page) {
                pageCount = page;
                footerProgress.setVisibility(View.VISIBLE);
                loadVideos();
            }
        };
        swipeRefreshLayout.setOnRefreshListener(this);
        lblNoVideoFound.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadVideos();
            }
        });

        Intent intent = getIntent();
        Series series = (Series) intent.getSerializableExtra(Key.SERIES);
        Channel channel = (Channel) intent.getSerializableExtra(Key.CHANNEL);
        presenter = new VideosPresenterImpl(this);
        if (series != null) {
            source = new Category(series.getId(), series.getTitle());
            presenter.setType(Constants.Video.SERIESVIDEOS);
        } else if (channel != null) {
            source = new Category(channel.getId(), channel.getTitle());
            presenter.setType(Constants.Video.CHANNELVIDEOS);
        }
        setTitle(source != null ? source.getName() : intent.getStringExtra(Key.TITLE));
        pageCount = 0;
        loadVideos();
        TrackingUtils.sendScreenTracker(this, Constants.SERIES_VIDEO_LIST);
    }

    private void loadVideos() {
        if (footerProgress.getVisibility() != View.VISIBLE && !swipeRefreshLayout.isRefreshing()) {
            showProgress("Loading, please wait...");
        }
        requestVideos(presenter, pageCount);
    }

    protected void requestVideos(VideosPresenter presenter, int pageCount) {
        presenter.loadVideosByCategory(pageCount, source, false);
    }

    @Override
    public void onGetVideosSuccess(List<Video> videoList, Constants.Video type, int pCount, Category category) {
        dismissProgress();
        footerProgress.setVisibility(View.GONE);
        lblNoVideoFound.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
            videos.clear();
        }
        if (pageCount == 0 && videoList.isEmpty()) {
            lblNoVideoFound.setText(String.format(Constants.RETRY_LABEL, Constants.VIDEOS_NOT_FOUND_ERROR));
            lblNoVideoFound.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else if (pageCount == 0) {
            videos.clear();
            if (videoList.size() >= Constants.LIMIT_PAGINATION) {
                recyclerView.removeOnScrollListener(endlessScrollListener);
                recyclerView.addOnScrollListener(endlessScrollListener);
            }
        }
        videos.addAll(videoList);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onGetVideosError(String message, Constants.Video type, int pCount, Category category) {
        dismissProgress();
        footerProgress.setVisibility(View.GONE);
        swipeRefreshLayout.setRefreshing(false);
        if (pageCount > 0) {
            pageCount -= Constants.LIMIT_PAGINATION;
            endlessScrollListener.rollback(pageCount);
        } else {
            lblNoVideoFound.setText(String.format(Constants.RETRY_LABEL, message));
            lblNoVideoFound.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onVideoSelected(Video video) {
        Intent intent = new Intent(this, PlayerListActivity.class);
        intent.putExtra(Key.VIDEO, video);
        startActivityForResult(intent, Constants.REQUEST_CODE_PLAYER);
        Utils.animateActivity(this, "next");
    }

    @Override
    public void onRefresh() {
        pageCount = 0;
        endlessScrollListener.init();
        loadVideos();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void finish() {
        super.finish();
        Utils.animateActivity(this, "back");
    }

    @Override
    public void showProgress(String message) {
        if (waitingDialog == null) {
            waitingDialog = new WaitingDialog(this);
            waitingDialog.setMessage(message);
        }
        if (!isFinishing()) waitingDialog.show();
    }

    @Override
    public void dismissProgress() {
        if (waitingDialog != null && waitingDialog.isShowing()) {
            waitingDialog.dismiss();
            waitingDialog = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.cancel();
        dismissProgress();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
