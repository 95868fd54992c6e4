/*
 * Binds the header row holder's container and title views, and clears both in unbind.
 * HomeRecyclerAdapter resizes the container and makes it clickable, so it must be a ViewGroup.
 * unbind throws if it is called a second time.
 */
package com.pellevik.phando.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pellevik.phando.R;

public class HomeRecyclerAdapter$HomeItemHeaderViewHolder_ViewBinding implements Unbinder {
  private HomeRecyclerAdapter.HomeItemHeaderViewHolder target;

  @UiThread
  public HomeRecyclerAdapter$HomeItemHeaderViewHolder_ViewBinding(
      HomeRecyclerAdapter.HomeItemHeaderViewHolder target, View source) {
    this.target = target;

    // Both lookups are required: a missing id or a wrong view type throws here, when the holder is
    // created.
    target.container = Utils.findRequiredViewAsType(source, R.id.container_header, "field 'container'", ViewGroup.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_your_horoscope, "field 'txtTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeRecyclerAdapter.HomeItemHeaderViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;
    target.txtTitle = null;
  }
}
