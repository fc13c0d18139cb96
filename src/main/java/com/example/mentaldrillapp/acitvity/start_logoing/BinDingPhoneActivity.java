/*
 * Lets a user who arrives with an openid, an avatar URL and a nickname link a mobile number by
 * requesting an SMS code and then submitting phone, code and a device ID to the server. onCreate
 * reads the intent extras and restores the agreement checkbox from shared preferences, while two
 * text watchers share phone_sum and code_sum to style the login button. Taps go through MyOnclik,
 * which gates code requests with huoqucode and the 60-second countdown started in GetCode. A bind
 * reply with code 1 stores the JWT and login flag, posts Reload and LoginReload events and closes
 * the screen, while a failed bind call is followed by a second request with the same parameters.
 */
package com.example.mentaldrillapp.acitvity.start_logoing;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.mentaldrillapp.R;
import com.example.mentaldrillapp.acitvity.BaseActivity;
import com.example.mentaldrillapp.base.BinDingBase;
import com.example.mentaldrillapp.base.LoginReload;
import com.example.mentaldrillapp.base.Reload;
import com.example.mentaldrillapp.base.SendCodeBase;
import com.example.mentaldrillapp.base.WeiXinBinDingBase;
import com.example.mentaldrillapp.okhttp.network.NetWorks;
import com.example.mentaldrillapp.okhttp.utils.SharedPrefUtil;
import com.example.mentaldrillapp.util.StringUtil;
import com.example.mentaldrillapp.web.WebActivity;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;

import rx.Observer;

public class BinDingPhoneActivity extends BaseActivity {
    @BindView(R.id.iv_login_return)
    ImageView ivLoginReturn;
    @BindView(R.id.et_login_phone)
    EditText etLoginPhone;
    @BindView(R.id.iv_login_clear_phone)
    ImageView ivLoginClearPhone;

    @BindView(R.id.tv_login_getcode)
    TextView tvLoginGetcode;

    @BindView(R.id.et_login_code)
    EditText etLoginCode;

    @BindView(R.id.btn_login)
    TextView btnLogin;
    @BindView(R.id.tv_fuwuxieyi)
    TextView tv_xieyi;
    @BindView(R.id.iv_choice)
    ImageView iv_choice;
    /**
     * Created only after the server accepts a code request. It rewrites tvLoginGetcode every
     * second and re-enables requests when it ends.
     */
    private CountDownTimer timer;
    /**
     * phone_sum and code_sum hold the latest lengths of the phone and code fields. Each is written
     * by its own field's watcher and read by both, so editing either field re-evaluates the pair.
     */
    private int phone_sum = 0;
    private int code_sum = 0;

    private String coverUrl = "";//头像

    /**
     * Like coverUrl, openid and nickname come from the launching intent and are sent unchanged in
     * both binding requests.
     */
    private String openid = "";
    private String nickname = "";

    private boolean huoqucode = true;
    private int choice;//1是勾选，0是不勾选

