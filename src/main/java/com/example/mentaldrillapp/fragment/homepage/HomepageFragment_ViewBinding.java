/*
 * Connects HomepageFragment to its inflated layout. The constructor looks up required views in
 * source and writes nineteen of them into the fragment's fields: the text banner, user info texts,
 * progress bar, image banner, icons and a button. It also gives ten views a debouncing listener
 * that forwards each click to MyOnClick. Two of those ten, fl_danye1 and fl_gold, get a listener
 * but no field. Each clicked view is kept here so unbind() can remove its listener. unbind()
 * succeeds once: it nulls all nineteen fields and every listener, and a second call throws.
 */
package com.example.mentaldrillapp.fragment.homepage;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.mentaldrillapp.R;
import com.superluo.textbannerlibrary.TextBannerView;
import com.youth.banner.Banner;

public class HomepageFragment_ViewBinding implements Unbinder {
  private HomepageFragment target;

  /**
   * The click views are held only so unbind() can detach their listeners; nothing else in this
   * class reads them.
   */
  private View userHeadView;

  private View memoryView;

  private View mindmopView;

  private View focusView;

  private View readView;

  private View randomAgainstView;

  private View officialEventView;

  private View watchView;

  private View danye1View;

  private View goldView;

  @UiThread
  public HomepageFragment_ViewBinding(final HomepageFragment target, View source) {
    // source must contain every id looked up below. The lookups run in order, so at the first
    // missing id the method throws: fields assigned before that point stay set, and later ones
    // stay unassigned.
    this.target = target;

    View view;
    // findRequiredViewAsType finds and casts in one step for views that only need a field. Views
    // that also take clicks use findRequiredView and then castView, so the same object serves both
    // the field and the listener.
    target.tvBanner = Utils.findRequiredViewAsType(source, R.id.tv_banner, "field 'tvBanner'", TextBannerView.class);
    // The quoted description is used in the exception message if the id is missing or the view has
    // the wrong type.
    view = Utils.findRequiredView(source, R.id.iv_user_head, "field 'ivUserHead' and method 'MyOnClick'");
    target.ivUserHead = Utils.castView(view, R.id.iv_user_head, "field 'ivUserHead'", ImageView.class);
    userHeadView = view;
    // All ten listeners capture target and call the same MyOnClick, so the view passed in is the
    // only thing that tells the clicks apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.MyOnClick(p0);
      }
    });
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.tvDengji = Utils.findRequiredViewAsType(source, R.id.tv_dengji, "field 'tvDengji'", TextView.class);
    target.tvUserMoney = Utils.findRequiredViewAsType(source, R.id.tv_user_money, "field 'tvUserMoney'", TextView.class);
    target.tv_on_line_time = Utils.findRequiredViewAsType(source, R.id.tv_on_line_time, "field 'tv_on_line_time'", TextView.class);
    // The view with id tv_color_n must be an AppCompatTextView; the cast throws if the layout
    // holds a different type.
    target.tv_color_n = Utils.findRequiredViewAsType(source, R.id.tv_color_n, "field 'tv_color_n'", AppCompatTextView.class);
    target.prbar_jindu = Utils.findRequiredViewAsType(source, R.id.prbar_jindu, "field 'prbar_jindu'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.iv_memory, "field 'ivMemory' and method 'MyOnClick'");
    target.ivMemory = Utils.castView(view, R.id.iv_memory, "field 'ivMemory'", ImageView.class);
    memoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.MyOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_mindmop, "field 'ivMindmop' and method 'MyOnClick'");
    target.ivMindmop = Utils.castView(view, R.id.iv_mindmop, "field 'ivMindmop'", ImageView.class);
    mindmopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.MyOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_focus, "field 'ivFocus' and method 'MyOnClick'");
    target.ivFocus = Utils.castView(view, R.id.iv_focus, "field 'ivFocus'", ImageView.class);
    focusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.MyOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_read, "field 'ivRead' and method 'MyOnClick'");
    target.ivRead = Utils.castView(view, R.id.iv_read, "field 'ivRead'", ImageView.class);
    readView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.MyOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_random_against, "field 'ivRandomAgainst' and method 'MyOnClick'");
    target.ivRandomAgainst = Utils.castView(view, R.id.iv_random_against, "field 'ivRandomAgainst'", ImageView.class);
    randomAgainstView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.MyOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_the_official_event, "field 'ivTheOfficialEvent' and method 'MyOnClick'");
    target.ivTheOfficialEvent = Utils.castView(view, R.id.iv_the_official_event, "field 'ivTheOfficialEvent'", ImageView.class);
    officialEventView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.MyOnClick(p0);
      }
    });
    // btn_watch must be a Button in the layout, both for the field and for its click listener.
    view = Utils.findRequiredView(source, R.id.btn_watch, "field 'btnWatch' and method 'MyOnClick'");
    target.btnWatch = Utils.castView(view, R.id.btn_watch, "field 'btnWatch'", Button.class);
    watchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.MyOnClick(p0);
      }
    });
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.iv_jiaobiao = Utils.findRequiredViewAsType(source, R.id.iv_jiaobiao, "field 'iv_jiaobiao'", ImageView.class);
    target.iv_lever = Utils.findRequiredViewAsType(source, R.id.iv_lever, "field 'iv_lever'", ImageView.class);
    target.iv_hot = Utils.findRequiredViewAsType(source, R.id.iv_hot, "field 'iv_hot'", ImageView.class);
    // fl_danye1 and fl_gold are wired for clicks only. The fragment has no fields for them, so
    // unbind() only clears their listeners.
    view = Utils.findRequiredView(source, R.id.fl_danye1, "method 'MyOnClick'");
    danye1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.MyOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_gold, "method 'MyOnClick'");
    goldView = view;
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
    HomepageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing this.target before the fields marks the binding as used, so any later call stops at
    // the check above.
    this.target = null;

    // After unbind() the fragment's view fields are null, so its code must not use them until a
    // new binding sets them again.
    target.tvBanner = null;
    target.ivUserHead = null;
    target.tvUserName = null;
    target.tvDengji = null;
    target.tvUserMoney = null;
    target.tv_on_line_time = null;
    target.tv_color_n = null;
    target.prbar_jindu = null;
    target.ivMemory = null;
    target.ivMindmop = null;
    target.ivFocus = null;
    target.ivRead = null;
    target.ivRandomAgainst = null;
    target.ivTheOfficialEvent = null;
    target.btnWatch = null;
    target.banner = null;
    target.iv_jiaobiao = null;
    target.iv_lever = null;
    target.iv_hot = null;

    // Removing each listener drops the captured target, so neither the views nor this binding keep
    // the fragment reachable.
    userHeadView.setOnClickListener(null);
    userHeadView = null;
    memoryView.setOnClickListener(null);
    memoryView = null;
    mindmopView.setOnClickListener(null);
    mindmopView = null;
    focusView.setOnClickListener(null);
    focusView = null;
    readView.setOnClickListener(null);
    readView = null;
    randomAgainstView.setOnClickListener(null);
    randomAgainstView = null;
    officialEventView.setOnClickListener(null);
    officialEventView = null;
    watchView.setOnClickListener(null);
    watchView = null;
    danye1View.setOnClickListener(null);
    danye1View = null;
    goldView.setOnClickListener(null);
    goldView = null;
  }
}
