/*
 * Binds a WordPoetryRecoverActivity to its layout. The constructor resolves each required view by
 * id, casts it to the field's type, and assigns it to the activity. It attaches debounced click
 * listeners to the return, top, bottom and send views, and each of them calls the activity's
 * MyOnClick. This binder keeps its own references to those four views so unbind can remove their
 * listeners after the activity's fields are nulled. Create it after the content view is set, and
 * unbind it exactly once.
 */
package com.example.mentaldrillapp.acitvity.study;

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

public class WordPoetryRecoverActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity. unbind nulls it, which marks the binding as released and makes any later
   * unbind throw.
   */
  private WordPoetryRecoverActivity target;

  /**
   * Separate references to the clickable views let unbind detach their listeners after the
   * activity's fields are cleared.
   */
  private View ivReturnView;

  private View ivTopView;

  private View ivBottomView;

  private View llSendView;

  @UiThread
  public WordPoetryRecoverActivity_ViewBinding(WordPoetryRecoverActivity target) {
    // Lookups start from the window's decor view, which covers the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WordPoetryRecoverActivity_ViewBinding(final WordPoetryRecoverActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_return, "field 'ivReturn' and method 'MyOnClick'");
    target.ivReturn = Utils.castView(view, R.id.iv_return, "field 'ivReturn'", ImageView.class);
    ivReturnView = view;
    // Debouncing suppresses rapid repeat clicks, so a quick double tap normally yields one
    // MyOnClick call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four clickable views share this handler, so MyOnClick distinguishes them by the id
        // of the view it receives.
        target.MyOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_top, "field 'iv_top' and method 'MyOnClick'");
    target.iv_top = Utils.castView(view, R.id.iv_top, "field 'iv_top'", ImageView.class);
    ivTopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.MyOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_bottom, "field 'iv_bottom' and method 'MyOnClick'");
    target.iv_bottom = Utils.castView(view, R.id.iv_bottom, "field 'iv_bottom'", ImageView.class);
    ivBottomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.MyOnClick(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // Required lookups throw when the id is missing or the view's type differs, and the quoted
    // text identifies the field in that error.
    target.countPrgoress = Utils.findRequiredViewAsType(source, R.id.count_prgoress, "field 'countPrgoress'", CountDownProgress.class);
    target.rvWordAnswer = Utils.findRequiredViewAsType(source, R.id.rv_word_answer, "field 'rvWordAnswer'", RecyclerView.class);
    target.rvWrodTopic = Utils.findRequiredViewAsType(source, R.id.rv_wrod_topic, "field 'rvWrodTopic'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ll_send, "field 'llSend' and method 'MyOnClick'");
    target.llSend = Utils.castView(view, R.id.ll_send, "field 'llSend'", LinearLayout.class);
    llSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.MyOnClick(p0);
      }
    });
    target.tv_q_title = Utils.findRequiredViewAsType(source, R.id.tv_q_title, "field 'tv_q_title'", TextView.class);
    // The field tv_num_que is filled from the view with id tv_title2, so the field name and the
    // layout id differ here.
    target.tv_num_que = Utils.findRequiredViewAsType(source, R.id.tv_title2, "field 'tv_num_que'", TextView.class);
    target.tv_bt_click = Utils.findRequiredViewAsType(source, R.id.tv_bt_click, "field 'tv_bt_click'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WordPoetryRecoverActivity target = this.target;
    // Calling unbind a second time throws instead of silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivReturn = null;
    target.iv_top = null;
    target.iv_bottom = null;
    target.tvTitle = null;
    target.countPrgoress = null;
    target.rvWordAnswer = null;
    target.rvWrodTopic = null;
    target.llSend = null;
    target.tv_q_title = null;
    target.tv_num_que = null;
    target.tv_bt_click = null;

    // Clearing each listener drops the anonymous listener that holds a reference to the activity.
    ivReturnView.setOnClickListener(null);
    ivReturnView = null;
    ivTopView.setOnClickListener(null);
    ivTopView = null;
    ivBottomView.setOnClickListener(null);
    ivBottomView = null;
    llSendView.setOnClickListener(null);
    llSendView = null;
  }
}