    /**
     * Starts this screen with the three values stored under the same keys that onCreate reads
     * back.
     */
    public static void actionStart(Context context, String openid, String coverUrl, String nickname) {
        Intent intent = new Intent(context, BinDingPhoneActivity.class);
        intent.putExtra("openid", openid);
        intent.putExtra("coverUrl", coverUrl);
        intent.putExtra("nickname", nickname);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView( R.layout.activity_bindingphone_layout);
        ButterKnife.bind(this);
        // getStringExtra returns null for a missing key, and that null replaces the empty-string
        // default and is later put into the request map as is.
        openid = getIntent().getStringExtra("openid");
        coverUrl = getIntent().getStringExtra("coverUrl");
        nickname = getIntent().getStringExtra("nickname");
        // A stored 0, or no stored value at all (the default is 0), leaves the agreement
        // unchecked. Any other value counts as checked, which matches the 0 or 1 that updateUI
        // writes.
        if ( SharedPrefUtil.getInt("is_check_x",0)==0){
            choice=0;
            iv_choice.setImageResource(R.mipmap.icon_un_choice);
        }else {
            choice=1;
            iv_choice.setImageResource(R.mipmap.icon_protocl);
        }
        etLoginPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                // The active background appears only when the phone has exactly 11 characters and
                // the code has at least 5. For example, lengths 11 and 4 give login_bg_false,
                // while 11 and 6 give login_bg. This rule only styles the button, and the click
                // handler checks just for empty fields.
                phone_sum = editable.length();

                if (phone_sum == 11 & code_sum >= 5) {
                    btnLogin.setBackgroundDrawable(getResources().getDrawable(R.drawable.login_bg));
                } else {
                    btnLogin.setBackgroundDrawable(getResources().getDrawable(R.drawable.login_bg_false));
                }
            }
        });
        etLoginCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                // Applies the same 11-and-at-least-5 rule as the phone watcher, this time
                // triggered by edits to the code field.
                code_sum = editable.length();
                if (phone_sum == 11 & code_sum >= 5) {
                    btnLogin.setBackgroundDrawable(getResources().getDrawable(R.drawable.login_bg));
                } else {
                    btnLogin.setBackgroundDrawable(getResources().getDrawable(R.drawable.login_bg_false));
                }
            }
        });

    }

    @OnClick({R.id.btn_login, R.id.iv_login_return, R.id.iv_login_clear_phone, R.id.tv_login_getcode, R.id.tv_fuwuxieyi ,R.id.iv_choice,R.id.tv_click})
    public void MyOnclik(View view) {
        switch (view.getId()) {
            case R.id.iv_login_return:
                finish();
                break;
            case R.id.iv_login_clear_phone:
                etLoginPhone.setText("");
                break;
            case R.id.tv_login_getcode:
                // huoqucode stops repeated code requests and is set back to true in the
                // countdown's onFinish, when the server refuses to send a code, or when the
                // request fails.
                if (huoqucode){
                    // During the countdown the label shows seconds such as "42s", so a request is
                    // sent only while the label reads exactly "获取".
                    if (tvLoginGetcode.getText().toString().equals("获取")) {
                        GetCode();
                        tvLoginGetcode.setBackgroundDrawable(getResources().getDrawable(R.drawable.login_get_code_true));
                    }
                    // Cleared before any reply arrives, so every further tap is ignored until one
                    // of the resets in GetCode runs.
                    huoqucode=false;
                }

                break;
            case R.id.btn_login:
                Log.i("bangding","ssss");
                // Checks run in the order phone, code, agreement. The first empty or unchecked
                // item shows its toast and nothing is sent. Phone length is not checked here.
                if (etLoginPhone.getText().toString().equals("")) {
                    Toast.makeText(this, "请输入手机号码", Toast.LENGTH_SHORT).show();
                } else if (etLoginCode.getText().toString().equals("")) {
                    Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
                } else if(choice==0){
                    Toast.makeText(this, "请勾选同意用户协议跟隐私政策。", Toast.LENGTH_SHORT).show();
                } else {
                    Log.i("bangding","11111");
                    btnLogin.setBackgroundDrawable(getResources().getDrawable(R.drawable.login_bg));
                    // The map carries the intent values, both field texts, os fixed to "1" and the
                    // ID from getDevId.
                    Map<String, String> params = new HashMap<>();
                    params.put("openid", openid);
                    params.put("coverUrl", coverUrl);
                    params.put("nickname",nickname);
                    params.put("mobile", etLoginPhone.getText().toString());
                    params.put("code", etLoginCode.getText().toString());
                    params.put("os", "1");
                    params.put("device_code", getDevId());
                    NetWorks.Bindingmobile(params, new Observer<WeiXinBinDingBase>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            Log.i("bangding","22222");
                            Toast.makeText(BinDingPhoneActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                            // After showing the first request's error message, the same map is
                            // sent to NetWorks.BinDingBase. Its reply message is shown as a toast,
                            // while its own failure is only logged.
                            NetWorks.BinDingBase(params, new Observer<BinDingBase>() {
                                @Override
                                public void onCompleted() {

                                }

                                @Override
                                public void onError(Throwable e) {
                                    Log.i("bangding","333333");

                                }

                                @Override
                                public void onNext(BinDingBase binDingBase) {
                                    Toast.makeText(BinDingPhoneActivity.this, binDingBase.getMsg(), Toast.LENGTH_SHORT).show();

                                }
                            });
                        }

                        @Override
                        public void onNext(WeiXinBinDingBase registerBase) {
                            Log.i("bangding","44444");

                            // Only code 1 counts as success. The token, the member id (converted
                            // to a string) and the login flag are saved before the two events are
                            // posted, so they are already stored when Reload and LoginReload go
                            // out.
                            if (registerBase.getCode() == 1) {
                                Log.i("bangding","55555");

                                SharedPrefUtil.putString(SharedPrefUtil.JWT, registerBase.getData().getJwt());
                                SharedPrefUtil.putString("user_id_umen", registerBase.getData().getMemberAr().getId() + "");
                                SharedPrefUtil.putBoolean("is_login", true);
                                EventBus.getDefault().post(new Reload(true));
                                EventBus.getDefault().post(new LoginReload(true));
                                finish();
                            }
                            // The server's message is shown whether or not the bind succeeded,
                            // including after finish has been called.
                            Toast.makeText(BinDingPhoneActivity.this, registerBase.getMsg(), Toast.LENGTH_SHORT).show();

                        }
                    });

                }
                break;
            case R.id.tv_fuwuxieyi:
                //《服务协议》
                WebActivity.actionStart(BinDingPhoneActivity.this, "file:///android_asset/readExplain.html?id=3");
                break;
            case  R.id.iv_choice:
            // The checkbox image and tv_click fall through to one handler, so tapping either
            // toggles the agreement.
            case  R.id.tv_click:
                updateUI();
                break;
        }

    }

    // 获取验证码
    public void GetCode() {
        // The nonce is a random string from StringUtil.ramdstr with the fixed key appended. The
        // same nonce goes into str and is also sent alongside the signature.
        String noncestr = StringUtil.ramdstr() + "YOUR_SIGN_KEY";
        final String str = "YOUR_SIGN_KEY" + noncestr + etLoginPhone.getText().toString() + "&noncestr=" + noncestr + "&mobile=" + etLoginPhone.getText().toString() + "YOUR_SIGN_KEY";
        // The signature is str passed through StringUtil.strConvertBase and then through
        // StringUtil.encode.
        String sign = StringUtil.encode(StringUtil.strConvertBase(str));
        NetWorks.GetCode(etLoginPhone.getText().toString(), sign, noncestr, new Observer<SendCodeBase>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // A failed request restores the idle background and re-enables requests. The label
                // was never changed, so it still reads "获取".
                huoqucode=true;
                tvLoginGetcode.setBackgroundDrawable(getResources().getDrawable(R.drawable.login_get_code_bg));
                Toast.makeText(BinDingPhoneActivity.this, R.string.network_error, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(SendCodeBase baseMode) {
                // The countdown starts only when the server reports code 1. Any other code
                // re-enables requests at once, and the server's message is shown in both cases.
                if (baseMode.getCode() == 1){
                    // Each tick shows the whole seconds left, truncated by integer division; for
                    // example, 42700 ms left shows "42s".
                    timer = new CountDownTimer(60000, 1000) {
                        //millisInFuture总计时长
                        //countDownInterval时间间隔 (一般为1000ms)
                        @Override
                        public void onTick(long millisUntilFinished) {
                            //用于显示时间
                            tvLoginGetcode.setText((millisUntilFinished / 1000) + "s");
                        }

                        @Override
                        public void onFinish() {
                            //计时完毕
                            huoqucode=true;
                            // Restoring exactly "获取" is what lets the next tap pass the label
                            // check in MyOnclik.
                            tvLoginGetcode.setText("获取");
                            tvLoginGetcode.setBackgroundDrawable(getResources().getDrawable(R.drawable.login_get_code_bg));
                        }
                    };
                    timer.start();
                }else {
                    huoqucode=true;
                }
                Toast.makeText(BinDingPhoneActivity.this, baseMode.getMsg(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    // 获取手机唯一码
    public String getDevId() {
        // Builds "35" followed by 13 digits, each being the length mod 10 of one Build field. For
        // example, a BRAND of "google" (6 characters) contributes 6, and a 12-character MODEL
        // contributes 2.
        String m_szDevIDShort = "35" +
                (Build.BOARD.length() % 10) + (Build.BRAND.length() % 10) +
                (Build.CPU_ABI.length() % 10) + (Build.DEVICE.length() % 10) +
                (Build.DISPLAY.length() % 10) + (Build.HOST.length() % 10) +
                (Build.ID.length() % 10) + (Build.MANUFACTURER.length() % 10) +
                (Build.MODEL.length() % 10) + (Build.PRODUCT.length() % 10) +
                (Build.TAGS.length() % 10) + (Build.TYPE.length() % 10) +
                (Build.USER.length() % 10);
        String serial = null;
        try {
            // Reads SERIAL through reflection. Any exception, such as a missing field or a null
            // value reaching toString, falls through to the literal "serial".
            serial = Build.class.getField("SERIAL").get(null).toString();
            // The UUID's high and low halves are the hash codes of the two strings, widened to
            // long, so the same Build values and serial always give the same ID.
            return new UUID(m_szDevIDShort.hashCode(), serial.hashCode()).toString();
        } catch (Exception e) {
            serial = "serial";
        }
        // Reached only when reading the serial threw, so the low half is the hash of "serial".
        return new UUID(m_szDevIDShort.hashCode(), serial.hashCode()).toString();
    }

    /**
     * Flips choice between 0 and 1, swaps the icon to match, and stores the new value under
     * "is_check_x" so that onCreate restores it on the next launch.
     */
    private void updateUI() {
        if (choice==0){
            choice=1;
            iv_choice.setImageResource(R.mipmap.icon_protocl);
            SharedPrefUtil.putInt("is_check_x",1);
        }else {
            choice=0;
            iv_choice.setImageResource(R.mipmap.icon_un_choice);
            SharedPrefUtil.putInt("is_check_x",0);
        }
    }
}
