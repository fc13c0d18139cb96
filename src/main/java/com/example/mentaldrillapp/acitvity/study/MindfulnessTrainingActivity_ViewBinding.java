/*
 * Finds the three bound views in a source view and stores them in the activity's fields, and
 * unbind clears those fields again.
 */
package com.example.mentaldrillapp.acitvity.study;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.mentaldrillapp.R;

public class MindfulnessTrainingActivity_ViewBinding implements Unbinder {
  private MindfulnessTrainingActivity target;

  @UiThread
  public MindfulnessTrainingActivity_ViewBinding(MindfulnessTrainingActivity target) {
    // With no source given, the window's decor view is searched, so the content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MindfulnessTrainingActivity_ViewBinding(MindfulnessTrainingActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type; the string names the
    // field in that message.
    target.tvTextTime = Utils.findRequiredViewAsType(source, R.id.tv_text_time, "field 'tvTextTime'", TextView.class);
    target.tvAbandon = Utils.findRequiredViewAsType(source, R.id.tv_abandon, "field 'tvAbandon'", TextView.class);
    target.img_pig = Utils.findRequiredViewAsType(source, R.id.img_pig, "field 'img_pig'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MindfulnessTrainingActivity target = this.target;
    // target is nulled below, so a second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTextTime = null;
    target.tvAbandon = null;
    target.img_pig = null;
  }
}
