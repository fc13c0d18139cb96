/*
 * Finds the views of DayEyeMusiceDirllActivity by id, writes them into the activity's fields, and
 * sends taps on the tv_go text and the iv_return icon to the activity's MyOnClick. The constructor
 * does all of the binding at once. It has to run after the activity's layout is inflated, because
 * each lookup is required and throws when its id is missing or its view has another type. unbind
 * reverses the work by clearing the activity's fields and detaching both listeners. The two View
 * fields exist only so unbind can reach the clickable views again.
 */
package com.example.mentaldrillapp.acitvity.daystudy;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.mentaldrillapp.R;
import com.example.mentaldrillapp.view.CountDownProgress;

// ButterKnife binding of DayEyeMusiceDirllActivity, in the generated form.
public class DayEyeMusiceDirllActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by the first unbind call; a null value here marks the
   * bindings as already released.
   */
  private DayEyeMusiceDirllActivity target;

  /**
   * Kept so unbind can detach this view's listener, whose anonymous class holds the activity.
   */
  private View viewIvReturn;

  private View viewTvGo;

  @UiThread
  public DayEyeMusiceDirllActivity_ViewBinding(DayEyeMusiceDirllActivity target) {
    // Uses the window's decor view as the search root, so any id in the activity's whole view tree
    // can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DayEyeMusiceDirllActivity_ViewBinding(final DayEyeMusiceDirllActivity target, View source) {
    this.target = target;

    View view;
    target.llTwo = Utils.findRequiredViewAsType(source, R.id.ll_two, "field 'llTwo'", LinearLayout.class);
    // One lookup serves both the field and the listener; the message names both, so a missing id
    // reports everything that depended on it.
    view = Utils.findRequiredView(source, R.id.tv_go, "field 'tvGo' and method 'MyOnClick'");
    target.tvGo = Utils.castView(view, R.id.tv_go, "field 'tvGo'", TextView.class);
    viewTvGo = view;
    // The debouncing listener drops a second tap that arrives before the first has been handled,
    // so a quick double tap runs MyOnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.MyOnClick(p0);
      }
    });
    target.etResult = Utils.findRequiredViewAsType(source, R.id.et_result, "field 'etResult'", EditText.class);
    target.llTopGo = Utils.findRequiredViewAsType(source, R.id.ll_top_go, "field 'llTopGo'", LinearLayout.class);
    target.llView = Utils.findRequiredViewAsType(source, R.id.ll_view, "field 'llView'", LinearLayout.class);
    target.llSend = Utils.findRequiredViewAsType(source, R.id.ll_send, "field 'llSend'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_return, "field 'ivReturn' and method 'MyOnClick'");
    target.ivReturn = Utils.castView(view, R.id.iv_return, "field 'ivReturn'", ImageView.class);
    viewIvReturn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.MyOnClick(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvIssue = Utils.findRequiredViewAsType(source, R.id.tv_issue, "field 'tvIssue'", TextView.class);
    target.tvTitle2 = Utils.findRequiredViewAsType(source, R.id.tv_title2, "field 'tvTitle2'", TextView.class);
    target.countDownProgress = Utils.findRequiredViewAsType(source, R.id.count_prgoress, "field 'countDownProgress'", CountDownProgress.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DayEyeMusiceDirllActivity target = this.target;
    // A second unbind call stops here with an exception instead of calling into listeners that are
    // already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llTwo = null;
    target.tvGo = null;
    target.etResult = null;
    target.llTopGo = null;
    target.llView = null;
    target.llSend = null;
    target.ivReturn = null;
    target.tvTitle = null;
    target.tvIssue = null;
    target.tvTitle2 = null;
    target.countDownProgress = null;

    // Removing the listeners breaks the link from each view back to the activity through the
    // captured target.
    viewIvReturn.setOnClickListener(null);
    viewIvReturn = null;
    viewTvGo.setOnClickListener(null);
    viewTvGo = null;
  }
}
