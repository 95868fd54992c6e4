/*
 * Binds the view fields of a video row holder by looking up each required view in the row's
 * inflated layout by resource id, and clears those fields again on unbind. The constructor fills
 * the target's fields and keeps the target; unbind nulls the same fields and drops the target.
 * unbind can succeed only once per binding.
 */
package com.pellevik.phando.player;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pellevik.phando.R;
import com.pellevik.phando.ui.VerticalMarqueeTextView;

public class PlayerListRecyclerAdapter$ViewHolderVideo_ViewBinding implements Unbinder {
  private PlayerListRecyclerAdapter.ViewHolderVideo target;

  @UiThread
  public PlayerListRecyclerAdapter$ViewHolderVideo_ViewBinding(PlayerListRecyclerAdapter.ViewHolderVideo target,
      View source) {
    this.target = target;

    // Each required lookup throws with the quoted field name if the id is missing from the layout,
    // so a layout change surfaces here rather than as a later null field.
    target.seriesName = Utils.findRequiredViewAsType(source, R.id.txt_series_name, "field 'seriesName'", TextView.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    target.txtAge = Utils.findRequiredViewAsType(source, R.id.txt_age, "field 'txtAge'", TextView.class);
    target.txtDescription = Utils.findRequiredViewAsType(source, R.id.txt_description, "field 'txtDescription'", VerticalMarqueeTextView.class);
    target.videoPlayerContainer = Utils.findRequiredViewAsType(source, R.id.framelayout_videoplayer, "field 'videoPlayerContainer'", FrameLayout.class);
    // These three fields are plain View, so they need no type check, only presence.
    target.container = Utils.findRequiredView(source, R.id.container_video, "field 'container'");
    target.btnNextVideo = Utils.findRequiredView(source, R.id.img_more_video, "field 'btnNextVideo'");
    target.btnPopoutWindow = Utils.findRequiredView(source, R.id.btn_popout_window, "field 'btnPopoutWindow'");
  }

  @Override
  @CallSuper
  public void unbind() {
    PlayerListRecyclerAdapter.ViewHolderVideo target = this.target;
    // A second unbind call reaches this check and fails.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so any later unbind call hits the check above.
    this.target = null;

    target.seriesName = null;
    target.txtTitle = null;
    target.txtAge = null;
    target.txtDescription = null;
    target.videoPlayerContainer = null;
    target.container = null;
    target.btnNextVideo = null;
    target.btnPopoutWindow = null;
  }
}
