/*
 * Looks up five views under a root and stores them into FastScanActivity's fields. No click
 * listeners are set, so unbind only nulls those fields, and a second unbind throws
 * IllegalStateException. The one-argument constructor uses the window's decor view, so the layout
 * must be set first.
 */
package com.example.mentaldrillapp.acitvity.study;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.mentaldrillapp.R;
import com.example.mentaldrillapp.view.CountDownProgress;

// ButterKnife binding of FastScanActivity, in the generated form.
public class FastScanActivity_ViewBinding implements Unbinder {
  private FastScanActivity target;

  @UiThread
  public FastScanActivity_ViewBinding(FastScanActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FastScanActivity_ViewBinding(final FastScanActivity target, View source) {
    this.target = target;

    target.ivReturn = Utils.findRequiredViewAsType(source, R.id.iv_return, "field 'ivReturn'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.rv_fast_scan = Utils.findRequiredViewAsType(source, R.id.rv_fast_scan, "field 'rv_fast_scan'", RecyclerView.class);
    // The layout id is spelled count_prgoress; findRequiredViewAsType also checks that the view is
    // a CountDownProgress and throws otherwise.
    target.countDownProgress = Utils.findRequiredViewAsType(source, R.id.count_prgoress, "field 'countDownProgress'", CountDownProgress.class);
    target.tvGoSpeed = Utils.findRequiredViewAsType(source, R.id.tv_go_speed, "field 'tvGoSpeed'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FastScanActivity target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivReturn = null;
    target.tv_title = null;
    target.rv_fast_scan = null;
    target.countDownProgress = null;
    target.tvGoSpeed = null;
  }
}
