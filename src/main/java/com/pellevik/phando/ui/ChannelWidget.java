/*
 * Horizontal row on the home screen that lists channels under a category title. Inflation triggers
 * init, which inflates the shared home_widget layout, wires a horizontal RecyclerView to an
 * adapter built over the channels list, and starts with that list empty. setChannels replaces the
 * list's contents and onGetChannelsSuccess appends to it; both then notify the adapter. Tapping a
 * channel opens VideoListActivity for it when the network is available.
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
import com.pellevik.phando.channel.Channel;
import com.pellevik.phando.channel.ChannelPresenter;
import com.pellevik.phando.channel.ChannelPresenterImpl;
import com.pellevik.phando.channel.ChannelSelectedListener;
import com.pellevik.phando.channel.ChannelView;
import com.pellevik.phando.constants.Constants;
import com.pellevik.phando.constants.Key;
import com.pellevik.phando.home.HorizontalChannelsRecyclerAdapter;
import com.pellevik.phando.home.VideoListActivity;
import com.pellevik.phando.splash.Category;
import com.pellevik.phando.utils.DialogUtils;
import com.pellevik.phando.utils.EndlessScrollListener;
import com.pellevik.phando.utils.HomeItemsRecyclerViewMarginDecoration;
import com.pellevik.phando.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class ChannelWidget extends LinearLayout implements ChannelView, ChannelSelectedListener {

    private TextView txtTitle;
    private RecyclerView recyclerView;
    private WaitingWheel paginationProgress;
    private AttributeSet attrs;
    private Context context;
    private ChannelPresenter channelPresenter;
    private EndlessScrollListener endlessScrollListener;
    private List<Channel> channels;
    HorizontalChannelsRecyclerAdapter recyclerAdapter;
    /**
     * Both constructors only store the context. Child views exist only after onFinishInflate, so
     * setCategory and setChannels need inflation to have finished.
     */
    public ChannelWidget(Context context) {
        super(context);
        this.context = context;
    }

    public ChannelWidget(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.attrs = attrs;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // init runs here rather than in a constructor, so the widget is set up only when it is
        // inflated from XML.
        init();
    }

    private void init() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Attaches the layout to this LinearLayout; the ids looked up below come from that layout.
        View view = inflater.inflate(R.layout.home_widget, this, true);
        txtTitle = view.findViewById(R.id.txt_title);
        recyclerView = view.findViewById(R.id.recyclerview_home_items);
        paginationProgress = view.findViewById(R.id.pagination_progress);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addItemDecoration(new HomeItemsRecyclerViewMarginDecoration(context));
        channelPresenter = new ChannelPresenterImpl(this);
        endlessScrollListener = new EndlessScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore(int totalItemsCount) {
            }
        };
        recyclerView.setNestedScrollingEnabled(true);
        // Created before the adapter, and afterwards only cleared and refilled, never reassigned.
        channels = new ArrayList<>();
        recyclerAdapter= new HorizontalChannelsRecyclerAdapter(context, channels, this);
        recyclerView.setAdapter(recyclerAdapter);

    }


    public void setCategory(Category category) {
        txtTitle.setText(category.getName());
    }

    /**
     * Replaces the contents. An empty list hides the whole widget, any other shows it, and ten or
     * more items attach the scroll listener.
     */
    public void setChannels(List<Channel> channels) {
        // Copies the given items into the field's list rather than swapping the reference, keeping
        // the list that was handed to the adapter.
        this.channels.clear();
        this.channels.addAll(channels);
        recyclerAdapter.notifyDataSetChanged();
        // Made visible first, so a widget hidden by an earlier empty list reappears when items
        // arrive.
        setVisibility(VISIBLE);
        if (channels.size() == 0) {
            setVisibility(GONE);
        } else if (channels.size() >= Constants.LIMIT_PAGINATION) {
            // Removing before adding keeps repeated calls from registering the same listener
            // twice.
            recyclerView.removeOnScrollListener(endlessScrollListener);
            recyclerView.addOnScrollListener(endlessScrollListener);
        }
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
    public void onGetChannelsSuccess(List<Channel> channels) {
        // Appends instead of replacing, unlike setChannels.
        this.channels.addAll(channels);
        recyclerAdapter.notifyDataSetChanged();
    }

    @Override
    public void onGetChannelsError(String errorMessage) {

    }

    @Override
    public void onChannelSelected(Channel channel) {
        if (Utils.isNetworkAvailable(context)) {
            // Assumes the widget was inflated with an Activity context; any other context makes
            // this cast throw ClassCastException.
            Activity activity = (Activity) context;
            Intent intent = new Intent(activity, VideoListActivity.class);
            intent.putExtra(Key.TITLE, activity.getString(R.string.label_channels));
            intent.putExtra(Key.CHANNEL, channel);
            activity.startActivityForResult(intent, Constants.REQUEST_CODE_VIDEO_LIST);
            Utils.animateActivity(activity, "next");
        } else {
            // Offline taps only show a message and open nothing.
            DialogUtils.showMessage(context, Constants.NETWORK_ERROR, 0, false);
        }
    }
}
