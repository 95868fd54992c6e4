/*
 * Presenter contract for requesting channels, extending the shared SuperPresenter.
 */
package com.pellevik.phando.channel;

import com.pellevik.phando.retrofit.SuperPresenter;

public interface ChannelPresenter extends SuperPresenter {
    void getChannels(boolean isCached);
}
