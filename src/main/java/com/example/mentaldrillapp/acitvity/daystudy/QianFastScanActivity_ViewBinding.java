/*
 * Binds the six views the quick-scan activity uses by id, and clears them again. The one-argument
 * constructor searches the window's decor view. Each lookup throws an exception naming the field
 * if the view is missing or of another type. unbind nulls every field and the stored target, so a
 * second call throws IllegalStateException.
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

public class QianFastScanActivity_ViewBinding implements Unbinder {
  private QianFastScanActivity target;

  @UiThread
  public QianFastScanActivity_ViewBinding(QianFastScanActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QianFastScanActivity_ViewBinding(QianFastScanActivity target, View source) {
    this.target = target;

    target.ivReturn = Utils.findRequiredViewAsType(source, R.id.iv_return, "field 'ivReturn'", ImageView.class);
    target.countDownProgress = Utils.findRequiredViewAsType(source, R.id.count_prgoress, "field 'countDownProgress'", CountDownProgress.class);
    target.tvGoSpeed = Utils.findRequiredViewAsType(source, R.id.tv_go_speed, "field 'tvGoSpeed'", TextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_title2 = Utils.findRequiredViewAsType(source, R.id.tv_title2, "field 'tv_title2'", TextView.class);
    target.rv_fast_scan = Utils.findRequiredViewAsType(source, R.id.rv_fast_scan, "field 'rv_fast_scan'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QianFastScanActivity target = this.target;
    // target serves as the bound flag: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivReturn = null;
    target.countDownProgress = null;
    target.tvGoSpeed = null;
    target.tv_title = null;
    target.tv_title2 = null;
    target.rv_fast_scan = null;
  }
}
