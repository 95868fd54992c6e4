/*
 * Connects a BasicRecyclerAdapter item holder's title and check-mark fields to views in its row,
 * and sets them back to null on unbind.
 */
package com.pellevik.phando.utils;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.pellevik.phando.R;

public class BasicRecyclerAdapter$ViewHolderItem_ViewBinding implements Unbinder {
  private BasicRecyclerAdapter.ViewHolderItem target;

  @UiThread
  public BasicRecyclerAdapter$ViewHolderItem_ViewBinding(BasicRecyclerAdapter.ViewHolderItem target,
      View source) {
    this.target = target;

    // The lookup throws if the id is missing or the view is not a TextView, and names the field in
    // the message.
    target.txtTitle = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.txt_item, "field 'txtTitle'", TextView.class);
    target.viewCheck = butterknife.internal.Utils.findRequiredView(source, R.id.img_check, "field 'viewCheck'");
  }

  @Override
  @CallSuper
  public void unbind() {
    BasicRecyclerAdapter.ViewHolderItem target = this.target;
    // target is nulled on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtTitle = null;
    target.viewCheck = null;
  }
}
