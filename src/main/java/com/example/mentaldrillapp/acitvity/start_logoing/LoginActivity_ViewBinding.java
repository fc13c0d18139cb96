/*
 * Looks up the login screen's views under a root view, stores five of them into LoginActivity's
 * fields and routes clicks on eight views to the activity's single MyOnclik handler. Each
 * clickable view is also kept in a private field so that unbind can detach its listener later.
 * Three views are both stored and clickable: the code text, the login button and iv_choice. A
 * missing id makes the lookup throw, so the layout must contain every id before the constructors
 * run. unbind clears everything once and throws IllegalStateException on a second call.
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

// ButterKnife binding of LoginActivity, in the generated form.
public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind treats a null here as proof that it already
   * ran.
   */
  private LoginActivity target;

  /**
   * Each view field below keeps the view whose listener was set, so unbind can remove that
   * listener without another lookup.
   */
  private View viewBtnLogin;

  private View viewIvLoginReturn;

  private View viewIvLoginClearPhone;

  private View viewTvLoginGetcode;

  private View viewTvFuwuxieyi;

  private View viewIvChoice;

  private View viewTvClick;

  private View viewTvWeixinLogin;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Uses the window's decor view as the lookup root, so setContentView must already have run on
    // the activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent under source; the quoted text only names this
    // binding in that error message.
    view = Utils.findRequiredView(source, R.id.iv_login_return, "method 'MyOnclik'");
    viewIvLoginReturn = view;
    // A DebouncingOnClickListener drops clicks that arrive before the previous debounced click's
    // reset has run on the main thread, so a quick double tap calls MyOnclik once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All eight listeners call the same handler, which must tell the views apart by the id of
        // p0.
        target.MyOnclik(p0);
      }
    });
    target.etLoginPhone = Utils.findRequiredViewAsType(source, R.id.et_login_phone, "field 'etLoginPhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_login_clear_phone, "method 'MyOnclik'");
    viewIvLoginClearPhone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.MyOnclik(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login_getcode, "field 'tvLoginGetcode' and method 'MyOnclik'");
    // castView throws if the view found above is not a TextView, so the field and the listener
    // share one checked view.
    target.tvLoginGetcode = Utils.castView(view, R.id.tv_login_getcode, "field 'tvLoginGetcode'", TextView.class);
    viewTvLoginGetcode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.MyOnclik(p0);
      }
    });
    target.etLoginCode = Utils.findRequiredViewAsType(source, R.id.et_login_code, "field 'etLoginCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'MyOnclik'");
    // btnLogin is typed as a TextView here, so any TextView subclass in the layout satisfies the
    // cast.
    target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", TextView.class);
    viewBtnLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.MyOnclik(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_fuwuxieyi, "method 'MyOnclik'");
    viewTvFuwuxieyi = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.MyOnclik(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_choice, "field 'iv_choice' and method 'MyOnclik'");
    target.iv_choice = Utils.castView(view, R.id.iv_choice, "field 'iv_choice'", ImageView.class);
    viewIvChoice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.MyOnclik(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_click, "method 'MyOnclik'");
    viewTvClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.MyOnclik(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_weixin_login, "method 'MyOnclik'");
    viewTvWeixinLogin = view;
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
    LoginActivity target = this.target;
    // A second call stops here instead of dereferencing the view fields, which are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so that any later call hits the check above.
    this.target = null;

    target.etLoginPhone = null;
    target.tvLoginGetcode = null;
    target.etLoginCode = null;
    target.btnLogin = null;
    target.iv_choice = null;

    // Removing each listener drops the anonymous listener and, with it, its captured reference to
    // the activity.
    viewBtnLogin.setOnClickListener(null);
    viewBtnLogin = null;
    viewIvLoginReturn.setOnClickListener(null);
    viewIvLoginReturn = null;
    viewIvLoginClearPhone.setOnClickListener(null);
    viewIvLoginClearPhone = null;
    viewTvLoginGetcode.setOnClickListener(null);
    viewTvLoginGetcode = null;
    viewTvFuwuxieyi.setOnClickListener(null);
    viewTvFuwuxieyi = null;
    viewIvChoice.setOnClickListener(null);
    viewIvChoice = null;
    viewTvClick.setOnClickListener(null);
    viewTvClick = null;
    viewTvWeixinLogin.setOnClickListener(null);
    viewTvWeixinLogin = null;
  }
}
