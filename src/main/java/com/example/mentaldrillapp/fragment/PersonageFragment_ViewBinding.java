/*
 * Binds the views of PersonageFragment. Five fields of the fragment are looked up in the source
 * view and assigned, and sixteen clickable views get a debounced listener that forwards the
 * clicked view to target.MyOnClick, so that one method has to tell them apart by id. Each
 * clickable view is kept in its own field only so unbind can detach its listener. The constructor
 * runs on the UI thread once the layout exists, and unbind clears the fragment's fields and the
 * listeners, throwing if called a second time.
 */
package com.example.mentaldrillapp.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.mentaldrillapp.R;

public class PersonageFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses it as the already-cleared check.
   */
  private PersonageFragment target;

  /**
   * Each of these fields holds a clicked view only so unbind can remove its listener; the fragment
   * keeps its own field for the head image alone.
   */
  private View ivPersonageHeadView;

  private View llPersonageCompileView;

  private View ivPersonageConextView;

  private View ivPersonage5View;

  private View llPersonageCourseView;

  private View llPersonageGoldView;

  private View llPersonageShareView;

  private View llPersonageSeekView;

  private View llPersonageInformView;

  private View llPersonageSystemView;

  private View llPersonageVersionsView;

  private View llPersonageCallView;

  private View llPersonageLogoutView;

  private View llPersonageChenmView;

  private View llPersonageEyeView;

  private View llPersonageZhuxiaoView;

  @UiThread
  public PersonageFragment_ViewBinding(final PersonageFragment target, View source) {
    this.target = target;

    View view;
    // The description string names the field and method, so the exception thrown when the id is
    // missing from the layout says what needed it.
    view = Utils.findRequiredView(source, R.id.iv_personage_head, "field 'ivPersonageHead' and method 'MyOnClick'");
    // castView checks the found view is an ImageView, so a layout change to this view's type fails
    // here instead of at first use.
    target.ivPersonageHead = Utils.castView(view, R.id.iv_personage_head, "field 'ivPersonageHead'", ImageView.class);
    ivPersonageHeadView = view;
    // DebouncingOnClickListener drops repeat clicks that arrive in quick succession, so a double
    // tap calls MyOnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.MyOnClick(p0);
      }
    });
    // These four text fields are bound without click handling; findRequiredViewAsType does the
    // lookup and the type check in one call.
    target.tvPersonageName = Utils.findRequiredViewAsType(source, R.id.tv_personage_name, "field 'tvPersonageName'", TextView.class);
    target.tvPersonageCode = Utils.findRequiredViewAsType(source, R.id.tv_personage_code, "field 'tvPersonageCode'", TextView.class);
    target.tv_gold = Utils.findRequiredViewAsType(source, R.id.tv_gold, "field 'tv_gold'", TextView.class);
    target.tv_version = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tv_version'", TextView.class);
    // From here each view is bound only for clicks with the same find, store and listen steps;
    // adding one means a new field here and a matching clear in unbind.
    view = Utils.findRequiredView(source, R.id.ll_personage_compile, "method 'MyOnClick'");
    llPersonageCompileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.MyOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_personage_conext, "method 'MyOnClick'");
    ivPersonageConextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.MyOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_personage_5, "method 'MyOnClick'");
    ivPersonage5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.MyOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_personage_course, "method 'MyOnClick'");
    llPersonageCourseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.MyOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_personage_gold, "method 'MyOnClick'");
    llPersonageGoldView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.MyOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_personage_share, "method 'MyOnClick'");
    llPersonageShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.MyOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_personage_seek, "method 'MyOnClick'");
    llPersonageSeekView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.MyOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_personage_inform, "method 'MyOnClick'");
    llPersonageInformView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.MyOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_personage_system, "method 'MyOnClick'");
    llPersonageSystemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.MyOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_personage_versions, "method 'MyOnClick'");
    llPersonageVersionsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.MyOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_personage_call, "method 'MyOnClick'");
    llPersonageCallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.MyOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_personage_logout, "method 'MyOnClick'");
    llPersonageLogoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.MyOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_personage_chenm, "method 'MyOnClick'");
    llPersonageChenmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.MyOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_personage_eye, "method 'MyOnClick'");
    llPersonageEyeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.MyOnClick(p0);
      }
    });
    // Last clickable view; like the others it passes the view itself so MyOnClick can branch on
    // its id.
    view = Utils.findRequiredView(source, R.id.ll_personage_zhuxiao, "method 'MyOnClick'");
    llPersonageZhuxiaoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.MyOnClick(p0);
      }
    });
  }

  /**
   * CallSuper requires any subclass that overrides unbind to call this one.
   */
  @Override
  @CallSuper
  public void unbind() {
    PersonageFragment target = this.target;
    // A second unbind throws rather than silently doing nothing, so a double teardown shows up at
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fragment's fields are nulled, so they must not be used after unbind until a new binding
    // is made.
    target.ivPersonageHead = null;
    target.tvPersonageName = null;
    target.tvPersonageCode = null;
    target.tv_gold = null;
    target.tv_version = null;

    // Each listener is removed before its field is cleared; the listeners reference the fragment,
    // so leaving them would keep it reachable from the views.
    ivPersonageHeadView.setOnClickListener(null);
    ivPersonageHeadView = null;
    llPersonageCompileView.setOnClickListener(null);
    llPersonageCompileView = null;
    ivPersonageConextView.setOnClickListener(null);
    ivPersonageConextView = null;
    ivPersonage5View.setOnClickListener(null);
    ivPersonage5View = null;
    llPersonageCourseView.setOnClickListener(null);
    llPersonageCourseView = null;
    llPersonageGoldView.setOnClickListener(null);
    llPersonageGoldView = null;
    llPersonageShareView.setOnClickListener(null);
    llPersonageShareView = null;
    llPersonageSeekView.setOnClickListener(null);
    llPersonageSeekView = null;
    llPersonageInformView.setOnClickListener(null);
    llPersonageInformView = null;
    llPersonageSystemView.setOnClickListener(null);
    llPersonageSystemView = null;
    llPersonageVersionsView.setOnClickListener(null);
    llPersonageVersionsView = null;
    llPersonageCallView.setOnClickListener(null);
    llPersonageCallView = null;
    llPersonageLogoutView.setOnClickListener(null);
    llPersonageLogoutView = null;
    llPersonageChenmView.setOnClickListener(null);
    llPersonageChenmView = null;
    llPersonageEyeView.setOnClickListener(null);
    llPersonageEyeView = null;
    llPersonageZhuxiaoView.setOnClickListener(null);
    llPersonageZhuxiaoView = null;
  }
}
