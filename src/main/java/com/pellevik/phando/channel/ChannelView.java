/*
 * Callbacks that a presenter calls with a loaded channel list or an error message.
 */
package com.pellevik.phando.channel;

import com.pellevik.phando.retrofit.SuperView;

import java.util.List;

public interface ChannelView extends SuperView {
    void onGetChannelsSuccess(List<Channel> channelList);
    void onGetChannelsError(String errorMessage);
}
