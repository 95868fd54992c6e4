/*
 * Shows one category's series as a horizontal, paged row of cards and opens a series' video list
 * when a card is tapped. Views, presenter, adapter and scroll listener are all built once the
 * widget is inflated, so setCategory and setSeriesList must only be called after that.
 * setSeriesList supplies the first page and turns on scroll paging only when that page is full.
 * Later pages come through the presenter, which reports back through showProgress, dismissProgress
 * and the onGetSeriesList callbacks. One list object is shared with the adapter and changed in
 * place.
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

import com.pellevik.phando.R;
import com.pellevik.phando.constants.Constants;
import com.pellevik.phando.constants.Key;
import com.pellevik.phando.home.HorizontalSeriesRecyclerAdapter;
import com.pellevik.phando.home.VideoListActivity;
import com.pellevik.phando.series.Series;
import com.pellevik.phando.series.SeriesListPresenterImpl;
import com.pellevik.phando.series.SeriesPresenter;
import com.pellevik.phando.series.SeriesSelectedListener;
import com.pellevik.phando.series.SeriesView;
import com.pellevik.phando.splash.Category;
import com.pellevik.phando.utils.DialogUtils;
import com.pellevik.phando.utils.EndlessScrollListener;
import com.pellevik.phando.utils.HomeItemsRecyclerViewMarginDecoration;
import com.pellevik.phando.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class SeriesWidget extends LinearLayout implements SeriesSelectedListener, SeriesView {

    private Context context;
    private AttributeSet attrs;

    private TextView txtTitle;
    private RecyclerView recyclerView;
    private WaitingWheel paginationProgress;

    private SeriesPresenter seriesPresenter;
    private EndlessScrollListener endlessScrollListener;

    private List<Series> seriesList;
    HorizontalSeriesRecyclerAdapter recyclerAdapter;

    public SeriesWidget(Context context) {
        super(context);
        this.context = context;
    }

    public SeriesWidget(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.attrs = attrs;
    }

    /**
     * onFinishInflate runs only when the widget comes from XML, and it is the only caller of init,
     * so a widget built in code has no child views or presenter.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        init();
    }

    private void init() {

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Because attachToRoot is true, the returned view is this widget itself, so the lookups
        // below search its new children.
        View view = inflater.inflate(R.layout.home_widget, this, true);

        txtTitle = view.findViewById(R.id.txt_title);
        recyclerView = view.findViewById(R.id.recyclerview_home_items);
        paginationProgress = view.findViewById(R.id.pagination_progress);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL,
                false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addItemDecoration(new HomeItemsRecyclerViewMarginDecoration(context));

        // The presenter is given this widget as its SeriesView, so its results and progress calls
        // land in the methods at the end of this class.
        seriesPresenter = new SeriesListPresenterImpl(this);

        endlessScrollListener = new EndlessScrollListener(linearLayoutManager) {
            // Each page the scroll listener asks for is requested with LIMIT_PAGINATION as the
            // size.
            @Override
            public void onLoadMore(int page) {
                seriesPresenter.getSeriesList(page, Constants.LIMIT_PAGINATION, true);
            }
        };

        recyclerView.setNestedScrollingEnabled(true);

        // The adapter keeps this same list object, so every later change mutates it in place and
        // then notifies the adapter.
        seriesList = new ArrayList<>();
        recyclerAdapter = new HorizontalSeriesRecyclerAdapter(context, seriesList, this);
        recyclerView.setAdapter(recyclerAdapter);
    }

    public void setCategory(Category item) {
        txtTitle.setText(item.getName());
    }

    public void setSeriesList(List<Series> seriesList) {
        this.seriesList.clear();
        this.seriesList.addAll(seriesList);
        recyclerAdapter.notifyDataSetChanged();

        // An empty first page hides the whole widget, and a later call with series shows it again.
        setVisibility(VISIBLE);
        // This checks the parameter, not the field, though both hold the same items here.
        if(seriesList.size() == 0) {
            setVisibility(GONE);
        } else if(seriesList.size() >= Constants.LIMIT_PAGINATION) {
            // Removing first keeps repeated calls from adding the listener twice; a short first
            // page (e.g. 7 items with a limit of 10) never turns paging on.
            recyclerView.removeOnScrollListener(endlessScrollListener);
            recyclerView.addOnScrollListener(endlessScrollListener);
        }
    }

    @Override
    public void onSeriesSelected(Series item) {
        if (Utils.isNetworkAvailable(context)) {

            // The cast requires the widget's context to be an Activity itself; a wrapped context
            // would throw ClassCastException.
            Activity activity = (Activity) context;
            Intent intent = new Intent(activity, VideoListActivity.class);
            intent.putExtra(Key.TITLE, activity.getString(R.string.label_series));
            intent.putExtra(Key.SERIES, item);
            // The result returns to the hosting activity under REQUEST_CODE_VIDEO_LIST.
            activity.startActivityForResult(intent, Constants.REQUEST_CODE_VIDEO_LIST);
            Utils.animateActivity(activity, "next");
        } else {
            DialogUtils.showMessage(context, Constants.NETWORK_ERROR, 0, false);
        }
    }

    @Override
    public void showProgress(String msg) {
        // msg is not shown; only the pagination spinner is toggled.
        paginationProgress.setVisibility(View.VISIBLE);
    }

    @Override
    public void dismissProgress() {
        paginationProgress.setVisibility(View.GONE);
    }

    @Override
    public void onGetSeriesListSuccess(List<Series> seriesList, int page) {
        // Unlike setSeriesList, this appends, so a fetched page goes after the items already
        // shown.
        this.seriesList.addAll(seriesList);
        recyclerAdapter.notifyDataSetChanged();
    }

    @Override
    public void onGetSeriesListError(String message, int page) {
        // The scroll listener gets the failed page minus LIMIT_PAGINATION, e.g. 20 - 10 = 10 when
        // the limit is 10.
        endlessScrollListener.rollback(page-Constants.LIMIT_PAGINATION);
    }
}
