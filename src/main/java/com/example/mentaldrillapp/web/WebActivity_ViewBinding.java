/*
 * Binds WebActivity's return icon, title, web view and two layout rows from a root view, and nulls
 * them on unbind. A view that is missing or of the wrong type stops the binding with an error
 * naming the field.
 */
package com.example.mentaldrillapp.web;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.mentaldrillapp.R;
import com.example.mentaldrillapp.view.VIvoWebview;

// ButterKnife binding of WebActivity, in the generated form.
public class WebActivity_ViewBinding implements Unbinder {
  private WebActivity target;

  @UiThread
  public WebActivity_ViewBinding(WebActivity target) {
    // Uses the window's decor view as the lookup root, which covers the whole content layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WebActivity_ViewBinding(final WebActivity target, View source) {
    this.target = target;

    target.iv_return = Utils.findRequiredViewAsType(source, R.id.iv_return, "field 'iv_return'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    // The stated class is checked, so the layout must declare VIvoWebview for this id.
    target.web_webactivity = Utils.findRequiredViewAsType(source, R.id.web_webactivity, "field 'web_webactivity'", VIvoWebview.class);
    target.ll_top_head = Utils.findRequiredViewAsType(source, R.id.ll_top_head, "field 'll_top_head'", LinearLayout.class);
    target.ll_kong = Utils.findRequiredViewAsType(source, R.id.ll_kong, "field 'll_kong'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebActivity target = this.target;
    // A second unbind throws, since the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_return = null;
    target.tv_title = null;
    target.web_webactivity = null;
    target.ll_top_head = null;
    target.ll_kong = null;
  }
}
