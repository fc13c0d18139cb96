/*
 * Butter Knife binding for XeWebActivity: the constructor finds iv_return in the given view, by
 * default the window's decor view, and assigns it, and unbind clears it.
 */
package com.example.mentaldrillapp.web;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.mentaldrillapp.R;

public class XeWebActivity_ViewBinding implements Unbinder {
  private XeWebActivity target;

  @UiThread
  public XeWebActivity_ViewBinding(XeWebActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public XeWebActivity_ViewBinding(XeWebActivity target, View source) {
    this.target = target;

    target.iv_return = Utils.findRequiredViewAsType(source, R.id.iv_return, "field 'iv_return'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    XeWebActivity target = this.target;
    // A second unbind fails because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_return = null;
  }
}
