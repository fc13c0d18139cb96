/*
 * Signs a user in with a phone number and SMS code, or sends a WeChat auth request, and closes
 * itself when the phone login succeeds or a LoginReload event arrives. Taps on the bound views go
 * to MyOnclik, which checks the inputs and the agreement checkbox before calling Login or sending
 * the auth request. GetCode asks the server for a code, then runs a 60-second countdown on the
 * code button. The huoqucode flag and resetCode keep a second request from going out while one is
 * pending or counting down. The checkbox state is held both in choice and in the shared preference
 * is_check_x, so it survives restarts.
 */
package com.example.mentaldrillapp.acitvity.start_logoing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.example.mentaldrillapp.MyApplication;
import com.example.mentaldrillapp.R;
import com.example.mentaldrillapp.acitvity.BaseActivity;
import com.example.mentaldrillapp.base.LoginBase;
import com.example.mentaldrillapp.base.LoginReload;
import com.example.mentaldrillapp.base.Reload;
import com.example.mentaldrillapp.base.SendCodeBase;
import com.example.mentaldrillapp.okhttp.network.NetWorks;
import com.example.mentaldrillapp.okhttp.utils.SharedPrefUtil;
import com.example.mentaldrillapp.util.StringUtil;
import com.example.mentaldrillapp.web.WebActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observer;

/**
 * Login by phone number and SMS code, or through WeChat sign-in (answered in WXEntryActivity).
 */
public class LoginActivity extends BaseActivity {
    @BindView(R.id.et_login_phone)
    EditText etLoginPhone;
    @BindView(R.id.tv_login_getcode)
    TextView tvLoginGetcode;
    @BindView(R.id.et_login_code)
    EditText etLoginCode;
    @BindView(R.id.btn_login)
    TextView btnLogin;
    @BindView(R.id.iv_choice)
    ImageView iv_choice;
    /**
     * Countdown shown after a code is sent; null until the first successful request, and cancelled
     * in onDestroy.
     */
    private CountDownTimer timer;
    /**
     * True while a new code may be requested; cleared on tap and set again only by resetCode.
     */
    private boolean huoqucode = true;
    private int choice;//1是勾选，0是不勾选

