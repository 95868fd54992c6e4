/*
 * Performs the view lookups for NativeAdViewHolderSmall. The constructor assigns the holder's
 * fields from the source view by id. unbind sets those fields to null and detaches the holder, so
 * it can be unbound only once.
 */
package com.pellevik.phando.nativeads;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pellevik.phando.R;

public class NativeAdViewHolderSmall_ViewBinding implements Unbinder {
  private NativeAdViewHolderSmall target;

  @UiThread
  public NativeAdViewHolderSmall_ViewBinding(NativeAdViewHolderSmall target, View source) {
    this.target = target;

    // container is looked up without a type check because the field is a plain View. The other
    // lookups also check the view's class and fail with the quoted field name.
    target.container = Utils.findRequiredView(source, R.id.container_ad, "field 'container'");
    target.adChoiceContainer = Utils.findRequiredViewAsType(source, R.id.ad_choices_container, "field 'adChoiceContainer'", LinearLayout.class);
    target.txtAdTitle = Utils.findRequiredViewAsType(source, R.id.txt_ad_title, "field 'txtAdTitle'", TextView.class);
    target.txtAdSubtitle = Utils.findRequiredViewAsType(source, R.id.txt_ad_subtitle, "field 'txtAdSubtitle'", TextView.class);
    target.imgThumbnail = Utils.findRequiredViewAsType(source, R.id.img_thumbnail, "field 'imgThumbnail'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NativeAdViewHolderSmall target = this.target;
    // A null target means unbind already ran, so a repeated call throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;
    target.adChoiceContainer = null;
    target.txtAdTitle = null;
    target.txtAdSubtitle = null;
    target.imgThumbnail = null;
  }
}
