/*
 * Looks up web_view in the fragment's layout as a VIvoWebview and assigns it to the fragment's
 * field; unbind clears that field and throws if called a second time.
 */
package com.example.mentaldrillapp.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.mentaldrillapp.R;
import com.example.mentaldrillapp.view.VIvoWebview;

public class RankingWebFragment_ViewBinding implements Unbinder {
  private RankingWebFragment target;

  @UiThread
  public RankingWebFragment_ViewBinding(RankingWebFragment target, View source) {
    this.target = target;

    // Throws if the id is missing or the view is not a VIvoWebview, naming the field in the
    // message.
    target.web_webactivity = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'web_webactivity'", VIvoWebview.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RankingWebFragment target = this.target;
    // A repeated unbind fails here instead of passing unnoticed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.web_webactivity = null;
  }
}
