/*
 * Connects MainActivity to its layout: the constructor finds four tab labels and four home text
 * views in the source view and stores them in the activity's fields. It then attaches a debounced
 * click listener to four tab containers, and each listener passes the tapped view to MyOnClick.
 * The containers are kept in fields of their own so that unbind can detach their listeners. unbind
 * must be called once, after binding, and it clears both the activity fields and the listeners.
 */
package com.example.mentaldrillapp;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value is how unbind detects a second
   * call.
   */
  private MainActivity target;

  /**
   * Kept only so unbind can remove the click listener from this container; the same holds for the
   * three fields below.
   */
  private View viewMainLlHome;

  private View viewMainLlTool;

  private View viewMainLlFind;

  private View viewMainLlAccount;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Binds against the window's decor view, so the activity's content view must already be set;
    // any id missing from that hierarchy makes the lookup throw an exception that names the field.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    target.mainTvHome = Utils.findRequiredViewAsType(source, R.id.main_tv_home, "field 'mainTvHome'", TextView.class);
    target.mainTvTool = Utils.findRequiredViewAsType(source, R.id.main_tv_tool, "field 'mainTvTool'", TextView.class);
    target.mainTvFind = Utils.findRequiredViewAsType(source, R.id.main_tv_find, "field 'mainTvFind'", TextView.class);
    target.mainTvAccount = Utils.findRequiredViewAsType(source, R.id.main_tv_account, "field 'mainTvAccount'", TextView.class);
    target.home_txt = Utils.findRequiredViewAsType(source, R.id.home_txt, "field 'home_txt'", AppCompatTextView.class);
    target.home_txt2 = Utils.findRequiredViewAsType(source, R.id.home_txt2, "field 'home_txt2'", TextView.class);
    target.home_txt3 = Utils.findRequiredViewAsType(source, R.id.home_txt3, "field 'home_txt3'", TextView.class);
    target.home_txt4 = Utils.findRequiredViewAsType(source, R.id.home_txt4, "field 'home_txt4'", TextView.class);
    // All four containers share MyOnClick, which gets the tapped container view and must tell the
    // tabs apart itself.
    view = Utils.findRequiredView(source, R.id.main_ll_home, "method 'MyOnClick'");
    viewMainLlHome = view;
    // The debouncing listener drops further clicks until the first one has been handled, so a
    // quick double tap calls MyOnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.MyOnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.main_ll_tool, "method 'MyOnClick'");
    viewMainLlTool = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.MyOnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.main_ll_find, "method 'MyOnClick'");
    viewMainLlFind = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.MyOnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.main_ll_account, "method 'MyOnClick'");
    viewMainLlAccount = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.MyOnClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind throws here instead of clearing fields on an activity that has already been
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mainTvHome = null;
    target.mainTvTool = null;
    target.mainTvFind = null;
    target.mainTvAccount = null;
    target.home_txt = null;
    target.home_txt2 = null;
    target.home_txt3 = null;
    target.home_txt4 = null;

    // Removing the listeners drops the activity reference the anonymous listeners hold through
    // target.
    viewMainLlHome.setOnClickListener(null);
    viewMainLlHome = null;
    viewMainLlTool.setOnClickListener(null);
    viewMainLlTool = null;
    viewMainLlFind.setOnClickListener(null);
    viewMainLlFind = null;
    viewMainLlAccount.setOnClickListener(null);
    viewMainLlAccount = null;
  }
}
