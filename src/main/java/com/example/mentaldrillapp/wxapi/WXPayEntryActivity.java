/*
 * Receives the answer to a WeChat payment, posts a PayBase on the default EventBus and closes.
 * handleIntent delivers the answer to onResp both on first start and when the activity is reused
 * through onNewIntent.
 */
package com.example.mentaldrillapp.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.example.mentaldrillapp.MyApplication;
import com.example.mentaldrillapp.base.PayBase;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import org.greenrobot.eventbus.EventBus;

/**
 * WeChat pay answer: posts PayBase, paid only when errCode is 0, and closes.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyApplication.getapi().handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        MyApplication.getapi().handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp baseResp) {
        PayBase payBase = new PayBase();
        // ERR_OK is the only success; a cancel, a failure or any other code posts ispay false.
        payBase.setIspay(baseResp.errCode == BaseResp.ErrCode.ERR_OK);
        EventBus.getDefault().post(payBase);
        // finish runs right after the post, so a subscriber does its work while this screen is
        // already closing.
        finish();
    }
}
