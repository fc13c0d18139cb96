/*
 * Binds the views of QianWordGroupRecoverActivity from a root view into its fields. Clicks from
 * four of them (the return image, the send layout, and the top and bottom images) all go to the
 * single MyOnClick method, which must tell them apart by the view it receives. Each clickable view
 * is also kept in a private field of this class, so unbind can remove exactly the listeners the
 * constructor added. Binding happens once in the constructor, and unbind may run only once
 * afterwards.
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

public class QianWordGroupRecoverActivity_ViewBinding implements Unbinder {
  private QianWordGroupRecoverActivity target;

  /**
   * This field and the three below each remember one clickable view for listener removal in
   * unbind. The other bound views get no listener and need no such field.
   */
  private View view2131230991;

  private View view2131231040;

  private View view2131230994;

  private View view2131230965;

  @UiThread
  public QianWordGroupRecoverActivity_ViewBinding(QianWordGroupRecoverActivity target) {
    // Searches from the window decor view, so the activity's layout must already be set before
    // this constructor is called.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QianWordGroupRecoverActivity_ViewBinding(final QianWordGroupRecoverActivity target,
      View source) {
    this.target = target;

    View view;
    target.countPrgoress = Utils.findRequiredViewAsType(source, R.id.count_prgoress, "field 'countPrgoress'", CountDownProgress.class);
    // The view is fetched untyped first and then cast, because the same reference serves both the
    // activity field and the listener registration.
    view = Utils.findRequiredView(source, R.id.iv_return, "field 'ivReturn' and method 'MyOnClick'");
    target.ivReturn = Utils.castView(view, R.id.iv_return, "field 'ivReturn'", ImageView.class);
    view2131230991 = view;
    // The listener passes the tapped view through unchanged, which is what lets the shared
    // MyOnClick handler identify which of the four views was clicked.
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
    view2131231040 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.MyOnClick(p0);
      }
    });
    target.tv_bt_click = Utils.findRequiredViewAsType(source, R.id.tv_bt_click, "field 'tv_bt_click'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_top, "field 'iv_top' and method 'MyOnClick'");
    target.iv_top = Utils.castView(view, R.id.iv_top, "field 'iv_top'", ImageView.class);
    view2131230994 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.MyOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_bottom, "field 'iv_bottom' and method 'MyOnClick'");
    target.iv_bottom = Utils.castView(view, R.id.iv_bottom, "field 'iv_bottom'", ImageView.class);
    view2131230965 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.MyOnClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    QianWordGroupRecoverActivity target = this.target;
    // A null target means unbind already ran, so a repeat call throws rather than calling
    // setOnClickListener on the view fields it nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.countPrgoress = null;
    target.ivReturn = null;
    target.tvTitle = null;
    target.tv_q_title = null;
    target.rvWordAnswer = null;
    target.rvWrodTopic = null;
    target.llSend = null;
    target.tv_bt_click = null;
    target.iv_top = null;
    target.iv_bottom = null;

    // Detaching each listener releases the anonymous class, which captured the activity as target.
    view2131230991.setOnClickListener(null);
    view2131230991 = null;
    view2131231040.setOnClickListener(null);
    view2131231040 = null;
    view2131230994.setOnClickListener(null);
    view2131230994 = null;
    view2131230965.setOnClickListener(null);
    view2131230965 = null;
  }
}
