/*
 * Binds the activity's views by id into its fields and sends clicks on the return and start
 * buttons to MyOnClick. unbind clears those fields and listeners again. Each lookup throws if the
 * layout lacks the view, and the message names the field it was meant for.
 */
package com.example.mentaldrillapp.acitvity.study;

import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.mentaldrillapp.R;
import com.example.mentaldrillapp.text.CustomLinearLayout;

public class StudySpeedReadActivity_ViewBinding implements Unbinder {
  private StudySpeedReadActivity target;

  private View ivReturnView;
  private View tvGoSpeedView;

  @UiThread
  public StudySpeedReadActivity_ViewBinding(StudySpeedReadActivity target) {
    // Uses the window's decor view as the root for all view lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StudySpeedReadActivity_ViewBinding(final StudySpeedReadActivity target, View source) {
    this.target = target;

    View view;
    target.scrView = Utils.findRequiredViewAsType(source, R.id.scr_view, "field 'scrView'", ScrollView.class);
    view = Utils.findRequiredView(source, R.id.iv_return, "field 'ivReturn' and method 'MyOnClick'");
    target.ivReturn = Utils.castView(view, R.id.iv_return, "field 'ivReturn'", ImageView.class);
    ivReturnView = view;
    // Both buttons share MyOnClick, which switches on the clicked view's id. The debouncing
    // listener wraps the call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.MyOnClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_go_speed, "field 'tvGoSpeed' and method 'MyOnClick'");
    target.tvGoSpeed = Utils.castView(view, R.id.tv_go_speed, "field 'tvGoSpeed'", TextView.class);
    tvGoSpeedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.MyOnClick(clicked);
      }
    });
    target.customLayout = Utils.findRequiredViewAsType(source, R.id.custom_linearlayout, "field 'customLayout'", CustomLinearLayout.class);
    target.tvText = Utils.findRequiredViewAsType(source, R.id.tv_text_nei, "field 'tvText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StudySpeedReadActivity target = this.target;
    // target is cleared on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scrView = null;
    target.ivReturn = null;
    target.tvGoSpeed = null;
    target.customLayout = null;
    target.tvText = null;

    // The listeners are removed so that the views no longer hold references to the activity.
    ivReturnView.setOnClickListener(null);
    ivReturnView = null;
    tvGoSpeedView.setOnClickListener(null);
    tvGoSpeedView = null;
  }
}
