/*
 * Shows a two-column grid of series, either all series or the series of one channel, chosen by the
 * launching intent's title, and pages more in as the user scrolls. Requests go through the
 * presenter, which calls back onGetSeriesListSuccess or onGetSeriesListError. Those callbacks hide
 * the progress views and fill the list that the adapter shares. pageCount is shared state: the
 * scroll listener sets it before each load, swipe-to-refresh resets it to zero, and a failed later
 * page moves it back. Tapping a cell opens VideoListActivity, and the search menu item opens
 * search, whose result then opens the search results screen.
 */
package com.pellevik.phando.series;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.ads.AdView;
import com.pellevik.phando.R;
import com.pellevik.phando.channel.Channel;
import com.pellevik.phando.constants.AdConfig;
import com.pellevik.phando.constants.Constants;
import com.pellevik.phando.constants.Key;
import com.pellevik.phando.home.Video;
import com.pellevik.phando.home.VideoListActivity;
import com.pellevik.phando.search.SearchActivity;
import com.pellevik.phando.search.SearchResultActivity;
import com.pellevik.phando.ui.WaitingDialog;
import com.pellevik.phando.utils.DialogUtils;
import com.pellevik.phando.utils.EndlessScrollListener;
import com.pellevik.phando.utils.MyLog;
import com.pellevik.phando.utils.NormalRecycleMarginDecoration;
import com.pellevik.phando.utils.TrackingUtils;
import com.pellevik.phando.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class SeriesListActivity extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener, SeriesSelectedListener, SeriesView {

    private SeriesPresenter presenter;
    private String cdnUrl;
    /**
     * Position sent with each request; zero marks the first page, which decides whether an empty
     * result shows the retry label and whether an error hides the grid.
     */
    private int pageCount;
    private WaitingDialog waitingDialog;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.footer_progress_series_list)
    View footerProgress;
    @BindView(R.id.lbl_no_video)
    TextView lblNoVideoFound;
    @BindView(R.id.swipetorefresh_base)
    SwipeRefreshLayout swipeRefreshLayout;
    private EndlessScrollListener endlessScrollListener;
    /**
     * Same list object the adapter reads, so filling or clearing it here and then notifying the
     * adapter is how the grid changes.
     */
    private List<Series> seriesList;
    private SeriesListRecyclerAdapter adapter;
    private Video selectedVideo;
    @BindView(R.id.series_screen_bottom_banner_container)
    FrameLayout adContainerBanner;
    private AdView adViewBottomBanner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_series_list);

        ButterKnife.bind(this);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);

        // Two columns, matching SeriesViewHolder, which sizes each cell to half the screen width.
        final GridLayoutManager manager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(manager);
        recyclerView.setHasFixedSize(true);

        pageCount = 0;
        endlessScrollListener = new EndlessScrollListener(manager) {
            @Override
            public void onLoadMore(int currentPage) {
                // Stored before loading, so the request and the later success or error callback
                // both see the new position.
                pageCount = currentPage;
                footerProgress.setVisibility(View.VISIBLE);
                loadSeriesList(false);
            }
        };
        recyclerView.addOnScrollListener(endlessScrollListener);

        seriesList = new ArrayList<>();
        adapter = new SeriesListRecyclerAdapter(this, seriesList, this);
        recyclerView.setAdapter(adapter);
        RecyclerView.ItemDecoration itemDecoration = new NormalRecycleMarginDecoration(this);
        recyclerView.addItemDecoration(itemDecoration);

        swipeRefreshLayout.setOnRefreshListener(this);

        pageCount = 0;
        presenter = new SeriesListPresenterImpl(this);

        // The first load passes true, so the presenter shows its progress message.
        loadSeriesList(true);
        loadBannerAd();
        TrackingUtils.sendScreenTracker(this, Constants.SERIES_SCREEN);
    }

    private void loadBannerAd() {
        adViewBottomBanner = AdConfig.setupBannerAd(this, adContainerBanner);
    }

    @OnClick(R.id.lbl_no_video)
    public void onClickNoVideoLabel() {
        loadSeriesList(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The banner exists only once loadBannerAd has run; it is destroyed here, and any dialog
        // still showing is closed.
        if(adViewBottomBanner != null){
            MyLog.e("Bottom Banner Ad is destroyed");
            adViewBottomBanner.destroy();
        }
        dismissProgress();
    }

    /**
     * Reads the title from the launching intent on every call, so the intent must carry Key.TITLE.
     * The title picks which presenter request runs, and both requests use the current pageCount.
     */
    private void loadSeriesList(boolean showProgress) {
        showProgress("");
        Bundle bundle = getIntent().getExtras();
        String title = bundle.getString(Key.TITLE);
        setTitle(title);

        if (title.equalsIgnoreCase(getString(R.string.label_series))) {
            presenter.getSeriesList(pageCount, Constants.LIMIT_PAGINATION, showProgress);

        } else if (title.equalsIgnoreCase(getString(R.string.label_channels))) {
            // The channel branch needs a Channel under Key.CHANNEL, and its title replaces the
            // label shown in the toolbar.
            Channel channel = (Channel) bundle.getSerializable(Key.CHANNEL);
            setTitle(channel.getTitle());

            presenter.getSeriesListByChannel(channel.getId(), pageCount, showProgress);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_series_list, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean isHandled = true;
        // The up arrow calls finish, which also plays the back animation through the override
        // below.
        if (item.getItemId() == android.R.id.home) {
            finish();
        } else if (item.getItemId() == R.id.action_search) {
            showSearchScreen();
        } else {
            isHandled = super.onOptionsItemSelected(item);
        }
        return isHandled;
    }

    private void showSearchScreen() {
        Intent i = new Intent(this, SearchActivity.class);
        // The search request is the only result handled in onActivityResult.
        startActivityForResult(i, Constants.REQUEST_CODE_SEARCH);
        Utils.animateActivity(this, "zero");
    }

    @Override
    public void finish() {
        super.finish();
        Utils.animateActivity(this, "back");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the search request is acted on, and only when it came back with RESULT_OK and a
        // query in its extras.
        if (resultCode == RESULT_OK) {
            if (requestCode == Constants.REQUEST_CODE_SEARCH) {
                String query = data.getExtras().getString(Key.SEARCH_QUERY);
                MyLog.e("Query: " + query);
                Intent i = new Intent(this, SearchResultActivity.class);
                i.putExtra(Key.SEARCH_QUERY, query);
                startActivityForResult(i, Constants.REQUEST_CODE_SEARCH_RESULT);
            }
        }
    }

    @Override
    public void onRefresh() {
        // Restarts paging at zero and resets the scroll listener so later scrolls count from the
        // first page again; the old items are cleared only when the new result arrives.
        pageCount = 0;
        endlessScrollListener.init();
        loadSeriesList(false);
    }

    @Override
    public void onSeriesSelected(Series item) {
        Intent i = new Intent(this, VideoListActivity.class);
        i.putExtra(Key.TITLE, getString(R.string.label_series));
        i.putExtra(Key.SERIES, item);
        startActivityForResult(i, Constants.REQUEST_CODE_VIDEO_LIST);
        Utils.animateActivity(this, "next");
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    public void showProgress(String message) {
        // One dialog is kept while it is showing; its message is set only when it is created.
        if (waitingDialog == null) {
            waitingDialog = new WaitingDialog(this);
            waitingDialog.setMessage(message);
        }
        // A dialog is not shown on an activity that is finishing.
        if (!isFinishing())
            waitingDialog.show();
    }

    @Override
    public void dismissProgress() {
        if (waitingDialog != null && waitingDialog.isShowing()) {
            waitingDialog.dismiss();
            // Dropping the reference makes the next showProgress build a fresh dialog.
            waitingDialog = null;
        }
    }

    @Override
    public void onGetSeriesListSuccess(List<Series> seriesList, int pgCount) {
        dismissProgress();
        footerProgress.setVisibility(View.GONE);
        lblNoVideoFound.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        // While a refresh is in progress, this result replaces the list instead of extending it,
        // so the old items are cleared first.
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
            this.seriesList.clear();
        }
        // seriesList here is the parameter, not the field. An empty first page shows the tappable
        // retry label, which reloads on a tap; an empty later page just adds nothing.
        if(pageCount == 0 && seriesList.size() ==0){
            lblNoVideoFound.setText(String.format(Constants.RETRY_LABEL, "No "+getString(R.string.label_series)+" found."));
            lblNoVideoFound.setVisibility(View.VISIBLE);
            adapter.notifyDataSetChanged();
        }else{
            this.seriesList.addAll(seriesList);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onGetSeriesListError(String errorMessage, int pgCount) {
        dismissProgress();
        footerProgress.setVisibility(View.GONE);
        swipeRefreshLayout.setRefreshing(false);
        DialogUtils.showMessage(this, errorMessage, 0, true);
        // A failed later page steps pageCount back by one page size and tells the scroll listener,
        // so the next scroll asks for the same page again; for example, 2×LIMIT_PAGINATION becomes
        // LIMIT_PAGINATION. A failed first page hides the grid and shows the retry label.
        if(pageCount > 0){
            pageCount = pageCount - Constants.LIMIT_PAGINATION;
            endlessScrollListener.rollback(pageCount);
        }else{
            recyclerView.setVisibility(View.GONE);
            lblNoVideoFound.setVisibility(View.VISIBLE);
        }
    }
}
