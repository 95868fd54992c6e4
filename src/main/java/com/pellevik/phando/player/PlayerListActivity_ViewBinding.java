/*
 * Looks up the list and the bottom banner frame in a view tree, stores them in the activity's
 * fields, and clears them again on unbind. A required lookup throws an exception naming the field
 * when its id is missing or the view has the wrong type.
 */
package com.pellevik.phando.player;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pellevik.phando.R;

/**
 * Binds the player list and the bottom banner container of PlayerListActivity.
 */
public class PlayerListActivity_ViewBinding implements Unbinder {
  private PlayerListActivity target;

  @UiThread
  public PlayerListActivity_ViewBinding(PlayerListActivity target) {
    // With no source given, the search covers the activity's decor view, that is, its whole
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PlayerListActivity_ViewBinding(PlayerListActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.adContainerBottomBanner = Utils.findRequiredViewAsType(source, R.id.video_player_screen_bottom_banner_container, "field 'adContainerBottomBanner'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlayerListActivity target = this.target;
    // A second unbind throws instead of doing nothing, because the first one has already nulled
    // target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.adContainerBottomBanner = null;
  }
}
