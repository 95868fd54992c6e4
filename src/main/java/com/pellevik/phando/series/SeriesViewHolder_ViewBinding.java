/*
 * Fills the holder's container, thumbnail and title fields by looking up their ids under the row
 * view, and sets them to null again on unbind. A missing id, or a thumbnail or title view of the
 * wrong type, makes construction throw with the field's name.
 */
package com.pellevik.phando.series;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pellevik.phando.R;

/**
 * Binds the container, thumbnail and title of a series or channel cell.
 */
public class SeriesViewHolder_ViewBinding implements Unbinder {
  private SeriesViewHolder target;

  @UiThread
  public SeriesViewHolder_ViewBinding(SeriesViewHolder target, View source) {
    this.target = target;

    // The container is looked up without a type check because the field accepts any View.
    target.container = Utils.findRequiredView(source, R.id.container_channel_series, "field 'container'");
    target.imgThumbnail = Utils.findRequiredViewAsType(source, R.id.img_thumbnail, "field 'imgThumbnail'", ImageView.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SeriesViewHolder target = this.target;
    // Unbinding twice throws, because the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;
    target.imgThumbnail = null;
    target.txtTitle = null;
  }
}
