/*
 * Performs the view lookups for NativeAdViewHolderHome. The constructor fills each of the holder's
 * bound fields from the source view by id, checking the view's class. unbind sets those fields to
 * null so the holder no longer references the views. A binding can be unbound only once, and a
 * second call throws.
 */
package com.pellevik.phando.nativeads;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.ads.MediaView;
import com.pellevik.phando.R;

public class NativeAdViewHolderHome_ViewBinding implements Unbinder {
  /**
   * The holder whose fields this binding fills; it becomes null after unbind, and that is how a
   * repeated unbind is detected.
   */
  private NativeAdViewHolderHome target;

  @UiThread
  public NativeAdViewHolderHome_ViewBinding(NativeAdViewHolderHome target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the quoted field if the id is absent or the view is
    // not of the given class. A successful constructor therefore leaves every field non-null.
    target.container = Utils.findRequiredViewAsType(source, R.id.container_ad_home, "field 'container'", ViewGroup.class);
    target.adChoiceContainer = Utils.findRequiredViewAsType(source, R.id.ad_choices_container, "field 'adChoiceContainer'", LinearLayout.class);
    target.imgAdIcon = Utils.findRequiredViewAsType(source, R.id.img_native_ad_icon, "field 'imgAdIcon'", ImageView.class);
    target.txtAdTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtAdTitle'", TextView.class);
    target.txtSocialContext = Utils.findRequiredViewAsType(source, R.id.txt_social_context, "field 'txtSocialContext'", TextView.class);
    target.txtAdBody = Utils.findRequiredViewAsType(source, R.id.txt_body, "field 'txtAdBody'", TextView.class);
    target.txtCallToAction = Utils.findRequiredViewAsType(source, R.id.txt_callToAction, "field 'txtCallToAction'", TextView.class);
    target.mediaView = Utils.findRequiredViewAsType(source, R.id.img_thumbnail, "field 'mediaView'", MediaView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is copied and cleared before the fields are nulled. Any later unbind then meets a
    // null target and throws instead of running twice.
    NativeAdViewHolderHome target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;
    target.adChoiceContainer = null;
    target.imgAdIcon = null;
    target.txtAdTitle = null;
    target.txtSocialContext = null;
    target.txtAdBody = null;
    target.txtCallToAction = null;
    target.mediaView = null;
  }
}
