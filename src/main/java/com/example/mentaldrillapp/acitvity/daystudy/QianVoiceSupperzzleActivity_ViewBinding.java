/*
 * Binds the views of QianVoiceSupperzzleActivity from a root view into the activity's fields and
 * sends clicks on the return image to its MyOnClick method. The constructor does every lookup at
 * once. unbind reverses this by clearing the fields and the one listener. A binding can be cleared
 * only once, and a second unbind throws.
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

public class QianVoiceSupperzzleActivity_ViewBinding implements Unbinder {
  private QianVoiceSupperzzleActivity target;

  /**
   * Holds the return image's view only so that unbind can detach the click listener the
   * constructor installed.
   */
  private View view2131230991;

  @UiThread
  public QianVoiceSupperzzleActivity_ViewBinding(QianVoiceSupperzzleActivity target) {
    // Searches from the window's decor view, so every bound ID must already be in the activity's
    // content when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QianVoiceSupperzzleActivity_ViewBinding(final QianVoiceSupperzzleActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the ID is absent, and the quoted text names the field and method
    // in that error message.
    view = Utils.findRequiredView(source, R.id.iv_return, "field 'ivReturn' and method 'MyOnClick'");
    target.ivReturn = Utils.castView(view, R.id.iv_return, "field 'ivReturn'", ImageView.class);
    // The untyped reference is kept in addition to the typed field because unbind needs it to
    // remove the listener.
    view2131230991 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.MyOnClick(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.countDownProgress = Utils.findRequiredViewAsType(source, R.id.count_prgoress, "field 'countDownProgress'", CountDownProgress.class);
    target.rvVoiceZzle = Utils.findRequiredViewAsType(source, R.id.rv_voice_zzle, "field 'rvVoiceZzle'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QianVoiceSupperzzleActivity target = this.target;
    // A null target means the bindings were already cleared, so the method stops here instead of
    // touching views a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivReturn = null;
    target.tvTitle = null;
    target.countDownProgress = null;
    target.rvVoiceZzle = null;

    view2131230991.setOnClickListener(null);
    view2131230991 = null;
  }
}
