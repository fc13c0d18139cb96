/*
 * Binds DayVoiceSupperzzleActivity's countdown progress view, return icon, title and RecyclerView.
 * The return icon is the only view whose taps go to MyOnClick. All lookups are required, so the
 * layout must already be set when the constructor runs. unbind clears the four fields, then takes
 * the listener off the saved return view.
 */
package com.example.mentaldrillapp.acitvity.daystudy;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.mentaldrillapp.R;
import com.example.mentaldrillapp.view.CountDownProgress;

// ButterKnife binding of DayVoiceSupperzzleActivity, in the generated form.
public class DayVoiceSupperzzleActivity_ViewBinding implements Unbinder {
  private DayVoiceSupperzzleActivity target;

  /**
   * The only view saved here, because it is the only one with a listener to remove.
   */
  private View viewIvReturn;

  @UiThread
  public DayVoiceSupperzzleActivity_ViewBinding(DayVoiceSupperzzleActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DayVoiceSupperzzleActivity_ViewBinding(final DayVoiceSupperzzleActivity target, View source) {
    this.target = target;

    View view;
    target.countDownProgress = Utils.findRequiredViewAsType(source, R.id.count_prgoress, "field 'countDownProgress'", CountDownProgress.class);
    view = Utils.findRequiredView(source, R.id.iv_return, "field 'ivReturn' and method 'MyOnClick'");
    target.ivReturn = Utils.castView(view, R.id.iv_return, "field 'ivReturn'", ImageView.class);
    viewIvReturn = view;
    // Debounced: a tap that arrives before the previous one has been handled is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.MyOnClick(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // Bound as a plain reference; its adapter and layout manager are left to the activity.
    target.rvVoiceZzle = Utils.findRequiredViewAsType(source, R.id.rv_voice_zzle, "field 'rvVoiceZzle'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DayVoiceSupperzzleActivity target = this.target;
    // Guards against a second unbind, which would otherwise call setOnClickListener on a null
    // field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.countDownProgress = null;
    target.ivReturn = null;
    target.tvTitle = null;
    target.rvVoiceZzle = null;

    viewIvReturn.setOnClickListener(null);
    viewIvReturn = null;
  }
}
