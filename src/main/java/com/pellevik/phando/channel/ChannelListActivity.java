/*
 * Shows channels in a two-column grid, loading them through a ChannelPresenter that answers
 * through the ChannelView callbacks. onCreate builds the list, adapter and scroll listener, then
 * requests the first page. Each load shows a waiting dialog that the success or error callback
 * dismisses. channelList is shared with the adapter, so the callbacks change it and then call
 * notifyDataSetChanged. pageCount is zero on the first or refreshed load, which decides the empty
 * label and whether endless scrolling is attached.
 */
package com.pellevik.phando.channel;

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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pellevik.phando.R;
import com.pellevik.phando.constants.Constants;
import com.pellevik.phando.constants.Key;
import com.pellevik.phando.home.VideoListActivity;
import com.pellevik.phando.search.SearchActivity;
import com.pellevik.phando.search.SearchResultActivity;
import com.pellevik.phando.ui.WaitingDialog;
import com.pellevik.phando.utils.DialogUtils;
import com.pellevik.phando.utils.EndlessScrollListener;
import com.pellevik.phando.utils.MyLog;
import com.pellevik.phando.utils.NormalRecycleMarginDecoration;
import com.pellevik.phando.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class ChannelListActivity extends AppCompatActivity
        implements SwipeRefreshLayout.OnRefreshListener,
        ChannelView,
        ChannelListRecyclerAdapter.ChannelSelectedListener {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.swipetorefresh_base)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.footer_progress_series_list)
    View footerProgress;
    @BindView(R.id.lbl_no_video)
    TextView lblNoVideoFound;

    private ChannelPresenter presenter;
    private List<Channel> channelList;
    private ChannelListRecyclerAdapter adapter;
    private EndlessScrollListener endlessScrollListener;
    private WaitingDialog waitingDialog;
    /**
     * Zero for the first or refreshed load, otherwise the currentPage reported by onLoadMore;
     * onGetChannelsError moves it back by LIMIT_PAGINATION.
     */
    private int pageCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_series_list);
        ButterKnife.bind(this);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        setTitle(R.string.label_channels);

        GridLayoutManager manager = new GridLayoutManager(this,2);
        recyclerView.setLayoutManager(manager);
        recyclerView.setHasFixedSize(true);

        pageCount = 0;
        // Built here but added to the RecyclerView only when a first page returns at least
        // LIMIT_PAGINATION items.
        endlessScrollListener = new EndlessScrollListener(manager) {
            @Override
            public void onLoadMore(int currentPage) {
                pageCount = currentPage;
                footerProgress.setVisibility(View.VISIBLE);
                loadChannelList(false);
            }
        };

        channelList = new ArrayList<>();
        // The adapter keeps this same list object, so the clear and addAll calls below show up
        // after notifyDataSetChanged.
        adapter = new ChannelListRecyclerAdapter(this, channelList, this);
        recyclerView.setAdapter(adapter);
        NormalRecycleMarginDecoration decoration = new NormalRecycleMarginDecoration(this);
        recyclerView.addItemDecoration(decoration);

        swipeRefreshLayout.setOnRefreshListener(this);

        pageCount = 0;
        presenter = new ChannelPresenterImpl(this);
        loadChannelList(true);
    }

    private void loadChannelList(boolean showProgress) {
        // The dialog is shown on every load whatever the flag; the flag only reaches the
        // presenter.
        showProgress("");
        presenter.getChannels(showProgress);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_series_list, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean isHandled = true;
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
        Intent intent = new Intent(this, SearchActivity.class);
        // The search request is matched in onActivityResult to open the results screen.
        startActivityForResult(intent, Constants.REQUEST_CODE_SEARCH);
        Utils.animateActivity(this, "zero");
    }

    @Override
    public void finish() {
        super.finish();
        Utils.animateActivity(this,"back");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from SearchActivity is handled; a RESULT_OK reply must carry
        // extras, because the query is read from them without a null check.
        if (resultCode == RESULT_OK && requestCode == Constants.REQUEST_CODE_SEARCH) {
            String query = data.getExtras().getString(Key.SEARCH_QUERY);
            MyLog.e("Query: " + query);
            Intent intent = new Intent(this, SearchResultActivity.class);
            intent.putExtra(Key.SEARCH_QUERY, query);
            startActivityForResult(intent, Constants.REQUEST_CODE_SEARCH_RESULT);
        }
    }

    @Override
    public void onRefresh() {
        // channelList is left intact here; old items stay on screen until onGetChannelsSuccess
        // sees the refresh still running and clears them.
        pageCount = 0;
        endlessScrollListener.init();
        loadChannelList(false);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    public void showProgress(String message) {
        // The message is set only when a dialog is created; dismissProgress nulls the field so the
        // next load builds a fresh dialog.
        if(waitingDialog == null) {
            waitingDialog = new WaitingDialog(this);
            waitingDialog.setMessage(message);
        }
        waitingDialog.show();
    }

    @Override
    public void dismissProgress() {
        if (waitingDialog != null && waitingDialog.isShowing()) {
            waitingDialog.dismiss();
            waitingDialog = null;
        }
    }

    @Override
    public void onGetChannelsSuccess(List<Channel> items) {
        dismissProgress();
        footerProgress.setVisibility(View.GONE);
        lblNoVideoFound.setVisibility(View.GONE);

        // A pull-to-refresh result replaces the list rather than appending to it.
        if(swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
            channelList.clear();
        }

        if (pageCount == 0 && items.size() == 0) {
            lblNoVideoFound.setText(String.format(Constants.RETRY_LABEL, "No series found."));
            lblNoVideoFound.setVisibility(View.VISIBLE);
            adapter.notifyDataSetChanged();
        } else {
            // For example, a first page with fewer than LIMIT_PAGINATION items adds no scroll
            // listener, so no further page is ever requested.
            if (pageCount == 0 && items.size() >= Constants.LIMIT_PAGINATION) {
                recyclerView.addOnScrollListener(endlessScrollListener);
            }
            channelList.addAll(items);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onGetChannelsError(String errorMessage) {
        dismissProgress();
        swipeRefreshLayout.setRefreshing(false);
        DialogUtils.showMessage(this, errorMessage, 0, true);
        // From zero, pageCount becomes minus LIMIT_PAGINATION, so a second error with no success
        // or reset in between skips this block.
        if (pageCount >= 0) {
            pageCount = pageCount - Constants.LIMIT_PAGINATION;
            endlessScrollListener.rollback(pageCount);
        }
    }

    @Override
    public void onChannelSelected(Channel channel) {
        // Channel goes into the Intent as an extra, so it must be Serializable or Parcelable.
        Intent intent = new Intent(this, VideoListActivity.class);
        intent.putExtra(Key.TITLE, getString(R.string.label_channels));
        // No result for this request is handled in this class.
        intent.putExtra(Key.CHANNEL, channel);
        startActivityForResult(intent, Constants.REQUEST_CODE_CHANNEL_LIST);
        Utils.animateActivity(this, "next");
    }
}
