/*
 * Binds eleven views of QianEyeMusiceDirllActivity and sends taps on the return icon and the
 * ll_send layout to MyOnClick through debounced listeners. It covers the same ids as the
 * DayEyeMusiceDirllActivity binding. Here, though, ll_send is the clickable view and tv_go is only
 * a reference. Every lookup is required and throws if the id is missing or of the wrong type, so
 * the activity's layout must be set before construction. unbind nulls all eleven fields, detaches
 * both listeners, and throws if called a second time.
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

// ButterKnife binding of QianEyeMusiceDirllActivity, in the generated form.
public class QianEyeMusiceDirllActivity_ViewBinding implements Unbinder {
  private QianEyeMusiceDirllActivity target;

  private View viewIvReturn;

  /**
   * Kept so unbind can detach ll_send's listener.
   */
  private View viewLlSend;

  @UiThread
  public QianEyeMusiceDirllActivity_ViewBinding(QianEyeMusiceDirllActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QianEyeMusiceDirllActivity_ViewBinding(final QianEyeMusiceDirllActivity target, View source) {
    this.target = target;

    View view;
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
    target.llTopGo = Utils.findRequiredViewAsType(source, R.id.ll_top_go, "field 'llTopGo'", LinearLayout.class);
    target.llTwo = Utils.findRequiredViewAsType(source, R.id.ll_two, "field 'llTwo'", LinearLayout.class);
    // The error message names both the field and the method, so a missing ll_send reports that the
    // click handler depended on it too.
    view = Utils.findRequiredView(source, R.id.ll_send, "field 'llSend' and method 'MyOnClick'");
    target.llSend = Utils.castView(view, R.id.ll_send, "field 'llSend'", LinearLayout.class);
    viewLlSend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.MyOnClick(p0);
      }
    });
    target.etResult = Utils.findRequiredViewAsType(source, R.id.et_result, "field 'etResult'", EditText.class);
    target.countDownProgress = Utils.findRequiredViewAsType(source, R.id.count_prgoress, "field 'countDownProgress'", CountDownProgress.class);
    // Unlike the DayEyeMusiceDirllActivity binding, tv_go gets no listener here, so taps on it do
    // not reach MyOnClick.
    target.tvGo = Utils.findRequiredViewAsType(source, R.id.tv_go, "field 'tvGo'", TextView.class);
    target.tvTitle2 = Utils.findRequiredViewAsType(source, R.id.tv_title2, "field 'tvTitle2'", TextView.class);
    target.tvIssue = Utils.findRequiredViewAsType(source, R.id.tv_issue, "field 'tvIssue'", TextView.class);
    target.llView = Utils.findRequiredViewAsType(source, R.id.ll_view, "field 'llView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QianEyeMusiceDirllActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivReturn = null;
    target.tvTitle = null;
    target.llTopGo = null;
    target.llTwo = null;
    target.llSend = null;
    target.etResult = null;
    target.countDownProgress = null;
    target.tvGo = null;
    target.tvTitle2 = null;
    target.tvIssue = null;
    target.llView = null;

    // Detaching the listeners drops the last references from these views to the activity.
    viewIvReturn.setOnClickListener(null);
    viewIvReturn = null;
    viewLlSend.setOnClickListener(null);
    viewLlSend = null;
  }
}
