/*
 * Binds the activity's four views by id and routes taps on the back arrow to MyOnClick, keeping
 * that view so unbind can detach its listener. unbind clears every bound field and throws if
 * called a second time.
 */
package com.example.mentaldrillapp.acitvity.study;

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

public class VoiceSupperzzleActivity_ViewBinding implements Unbinder {
  private VoiceSupperzzleActivity target;

  /**
   * Back-arrow view, kept only so that unbind can remove its click listener.
   */
  private View view7f08010f;

  @UiThread
  public VoiceSupperzzleActivity_ViewBinding(VoiceSupperzzleActivity target) {
    // Searches the whole window's decor view, so binding must happen after setContentView has run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VoiceSupperzzleActivity_ViewBinding(final VoiceSupperzzleActivity target, View source) {
    this.target = target;

    View view;
    // The lookup fails with the given description if the layout lacks the view. The same view
    // serves as both the bound field and the click source.
    view = Utils.findRequiredView(source, R.id.iv_return, "field 'ivReturn' and method 'MyOnClick'");
    target.ivReturn = Utils.castView(view, R.id.iv_return, "field 'ivReturn'", ImageView.class);
    view7f08010f = view;
    // Butter Knife's debouncing listener drops a click that arrives before it has re-enabled after
    // the previous one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.MyOnClick(clicked);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.countDownProgress = Utils.findRequiredViewAsType(source, R.id.count_prgoress, "field 'countDownProgress'", CountDownProgress.class);
    target.rvVoiceZzle = Utils.findRequiredViewAsType(source, R.id.rv_voice_zzle, "field 'rvVoiceZzle'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VoiceSupperzzleActivity target = this.target;
    // Clearing target first is what makes a second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivReturn = null;
    target.tvTitle = null;
    target.countDownProgress = null;
    target.rvVoiceZzle = null;

    view7f08010f.setOnClickListener(null);
    view7f08010f = null;
  }
}
