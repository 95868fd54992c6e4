/*
 * Binds the channel row holder's ChannelWidget to its view, and clears it again in unbind. unbind
 * may run only once: it nulls target first, so a second call throws IllegalStateException.
 */
package com.pellevik.phando.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pellevik.phando.R;
import com.pellevik.phando.ui.ChannelWidget;

public class HomeRecyclerAdapter$HomeItemChannelViewHolder_ViewBinding implements Unbinder {
  private HomeRecyclerAdapter.HomeItemChannelViewHolder target;

  @UiThread
  public HomeRecyclerAdapter$HomeItemChannelViewHolder_ViewBinding(
      HomeRecyclerAdapter.HomeItemChannelViewHolder target, View source) {
    this.target = target;

    // Throws if the layout lacks channel_widget or that view is not a ChannelWidget.
    target.channelWidget = Utils.findRequiredViewAsType(source, R.id.channel_widget, "field 'channelWidget'", ChannelWidget.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeRecyclerAdapter.HomeItemChannelViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.channelWidget = null;
  }
}
