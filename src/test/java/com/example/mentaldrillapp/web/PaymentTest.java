/*
 * Tests the pay flow. Both pay links on the course-fee page post an order, and the test then marks
 * both subjects paid through api. Pay answers from the pay SDK are sent to the app's
 * WXPayEntryActivity with the SDK's message send. Only an ERR_OK answer may finish the web page
 * and select the personal tab of the main screen.
 */
package com.example.mentaldrillapp.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.example.mentaldrillapp.AppHost;
import com.example.mentaldrillapp.MainActivity;
import com.example.mentaldrillapp.R;
import com.example.mentaldrillapp.okhttp.utils.SharedPrefUtil;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;

public class PaymentTest extends AppHost {
    /** Both pay links post an order; the billing stand-ins leave it unpaid; only WeChat's paid answer closes the page and opens the personal tab. */
    @Test
    public void ordersArePostedAndOnlyAPaidAnswerClosesThePage() throws Exception {
        MainActivity main = (MainActivity) launch();
        login("13900050001");
        String jwt = SharedPrefUtil.getjwt();
        WebActivity.actionStart(main, "file:///android_asset/feeCourses.html?jwt=" + jwt);
        WebActivity web = next();
        WebView wv = web.findViewById(R.id.web_webactivity);
        WebViewClient page = shadowOf(wv).getWebViewClient();
        // Each link posts an order for its subject; neither may close the page on its own.
        page.shouldOverrideUrlLoading(wv, "file:///android_asset/zhifubao?subjectId=1&&payType=alipay");
        page.shouldOverrideUrlLoading(wv, "file:///android_asset/weixin?subjectId=2&&payType=wechat");
        // The wait must end without the page finishing, and the account tab stays unselected.
        assertFalse(settle(web::isFinishing));
        assertFalse(main.findViewById(R.id.main_tv_account).isSelected());
        // Both subjects are marked paid for this jwt before any pay answer arrives.
        assertTrue(api.markPaid(jwt, "1") && api.markPaid(jwt, "2"));

        // The cancel answer comes first, so the page is still open when the paid answer is
        // checked.
        for (int code : new int[]{PayResp.ErrCode.ERR_USER_CANCEL, PayResp.ErrCode.ERR_OK}) {
            Bundle answer = new Bundle();
            PayResp resp = new PayResp();
            resp.errCode = code;
            resp.toBundle(answer);
            answer.putString("wx_token_key", "com.tencent.mm.openapi.token");
            MMessageActV2.Args args = new MMessageActV2.Args();
            args.targetPkgName = main.getPackageName();
            args.targetClassName = main.getPackageName() + ".wxapi.WXPayEntryActivity";
            args.bundle = answer;
            MMessageActV2.send(main, args);
            // next() brings up the started entry activity. Idling the main looper afterwards lets
            // any posted handling of the answer run.
            next();
            shadowOf(Looper.getMainLooper()).idle();
            // The page closes, and both personal-tab views are selected, only for ERR_OK.
            assertEquals(code == PayResp.ErrCode.ERR_OK, web.isFinishing());
            assertEquals(code == PayResp.ErrCode.ERR_OK, main.findViewById(R.id.main_tv_account).isSelected() && main.findViewById(R.id.home_txt4).isSelected());
        }
    }
}
