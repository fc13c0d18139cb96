/*
 * Finds six views of DayFastScanActivity by id and stores them in the activity's fields, with no
 * click handling, so tv_go_speed is only a reference here. Every lookup is required and throws if
 * the id is missing from the inflated layout. unbind clears the same fields and throws on a second
 * call.
 */
package com.example.mentaldrillapp.acitvity.daystudy;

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

// ButterKnife binding of DayFastScanActivity, in the generated form.
public class DayFastScanActivity_ViewBinding implements Unbinder {
  private DayFastScanActivity target;

  @UiThread
  public DayFastScanActivity_ViewBinding(DayFastScanActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DayFastScanActivity_ViewBinding(final DayFastScanActivity target, View source) {
    this.target = target;

    target.ivReturn = Utils.findRequiredViewAsType(source, R.id.iv_return, "field 'ivReturn'", ImageView.class);
    target.countDownProgress = Utils.findRequiredViewAsType(source, R.id.count_prgoress, "field 'countDownProgress'", CountDownProgress.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_title2 = Utils.findRequiredViewAsType(source, R.id.tv_title2, "field 'tv_title2'", TextView.class);
    target.rv_fast_scan = Utils.findRequiredViewAsType(source, R.id.rv_fast_scan, "field 'rv_fast_scan'", RecyclerView.class);
    // Bound without a listener, so any tap handling for this view has to be set up by the activity
    // itself.
    target.tvGoSpeed = Utils.findRequiredViewAsType(source, R.id.tv_go_speed, "field 'tvGoSpeed'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DayFastScanActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes the next unbind fail at the check above.
    this.target = null;

    target.ivReturn = null;
    target.countDownProgress = null;
    target.tv_title = null;
    target.tv_title2 = null;
    target.rv_fast_scan = null;
    target.tvGoSpeed = null;
  }
}
