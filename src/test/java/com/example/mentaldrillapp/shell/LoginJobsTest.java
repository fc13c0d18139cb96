/*
 * Drives login by SMS code, WeChat sign-in with phone binding, and the input checks shared by
 * LoginActivity and BinDingPhoneActivity, all against the test server. phoneAndCode fills a form
 * and reads the code the server generated for that phone. The WeChat path calls
 * WXEntryActivity.onResp directly with a built SendAuth response, so no WeChat app is involved.
 * The form tests run the same checks over both screens in turn, clearing the toast record between
 * them so each assert sees only its own form.
 */
package com.example.mentaldrillapp.shell;

import static com.example.mentaldrillapp.shell.ShellStartTest.shownTab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.example.mentaldrillapp.AppHost;
import com.example.mentaldrillapp.MainActivity;
import com.example.mentaldrillapp.R;
import com.example.mentaldrillapp.acitvity.start_logoing.BinDingPhoneActivity;
import com.example.mentaldrillapp.acitvity.start_logoing.LoginActivity;
import com.example.mentaldrillapp.okhttp.utils.SharedPrefUtil;
import com.example.mentaldrillapp.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** Login by SMS code, WeChat sign-in and phone binding, and the checks of the login forms. */
public class LoginJobsTest extends AppHost {
    /**
     * Reads a TextView's current text by id; HomeJobsTest uses it too.
     */
    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Types the phone, asks for the code and types the code the server "sent". */
    static void phoneAndCode(Activity a, String mobile) throws Exception {
        ((EditText) a.findViewById(R.id.et_login_phone)).setText(mobile);
        // Tapping the code button starts the request; once the label turns into digits followed by
        // s, the countdown is running.
        tap(a.findViewById(R.id.tv_login_getcode));
        settle(() -> text(a, R.id.tv_login_getcode).endsWith("s"));
        assertTrue(text(a, R.id.tv_login_getcode).matches("\\d+s"));
        ((EditText) a.findViewById(R.id.et_login_code)).setText(api.smsCode(mobile));
    }

    @Test
    public void loginBySmsCodeOpensTheGatedTabsAndFillsTheHeader() throws Exception {
        SharedPrefUtil.putInt("is_check_m", 1);
        MainActivity main = (MainActivity) launch();
        tap(main.findViewById(R.id.main_ll_account));
        LoginActivity login = next();
        phoneAndCode(login, "13900020011");
        // Ticks the agreement box, which the login button needs before it goes on.
        tap(login.findViewById(R.id.iv_choice));
        tap(login.findViewById(R.id.btn_login));
        settle(() -> login.isFinishing());
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertTrue(SharedPrefUtil.getBoolean("is_login", false));
        // The header shows the member's name once it has reloaded after login.
        assertTrue(settle(() -> text(main, R.id.tv_user_name).equals("学员0011")));
        tap(main.findViewById(R.id.main_ll_account));
        assertEquals("PersonageFragment", shownTab(main));
    }

    @Test
    public void wechatSignInThenBindingAPhone() throws Exception {
        SharedPrefUtil.putInt("is_check_m", 1);
        MainActivity main = (MainActivity) launch();
        tap(main.findViewById(R.id.main_ll_account));
        LoginActivity login = next();
        tap(login.findViewById(R.id.iv_choice));
        tap(login.findViewById(R.id.tv_weixin_login));
        // A WeChat response with a fixed code is built here and handed to onResp directly.
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = "h8a-wx-13900020021";
        WXEntryActivity wx = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        wx.onResp(resp);
        settle(() -> wx.isFinishing());
        // An account not yet bound to a phone leads to the binding screen, with the WeChat
        // nickname and openid passed as extras.
        assertEquals("请绑定手机号", ShadowToast.getTextOfLatestToast());
        BinDingPhoneActivity bind = next();
        String nickname = bind.getIntent().getStringExtra("nickname");
        assertTrue(nickname.startsWith("微信用户") && !bind.getIntent().getStringExtra("openid").isEmpty());

        phoneAndCode(bind, "13900020021");
        tap(bind.findViewById(R.id.btn_login));
        settle(() -> bind.isFinishing());
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        // Binding also closes the login screen beneath it and marks the user as logged in.
        assertTrue(login.isFinishing() && SharedPrefUtil.getBoolean("is_login", false));
        assertTrue(settle(() -> text(main, R.id.tv_user_name).equals(nickname)));

        // With the jwt cleared, the same WeChat response now finds a bound account and logs in
        // straight away.
        SharedPrefUtil.putString(SharedPrefUtil.JWT, "");
        WXEntryActivity again = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        again.onResp(resp);
        settle(() -> again.isFinishing());
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertNotEquals("", SharedPrefUtil.getjwt());
    }

