/*
 * Binds Channel items into SeriesViewHolder cells for the channel grid and forwards taps to a
 * ChannelSelectedListener. It reads from the list object the caller passes in, so the caller
 * changes that list and notifies the adapter rather than handing over new data.
 */
package com.pellevik.phando.channel;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pellevik.phando.R;
import com.pellevik.phando.series.SeriesViewHolder;
import com.pellevik.phando.utils.Utils;

import java.util.List;

public class ChannelListRecyclerAdapter extends RecyclerView.Adapter<SeriesViewHolder> {

    private List<Channel> mItems;
    private Context activity;
    private ChannelSelectedListener listener;

    public ChannelListRecyclerAdapter(Context activity, List<Channel> items,
                                      ChannelSelectedListener listener) {
        this.activity = activity;
        mItems = items;
        this.listener = listener;
    }

    @Override
    public SeriesViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.tuple_channel_series, viewGroup, false);
        return new SeriesViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SeriesViewHolder viewHolder, int i) {
        final Channel channel = mItems.get(i);
        viewHolder.txtTitle.setText(channel.getTitle());

        // The click handler captures the channel bound at this position, so a tap reports that
        // channel.
        viewHolder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                listener.onChannelSelected(channel);
            }
        });

        Utils.displayImage(activity, channel.getThumbnail(), R.drawable.image_placeholder, R.drawable.error_placeholder, viewHolder.imgThumbnail);
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    /**
     * ChannelListActivity implements this nested interface, not the top-level
     * ChannelSelectedListener of the same name.
     */
    public interface ChannelSelectedListener {
        void onChannelSelected(Channel channel);
    }
}
