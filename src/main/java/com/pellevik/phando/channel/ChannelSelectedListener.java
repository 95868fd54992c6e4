/*
 * Callback receiving a chosen channel, separate from the adapter's nested interface.
 */
package com.pellevik.phando.channel;

public interface ChannelSelectedListener {
    void onChannelSelected(Channel channel);
}
