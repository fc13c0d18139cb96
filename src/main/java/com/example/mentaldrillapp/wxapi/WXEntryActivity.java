/*
 * Receives the answer to a WeChat sign-in request. handleIntent passes it to onResp. Only a
 * successful SendAuth answer goes any further: its code is sent to the server through
 * NetWorks.Wechatlogin. If the server's reply holds a JWT, the login is saved to shared
 * preferences and announced on the event bus. Otherwise the user is sent on to bind a phone
 * number. Every path ends in finish(), so the screen closes once the answer is handled.
 */
package com.example.mentaldrillapp.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.example.mentaldrillapp.MyApplication;
import com.example.mentaldrillapp.acitvity.start_logoing.BinDingPhoneActivity;
import com.example.mentaldrillapp.base.LoginReload;
import com.example.mentaldrillapp.base.Reload;
import com.example.mentaldrillapp.base.WeiXinBase;
import com.example.mentaldrillapp.okhttp.network.NetWorks;
import com.example.mentaldrillapp.okhttp.utils.SharedPrefUtil;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import org.greenrobot.eventbus.EventBus;

import rx.Observer;

/**
 * WeChat sign-in answer: logs in with the code, or sends a WeChat user with no phone to BinDingPhoneActivity.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // handleIntent reads the SDK data out of the intent and calls onReq or onResp on this
        // handler.
        MyApplication.getapi().handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent matters when this activity is reused: getIntent then returns the new answer
        // instead of the one the activity was first started with.
        setIntent(intent);
        MyApplication.getapi().handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Cancelled or denied logins, and answers that are not sign-in answers, close the screen
        // without any network call.
        if (!(baseResp instanceof SendAuth.Resp) || baseResp.errCode != BaseResp.ErrCode.ERR_OK) {
            finish();
            return;
        }
        // The one-time code is exchanged for the login on the server; the Observer methods run
        // when the request answers.
        NetWorks.Wechatlogin(((SendAuth.Resp) baseResp).code, new Observer<WeiXinBase>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // A failed request shows the error's message as a toast and closes, with nothing
                // stored.
                Toast.makeText(WXEntryActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                finish();
            }

            @Override
            public void onNext(WeiXinBase weiXinBase) {
                // Only code 1 is handled as a success; any other code skips the storing and
                // binding but still gets the toast and the finish below.
                if (weiXinBase.getCode() == 1) {
                    WeiXinBase.DataBean data = weiXinBase.getData();
                    // An empty or null JWT means the WeChat account has no phone yet, so the
                    // openid, avatar and nickname go to the binding screen instead.
                    if (!TextUtils.isEmpty(data.getJwt())) {
                        SharedPrefUtil.putString(SharedPrefUtil.JWT, data.getJwt());
                        // The whole reply is kept as JSON next to the bare JWT, and the member id
                        // is stored as a string through the + "" concatenation.
                        SharedPrefUtil.putString(SharedPrefUtil.LOGING, JSON.toJSONString(weiXinBase));
                        SharedPrefUtil.putString("user_id_umen", data.getMemberAr().getId() + "");
                        SharedPrefUtil.putBoolean("is_login", true);
                        // Both events are posted only after the preferences are written, so
                        // listeners that reload read the new login.
                        EventBus.getDefault().post(new Reload(true));
                        EventBus.getDefault().post(new LoginReload(true));
                    } else {
                        BinDingPhoneActivity.actionStart(WXEntryActivity.this, data.getOpenid(), data.getHeadimgurl(), data.getNickname());
                    }
                }
                // The server's message is shown whatever the code was, including on failure codes.
                Toast.makeText(WXEntryActivity.this, weiXinBase.getMsg(), Toast.LENGTH_SHORT).show();
                finish();
            }
        });
    }
}
