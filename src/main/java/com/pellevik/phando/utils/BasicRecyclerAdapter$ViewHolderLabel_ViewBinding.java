/*
 * Connects a BasicRecyclerAdapter label holder's text field to the label view in its row, and sets
 * it back to null on unbind.
 */
package com.pellevik.phando.utils;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.pellevik.phando.R;

public class BasicRecyclerAdapter$ViewHolderLabel_ViewBinding implements Unbinder {
  private BasicRecyclerAdapter.ViewHolderLabel target;

  @UiThread
  public BasicRecyclerAdapter$ViewHolderLabel_ViewBinding(BasicRecyclerAdapter.ViewHolderLabel target,
      View source) {
    this.target = target;

    // The lookup throws if the id is missing or the view is not a TextView, and names the field.
    target.txtLabel = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.txt_label, "field 'txtLabel'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BasicRecyclerAdapter.ViewHolderLabel target = this.target;
    // target is nulled on the first unbind, so calling it again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtLabel = null;
  }
}
