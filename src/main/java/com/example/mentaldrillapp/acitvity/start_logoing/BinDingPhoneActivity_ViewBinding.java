/*
 * Binds BinDingPhoneActivity's views to its @BindView fields and connects seven clickable views to
 * its MyOnclik method through debouncing listeners. Six of those views are also stored in activity
 * fields. tv_click gets only a listener, and its lookup description names the method alone. Each
 * clickable view is also kept in a private field here, so unbind can clear its listener after
 * nulling the activity's view fields. unbind works once and throws if called again.
 */
package com.example.mentaldrillapp.acitvity.start_logoing;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.mentaldrillapp.R;

public class BinDingPhoneActivity_ViewBinding implements Unbinder {
  private BinDingPhoneActivity target;

  /**
   * This field and the six below each keep one clickable view, only so that unbind can detach its
   * listener. The two edit texts have no such field.
   */
  private View view2131230979;

  private View view2131230978;

  private View view2131231271;

  private View view2131230823;

  private View view2131231263;

  private View view2131230967;

  private View view2131231252;

  @UiThread
  public BinDingPhoneActivity_ViewBinding(BinDingPhoneActivity target) {
    // Uses the decor view as the search root, so the content view must already be set or the
    // required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BinDingPhoneActivity_ViewBinding(final BinDingPhoneActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_login_return, "field 'ivLoginReturn' and method 'MyOnclik'");
    target.ivLoginReturn = Utils.castView(view, R.id.iv_login_return, "field 'ivLoginReturn'", ImageView.class);
    view2131230979 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.MyOnclik(p0);
      }
    });
    // The phone and code fields are bound without click listeners, because the activity attaches
    // its own text watchers to them.
    target.etLoginPhone = Utils.findRequiredViewAsType(source, R.id.et_login_phone, "field 'etLoginPhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_login_clear_phone, "field 'ivLoginClearPhone' and method 'MyOnclik'");
    target.ivLoginClearPhone = Utils.castView(view, R.id.iv_login_clear_phone, "field 'ivLoginClearPhone'", ImageView.class);
    view2131230978 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.MyOnclik(p0);
      }
    });
    target.etLoginCode = Utils.findRequiredViewAsType(source, R.id.et_login_code, "field 'etLoginCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_login_getcode, "field 'tvLoginGetcode' and method 'MyOnclik'");
    target.tvLoginGetcode = Utils.castView(view, R.id.tv_login_getcode, "field 'tvLoginGetcode'", TextView.class);
    view2131231271 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.MyOnclik(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'MyOnclik'");
    target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", TextView.class);
    view2131230823 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.MyOnclik(p0);
      }
    });
    // Field tv_xieyi is bound to the ID tv_fuwuxieyi. A lookup or cast error quotes the field
    // name, not the ID.
    view = Utils.findRequiredView(source, R.id.tv_fuwuxieyi, "field 'tv_xieyi' and method 'MyOnclik'");
    target.tv_xieyi = Utils.castView(view, R.id.tv_fuwuxieyi, "field 'tv_xieyi'", TextView.class);
    view2131231263 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.MyOnclik(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_choice, "field 'iv_choice' and method 'MyOnclik'");
    target.iv_choice = Utils.castView(view, R.id.iv_choice, "field 'iv_choice'", ImageView.class);
    view2131230967 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.MyOnclik(p0);
      }
    });
    // tv_click is looked up only to attach the listener, so the activity has no field for it, and
    // unbind only removes its listener.
    view = Utils.findRequiredView(source, R.id.tv_click, "method 'MyOnclik'");
    view2131231252 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.MyOnclik(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BinDingPhoneActivity target = this.target;
    // A second call throws here instead of reaching the listener fields below, which the first
    // call already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLoginReturn = null;
    target.etLoginPhone = null;
    target.ivLoginClearPhone = null;
    target.etLoginCode = null;
    target.tvLoginGetcode = null;
    target.btnLogin = null;
    target.tv_xieyi = null;
    target.iv_choice = null;

    // Detaching each listener releases the anonymous class that captured the activity as target.
    view2131230979.setOnClickListener(null);
    view2131230979 = null;
    view2131230978.setOnClickListener(null);
    view2131230978 = null;
    view2131231271.setOnClickListener(null);
    view2131231271 = null;
    view2131230823.setOnClickListener(null);
    view2131230823 = null;
    view2131231263.setOnClickListener(null);
    view2131231263 = null;
    view2131230967.setOnClickListener(null);
    view2131230967 = null;
    view2131231252.setOnClickListener(null);
    view2131231252 = null;
  }
}
