/*
 * Binds three SpeedReadActivity fields and attaches debounced click listeners to iv_return and
 * tv_go_speed; both listeners call MyOnClick, which switches on the view id. The two clickable
 * views are kept in private fields so that unbind can remove their listeners, and a repeated
 * unbind throws IllegalStateException.
 */
package com.example.mentaldrillapp.acitvity.study;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.mentaldrillapp.R;
import com.example.mentaldrillapp.view.ReadSlowScrollView;

// ButterKnife binding of SpeedReadActivity, in the generated form.
public class SpeedReadActivity_ViewBinding implements Unbinder {
  private SpeedReadActivity target;

  private View viewIvReturn;

  private View viewTvGoSpeed;

  @UiThread
  public SpeedReadActivity_ViewBinding(SpeedReadActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SpeedReadActivity_ViewBinding(final SpeedReadActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_return, "method 'MyOnClick'");
    viewIvReturn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.MyOnClick(p0);
      }
    });
    // tv_go_speed is both a field and a click target, so one lookup serves both and castView
    // checks that it is a TextView.
    view = Utils.findRequiredView(source, R.id.tv_go_speed, "field 'tvGoSpeed' and method 'MyOnClick'");
    target.tvGoSpeed = Utils.castView(view, R.id.tv_go_speed, "field 'tvGoSpeed'", TextView.class);
    viewTvGoSpeed = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.MyOnClick(p0);
      }
    });
    // The layout view must be a ReadSlowScrollView, since the activity scrolls it while revealing
    // text.
    target.scrView = Utils.findRequiredViewAsType(source, R.id.scr_view, "field 'scrView'", ReadSlowScrollView.class);
    target.tvText = Utils.findRequiredViewAsType(source, R.id.tv_text_nei, "field 'tvText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SpeedReadActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvGoSpeed = null;
    target.scrView = null;
    target.tvText = null;

    // Detaching the listeners releases their captured reference to the activity.
    viewIvReturn.setOnClickListener(null);
    viewIvReturn = null;
    viewTvGoSpeed.setOnClickListener(null);
    viewTvGoSpeed = null;
  }
}