    public static void actionStart(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        // A non-Activity context has no task of its own, and Android requires
        // FLAG_ACTIVITY_NEW_TASK to start an activity from such a context.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        // Restores the agreement checkbox from the stored value; 0 or an absent key means
        // unchecked.
        if (SharedPrefUtil.getInt("is_check_x", 0) == 0) {
            choice = 0;
            iv_choice.setImageResource(R.mipmap.icon_un_choice);
        } else {
            choice = 1;
            iv_choice.setImageResource(R.mipmap.icon_protocl);
        }
        // One watcher serves both fields, so editing either field re-evaluates the button's look.
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Only the background changes; the click handler does its own empty-field checks.
                // For example, an 11-character number with a 4-character code still shows the
                // inactive background.
                if (etLoginPhone.length() == 11 & etLoginCode.length() >= 5) {
                    btnLogin.setBackgroundDrawable(getResources().getDrawable(R.drawable.login_bg));
                } else {
                    btnLogin.setBackgroundDrawable(getResources().getDrawable(R.drawable.login_bg_false));
                }
            }
        };
        etLoginPhone.addTextChangedListener(watcher);
        etLoginCode.addTextChangedListener(watcher);
    }

    @OnClick({R.id.btn_login, R.id.iv_login_return, R.id.iv_login_clear_phone, R.id.tv_login_getcode, R.id.tv_fuwuxieyi, R.id.iv_choice, R.id.tv_click, R.id.tv_weixin_login})
    public void MyOnclik(View view) {
        switch (view.getId()) {
            case R.id.iv_login_return:
                finish();
                break;
            case R.id.iv_login_clear_phone:
                etLoginPhone.setText("");
                break;
            case R.id.tv_login_getcode:
                // The request goes out only when the flag is set and the button shows its idle
                // label; during the countdown the label shows seconds such as "45s", so a tap
                // sends nothing.
                if (huoqucode) {
                    if (tvLoginGetcode.getText().toString().equals("获取")) {
                        GetCode();
                        tvLoginGetcode.setBackgroundDrawable(getResources().getDrawable(R.drawable.login_get_code_true));
                    }
                    // Cleared even when no request was sent, so further taps are ignored until
                    // resetCode runs.
                    huoqucode = false;
                }
                break;
            case R.id.btn_login:
                // The checks run in order (phone, then code, then agreement), and only the first
                // failing one is reported.
                if (etLoginPhone.getText().toString().equals("")) {
                    Toast.makeText(this, "请输入手机号码", Toast.LENGTH_SHORT).show();
                } else if (etLoginCode.getText().toString().equals("")) {
                    Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
                } else if (choice == 0) {
                    Toast.makeText(this, "请勾选同意用户协议跟隐私政策。", Toast.LENGTH_SHORT).show();
                } else {
                    Login();
                }
                break;
            case R.id.tv_weixin_login:
                if (choice == 0) {
                    Toast.makeText(this, "请勾选同意用户协议跟隐私政策。", Toast.LENGTH_SHORT).show();
                } else {
                    SendAuth.Req req = new SendAuth.Req();
                    req.scope = "snsapi_userinfo";
                    req.state = "login";
                    MyApplication.getapi().sendReq(req);
                }
                break;
            case R.id.tv_fuwuxieyi:
                //《服务协议》
                WebActivity.actionStart(LoginActivity.this, "file:///android_asset/readExplain.html?id=3");
                break;
            case R.id.iv_choice:
            // The checkbox icon and its label both toggle the agreement.
            case R.id.tv_click:
                updateUI();
                break;
        }
    }

    private void Login() {
        // Sends the phone, the code, the app's VERSIONTYPE and the device id from getDevId; the
        // observer handles the result.
        NetWorks.GetLogin(etLoginPhone.getText().toString(), etLoginCode.getText().toString(), MyApplication.VERSIONTYPE, getDevId(), new Observer<LoginBase>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Toast.makeText(LoginActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(LoginBase loginBase) {
                // Only code 1 counts as success; the server message is shown either way.
                if (loginBase.getCode() == 1) {
                    // The JWT, the full response as JSON and the member id are stored before
                    // Reload is posted, so subscribers already find the new session saved.
                    SharedPrefUtil.putString(SharedPrefUtil.JWT, loginBase.getData().getJwt());
                    SharedPrefUtil.putString(SharedPrefUtil.LOGING, JSON.toJSONString(loginBase));
                    SharedPrefUtil.putString("user_id_umen", loginBase.getData().getMemberAr().getId() + "");
                    SharedPrefUtil.putBoolean("is_login", true);
                    EventBus.getDefault().post(new Reload(true));
                    finish();
                }
                Toast.makeText(LoginActivity.this, loginBase.getMsg(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    // 获取验证码, signed as in BinDingPhoneActivity
    public void GetCode() {
        // A new nonce is built for each request; the signed string combines it with the phone
        // number, and the same nonce is sent alongside the sign.
        String noncestr = StringUtil.ramdstr() + "YOUR_SIGN_KEY";
        final String str = "YOUR_SIGN_KEY" + noncestr + etLoginPhone.getText().toString() + "&noncestr=" + noncestr + "&mobile=" + etLoginPhone.getText().toString() + "YOUR_SIGN_KEY";
        String sign = StringUtil.encode(StringUtil.strConvertBase(str));
        NetWorks.GetCode(etLoginPhone.getText().toString(), sign, noncestr, new Observer<SendCodeBase>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // A failed request restores the button so the user can try again.
                resetCode();
                Toast.makeText(LoginActivity.this, R.string.network_error, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(SendCodeBase baseMode) {
                if (baseMode.getCode() == 1) {
                    // Counts 60,000 ms in 1,000 ms steps; the label shows whole seconds left, so
                    // 45,500 ms remaining shows "45s".
                    timer = new CountDownTimer(60000, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            tvLoginGetcode.setText((millisUntilFinished / 1000) + "s");
                        }

                        @Override
                        public void onFinish() {
                            // When the count ends, the button becomes usable again.
                            resetCode();
                        }
                    };
                    timer.start();
                } else {
                    resetCode();
                }
                Toast.makeText(LoginActivity.this, baseMode.getMsg(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Returns the code button to its idle label and background and allows another request.
     */
    private void resetCode() {
        huoqucode = true;
        tvLoginGetcode.setText("获取");
        tvLoginGetcode.setBackgroundDrawable(getResources().getDrawable(R.drawable.login_get_code_bg));
    }

    // 获取手机唯一码, as BinDingPhoneActivity makes it
    public String getDevId() {
        // Builds a 15-character string: "35" followed by 13 digits, each the length of one Build
        // field modulo 10. For example, a BRAND of "google" adds the digit 6.
        String m_szDevIDShort = "35" +
                (Build.BOARD.length() % 10) + (Build.BRAND.length() % 10) +
                (Build.CPU_ABI.length() % 10) + (Build.DEVICE.length() % 10) +
                (Build.DISPLAY.length() % 10) + (Build.HOST.length() % 10) +
                (Build.ID.length() % 10) + (Build.MANUFACTURER.length() % 10) +
                (Build.MODEL.length() % 10) + (Build.PRODUCT.length() % 10) +
                (Build.TAGS.length() % 10) + (Build.TYPE.length() % 10) +
                (Build.USER.length() % 10);
        String serial;
        try {
            // Read through reflection; any failure falls back to the literal "serial".
            serial = Build.class.getField("SERIAL").get(null).toString();
        } catch (Exception e) {
            serial = "serial";
        }
        // The two int hash codes become the UUID's high and low halves after widening to long, so
        // the same inputs always give the same id.
        return new UUID(m_szDevIDShort.hashCode(), serial.hashCode()).toString();
    }

    private void updateUI() {
        // Flips between 0 and 1 and writes the new value to is_check_x at once, so onCreate
        // restores it next time.
        if (choice == 0) {
            choice = 1;
            iv_choice.setImageResource(R.mipmap.icon_protocl);
            SharedPrefUtil.putInt("is_check_x", 1);
        } else {
            choice = 0;
            iv_choice.setImageResource(R.mipmap.icon_un_choice);
            SharedPrefUtil.putInt("is_check_x", 0);
        }
    }

    /**
     * Delivered on the main thread; any LoginReload event that reaches this activity closes it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginReload(LoginReload loginReload) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops onTick and onFinish from touching the views of a destroyed activity.
        if (timer != null) {
            timer.cancel();
        }
    }
}
