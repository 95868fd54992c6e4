/*
 * Binds the series row holder's SeriesWidget to its view, and clears it in unbind. A second unbind
 * throws, because target is nulled on the first.
 */
package com.pellevik.phando.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pellevik.phando.R;
import com.pellevik.phando.ui.SeriesWidget;

public class HomeRecyclerAdapter$HomeItemSeriesViewHolder_ViewBinding implements Unbinder {
  private HomeRecyclerAdapter.HomeItemSeriesViewHolder target;

  @UiThread
  public HomeRecyclerAdapter$HomeItemSeriesViewHolder_ViewBinding(
      HomeRecyclerAdapter.HomeItemSeriesViewHolder target, View source) {
    this.target = target;

    // Throws if series_widget is absent from the layout or is not a SeriesWidget.
    target.seriesWidget = Utils.findRequiredViewAsType(source, R.id.series_widget, "field 'seriesWidget'", SeriesWidget.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeRecyclerAdapter.HomeItemSeriesViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.seriesWidget = null;
  }
}
