/*
 * Connects SeriesListActivity's annotated fields to views in its layout and wires the no-video
 * label's click to onClickNoVideoLabel; unbind undoes both. The one-argument constructor looks
 * views up in the window's decor view, so setContentView must have run first. A required view that
 * is missing or of the wrong type fails when binding, not later.
 */
package com.pellevik.phando.series;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pellevik.phando.R;

public class SeriesListActivity_ViewBinding implements Unbinder {
  private SeriesListActivity target;

  /**
   * Kept so that unbind can take the click listener off the label.
   */
  private View view2131230884;

  @UiThread
  public SeriesListActivity_ViewBinding(SeriesListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SeriesListActivity_ViewBinding(final SeriesListActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.footerProgress = Utils.findRequiredView(source, R.id.footer_progress_series_list, "field 'footerProgress'");
    view = Utils.findRequiredView(source, R.id.lbl_no_video, "field 'lblNoVideoFound' and method 'onClickNoVideoLabel'");
    target.lblNoVideoFound = Utils.castView(view, R.id.lbl_no_video, "field 'lblNoVideoFound'", TextView.class);
    view2131230884 = view;
    // DebouncingOnClickListener drops repeat taps that come in too quickly, so a burst of taps
    // does not start several reloads.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickNoVideoLabel();
      }
    });
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipetorefresh_base, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.adContainerBanner = Utils.findRequiredViewAsType(source, R.id.series_screen_bottom_banner_container, "field 'adContainerBanner'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SeriesListActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the fields so the activity holds no views after unbinding.
    target.recyclerView = null;
    target.footerProgress = null;
    target.lblNoVideoFound = null;
    target.swipeRefreshLayout = null;
    target.adContainerBanner = null;

    view2131230884.setOnClickListener(null);
    view2131230884 = null;
  }
}
