/*
 * Looks up the three views the activity marks with @BindView and assigns them to its fields, then
 * clears those fields in unbind. ButterKnife.bind(this) in onCreate reaches this class after
 * setContentView, so the ids are already in the view tree. The one-argument constructor searches
 * the window's decor view.
 */
package com.example.mentaldrillapp.acitvity.daystudy;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.mentaldrillapp.R;

public class DayMindfulnessTrainingActivity_ViewBinding implements Unbinder {
  private DayMindfulnessTrainingActivity target;

  @UiThread
  public DayMindfulnessTrainingActivity_ViewBinding(DayMindfulnessTrainingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DayMindfulnessTrainingActivity_ViewBinding(DayMindfulnessTrainingActivity target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws when an id is absent or the view has another type, and the
    // quoted field name appears in that message.
    target.tvTextTime = Utils.findRequiredViewAsType(source, R.id.tv_text_time, "field 'tvTextTime'", TextView.class);
    target.tvAbandon = Utils.findRequiredViewAsType(source, R.id.tv_abandon, "field 'tvAbandon'", TextView.class);
    target.img_pig = Utils.findRequiredViewAsType(source, R.id.img_pig, "field 'img_pig'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DayMindfulnessTrainingActivity target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTextTime = null;
    target.tvAbandon = null;
    target.img_pig = null;
  }
}