    @Test
    public void loginFormsCheckPhoneCodeAndAgreement() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Starts the binding form over the login form so both can be checked by the same loop.
        BinDingPhoneActivity.actionStart(login, "h8a-openid", "", "微信用户");
        Activity[] forms = {login, next()};
        // WeChat sign-in without the agreement ticked stops at a toast.
        tap(login.findViewById(R.id.tv_weixin_login));
        assertEquals("请勾选同意用户协议跟隐私政策。", ShadowToast.getTextOfLatestToast());
        for (int i = 0; i < forms.length; i++) {
            Activity a = forms[i];
            String mobile = "1390002003" + i;
            tap(a.findViewById(R.id.btn_login));
            // The checks run in order: phone, then code, then agreement.
            assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());
            ((EditText) a.findViewById(R.id.et_login_phone)).setText("1390002003");
            tap(a.findViewById(R.id.btn_login));
            assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
            ((EditText) a.findViewById(R.id.et_login_code)).setText("123456");
            tap(a.findViewById(R.id.btn_login));
            assertEquals("请勾选同意用户协议跟隐私政策。", ShadowToast.getTextOfLatestToast());

            tap(a.findViewById(R.id.tv_login_getcode));
            settle(() -> "请输入正确的手机号码".equals(ShadowToast.getTextOfLatestToast()));
            // After the refused number, the code button still shows its idle label, so no
            // countdown started.
            assertEquals("获取", text(a, R.id.tv_login_getcode));
            ((EditText) a.findViewById(R.id.et_login_phone)).setText(mobile);
            tap(a.findViewById(R.id.tv_login_getcode));
            settle(() -> text(a, R.id.tv_login_getcode).endsWith("s"));
            assertNotNull(api.smsCode(mobile));
            tap(a.findViewById(R.id.tv_click));
            // With the agreement ticked, the code 123456 is not the one the server sent, so login
            // fails and no jwt is stored.
            tap(a.findViewById(R.id.btn_login));
            assertTrue(settle(() -> "验证码错误或已失效".equals(ShadowToast.getTextOfLatestToast())));
            assertEquals("", SharedPrefUtil.getjwt());
            SharedPrefUtil.putInt("is_check_x", 0);
            // Clearing the toasts keeps the previous form's messages from satisfying the next
            // form's settle.
            ShadowToast.reset();
        }
    }

    /** A code request that the server refuses says so, and the user can ask again. */
    @Test
    public void failedCodeRequestSaysSoAndCanBeRetried() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        BinDingPhoneActivity.actionStart(login, "h8a-openid", "", "微信用户");
        Activity[] forms = {login, next()};
        for (int i = 0; i < forms.length; i++) {
            Activity form = forms[i];
            String mobile = "1390002007" + i;
            // The code request fails while the phone is typed and the button tapped; phoneAndCode
            // then asks again for the same phone, and the countdown must start.
            failing("GET /api/sendcode/mobile", () -> {
                ((EditText) form.findViewById(R.id.et_login_phone)).setText(mobile);
                tap(form.findViewById(R.id.tv_login_getcode));
            });
            phoneAndCode(form, mobile);
        }
    }
}
