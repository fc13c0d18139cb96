/*
 * Binds eleven views of DayWordPoetryRecoverActivity and gives four of them (iv_top, iv_bottom,
 * the return icon and ll_send) a debounced listener that forwards the tapped view to MyOnClick.
 * All binding happens in the constructor, which throws as soon as a required id is missing or its
 * view is of another type, so construction must follow setContentView. The private View fields
 * keep the four clickable views so unbind can strip their listeners after nulling the activity's
 * fields. A second unbind is refused, since the first one clears target.
 */
package com.example.mentaldrillapp.acitvity.daystudy;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.mentaldrillapp.R;
import com.example.mentaldrillapp.view.CountDownProgress;

// ButterKnife binding of DayWordPoetryRecoverActivity, in the generated form.
public class DayWordPoetryRecoverActivity_ViewBinding implements Unbinder {
  private DayWordPoetryRecoverActivity target;

  /**
   * Holds ll_send only so unbind can remove its listener.
   */
  private View viewLlSend;

  private View viewIvReturn;

  private View viewIvTop;

  private View viewIvBottom;

  @UiThread
  public DayWordPoetryRecoverActivity_ViewBinding(DayWordPoetryRecoverActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DayWordPoetryRecoverActivity_ViewBinding(final DayWordPoetryRecoverActivity target, View source) {
    this.target = target;

    View view;
    // The local view variable is reused for each clickable view; its value is copied into the
    // matching saved field before the next lookup overwrites it.
    view = Utils.findRequiredView(source, R.id.iv_top, "field 'iv_top' and method 'MyOnClick'");
    target.iv_top = Utils.castView(view, R.id.iv_top, "field 'iv_top'", ImageView.class);
    viewIvTop = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.MyOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_bottom, "field 'iv_bottom' and method 'MyOnClick'");
    target.iv_bottom = Utils.castView(view, R.id.iv_bottom, "field 'iv_bottom'", ImageView.class);
    viewIvBottom = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.MyOnClick(p0);
      }
    });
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
    target.tv_q_title = Utils.findRequiredViewAsType(source, R.id.tv_q_title, "field 'tv_q_title'", TextView.class);
    target.rvWordAnswer = Utils.findRequiredViewAsType(source, R.id.rv_word_answer, "field 'rvWordAnswer'", RecyclerView.class);
    target.rvWrodTopic = Utils.findRequiredViewAsType(source, R.id.rv_wrod_topic, "field 'rvWrodTopic'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ll_send, "field 'llSend' and method 'MyOnClick'");
    target.llSend = Utils.castView(view, R.id.ll_send, "field 'llSend'", LinearLayout.class);
    viewLlSend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.MyOnClick(p0);
      }
    });
    // The field and the id differ: tv_num_que is filled from the tv_title2 view.
    target.tv_num_que = Utils.findRequiredViewAsType(source, R.id.tv_title2, "field 'tv_num_que'", TextView.class);
    // The spelling countPrgoress matches the activity's field and the count_prgoress id as they
    // stand.
    target.countPrgoress = Utils.findRequiredViewAsType(source, R.id.count_prgoress, "field 'countPrgoress'", CountDownProgress.class);
    target.tv_bt_click = Utils.findRequiredViewAsType(source, R.id.tv_bt_click, "field 'tv_bt_click'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DayWordPoetryRecoverActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_top = null;
    target.iv_bottom = null;
    target.ivReturn = null;
    target.tvTitle = null;
    target.tv_q_title = null;
    target.rvWordAnswer = null;
    target.rvWrodTopic = null;
    target.llSend = null;
    target.tv_num_que = null;
    target.countPrgoress = null;
    target.tv_bt_click = null;

    // Uses the saved views, since the activity's fields were already set to null above.
    viewLlSend.setOnClickListener(null);
    viewLlSend = null;
    viewIvReturn.setOnClickListener(null);
    viewIvReturn = null;
    viewIvTop.setOnClickListener(null);
    viewIvTop = null;
    viewIvBottom.setOnClickListener(null);
    viewIvBottom = null;
  }
}
