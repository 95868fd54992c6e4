package com.pellevik.phando.home;

import android.content.Context;

import com.pellevik.phando.channel.Channel;
import com.pellevik.phando.channel.ChannelListRecyclerAdapter;

import java.util.List;

/**
 * The channel cells of the home channel row.
 */
public class HorizontalChannelsRecyclerAdapter extends ChannelListRecyclerAdapter {

    public HorizontalChannelsRecyclerAdapter(Context context, List<Channel> items,
                                             final com.pellevik.phando.channel.ChannelSelectedListener listener) {
        super(context, items, new ChannelListRecyclerAdapter.ChannelSelectedListener() {
            @Override
            public void onChannelSelected(Channel channel) {
                listener.onChannelSelected(channel);
            }
        });
    }
}
