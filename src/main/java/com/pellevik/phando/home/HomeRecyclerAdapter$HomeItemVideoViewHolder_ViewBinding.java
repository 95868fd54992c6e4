/*
 * Binds the video row holder's HomeWidget to its view, and clears it in unbind. A second unbind
 * throws, because target is nulled on the first.
 */
package com.pellevik.phando.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pellevik.phando.R;
import com.pellevik.phando.ui.HomeWidget;

public class HomeRecyclerAdapter$HomeItemVideoViewHolder_ViewBinding implements Unbinder {
  private HomeRecyclerAdapter.HomeItemVideoViewHolder target;

  @UiThread
  public HomeRecyclerAdapter$HomeItemVideoViewHolder_ViewBinding(
      HomeRecyclerAdapter.HomeItemVideoViewHolder target, View source) {
    this.target = target;

    // Throws if home_widget is absent from the layout or is not a HomeWidget.
    target.homeWidget = Utils.findRequiredViewAsType(source, R.id.home_widget, "field 'homeWidget'", HomeWidget.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeRecyclerAdapter.HomeItemVideoViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.homeWidget = null;
  }
}
