/*
 * Looks up the views of an EyeMusiceDirllActivity layout by id, stores each one in the matching
 * field of the activity, and sends clicks on the return icon and the send row to the activity's
 * MyOnClick. The constructor must run after the layout has been set, because every lookup is
 * required. unbind reverses that work by nulling the fields and detaching both listeners, and it
 * may be called only once.
 */
package com.example.mentaldrillapp.acitvity.study;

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

/**
 * Holds the activity only between construction and unbind; unbind uses a null target to detect a
 * second call.
 */
public class EyeMusiceDirllActivity_ViewBinding implements Unbinder {
  private EyeMusiceDirllActivity target;

  /**
   * Kept apart from target.ivReturn so unbind can still detach the listener after it has nulled
   * the activity's fields.
   */
  private View viewIvReturn;

  private View viewLlSend;

  @UiThread
  public EyeMusiceDirllActivity_ViewBinding(EyeMusiceDirllActivity target) {
    // Searches from the window's decor view, so setContentView must already have run on the
    // activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EyeMusiceDirllActivity_ViewBinding(final EyeMusiceDirllActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws with this description if the id is absent, so a layout that drops
    // this view fails here at bind time and not later.
    view = Utils.findRequiredView(source, R.id.iv_return, "field 'ivReturn' and method 'MyOnClick'");
    target.ivReturn = Utils.castView(view, R.id.iv_return, "field 'ivReturn'", ImageView.class);
    viewIvReturn = view;
    // The debouncing listener drops rapid repeat clicks, so a quick double tap reaches MyOnClick
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.MyOnClick(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.countDownProgress = Utils.findRequiredViewAsType(source, R.id.count_prgoress, "field 'countDownProgress'", CountDownProgress.class);
    target.tvTitle2 = Utils.findRequiredViewAsType(source, R.id.tv_title2, "field 'tvTitle2'", TextView.class);
    target.llView = Utils.findRequiredViewAsType(source, R.id.ll_view, "field 'llView'", LinearLayout.class);
    target.tvIssue = Utils.findRequiredViewAsType(source, R.id.tv_issue, "field 'tvIssue'", TextView.class);
    target.etResult = Utils.findRequiredViewAsType(source, R.id.et_result, "field 'etResult'", EditText.class);
    target.tvGo = Utils.findRequiredViewAsType(source, R.id.tv_go, "field 'tvGo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_send, "field 'llSend' and method 'MyOnClick'");
    target.llSend = Utils.castView(view, R.id.ll_send, "field 'llSend'", LinearLayout.class);
    viewLlSend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.MyOnClick(p0);
      }
    });
    target.llTopGo = Utils.findRequiredViewAsType(source, R.id.ll_top_go, "field 'llTopGo'", LinearLayout.class);
    target.llTwo = Utils.findRequiredViewAsType(source, R.id.ll_two, "field 'llTwo'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EyeMusiceDirllActivity target = this.target;
    // A second call finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivReturn = null;
    target.tvTitle = null;
    target.countDownProgress = null;
    target.tvTitle2 = null;
    target.llView = null;
    target.tvIssue = null;
    target.etResult = null;
    target.tvGo = null;
    target.llSend = null;
    target.llTopGo = null;
    target.llTwo = null;

    // Removing the listeners drops the anonymous classes' hold on the activity through the views.
    viewIvReturn.setOnClickListener(null);
    viewIvReturn = null;
    viewLlSend.setOnClickListener(null);
    viewLlSend = null;
  }
}
