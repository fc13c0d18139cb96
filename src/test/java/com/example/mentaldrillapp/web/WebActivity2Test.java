/*
 * Tests how WebActivity2 handles the keywords its pages send as links, reusing WebKeywordsTest's
 * helpers to build intents, navigate and read the last started screen. Pages open either from the
 * main screen's tool tab or directly with open. Each link goes through the WebViewClient, so the
 * handler runs as it would for a tap in the page. The checks cover the mind-map screenshot
 * throttle and coin dialog, file-access settings, the screens links start, and the keywords that
 * close the page, log out or go back.
 */
package com.example.mentaldrillapp.web;

import static com.example.mentaldrillapp.web.WebKeywordsTest.A;
import static com.example.mentaldrillapp.web.WebKeywordsTest.SHOT;
import static com.example.mentaldrillapp.web.WebKeywordsTest.go;
import static com.example.mentaldrillapp.web.WebKeywordsTest.intent;
import static com.example.mentaldrillapp.web.WebKeywordsTest.started;
import static com.example.mentaldrillapp.web.WebKeywordsTest.web;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;

import com.example.mentaldrillapp.AppHost;
import com.example.mentaldrillapp.MainActivity;
import com.example.mentaldrillapp.R;
import com.example.mentaldrillapp.okhttp.utils.SharedPrefUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** WebActivity2's own handling of the page keywords. */
public class WebActivity2Test extends AppHost {

    /** Opens the page as WebActivity2.actionStart(context, url) does. */
    static WebActivity2 open(String url) {
        // Builds and sets up WebActivity2 from the shared intent helper, so a bare page name gets
        // the asset prefix A.
        return Robolectric.buildActivity(WebActivity2.class, intent(url)).setup().get();
    }

    @Test
    public void mindMapSavesPictureOnceIn2sAndShowsWallet() throws Exception {
        login("13900040021");
        MainActivity main = (MainActivity) launch();
        // The tool tab and then the mind-map icon start WebActivity2 on mind.html.
        tap(main.findViewById(R.id.main_ll_tool));
        tap(main.findViewById(R.id.iv_siweidaotu));
        WebActivity2 w = next();
        // The loaded URL adds isShowsSafeArea=false after the jwt.
        assertEquals(A + "mind.html?jwt=" + SharedPrefUtil.getjwt() + "&isShowsSafeArea=false", shadowOf(web(w)).getLastLoadedUrl());
        // The activity itself is given to the page's JavaScript as justTest.
        assertSame(w, shadowOf(web(w)).getJavascriptInterface("justTest"));
        go(w, SHOT);
        assertEquals("截图保存成功", ShadowToast.getTextOfLatestToast());
        // A second screenshot right after the first is refused.
        go(w, SHOT);
        assertEquals("请勿点击过于频繁", ShadowToast.getTextOfLatestToast());
        // The coin dialog shows at once and is gone after 3.6 seconds of looper time.
        go(w, "jinbidaozhang");
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3600));
        assertFalse(d.isShowing());
        // An error title brings up the empty view.
        shadowOf(web(w)).getWebChromeClient().onReceivedTitle(web(w), "出错了");
        assertEquals(android.view.View.VISIBLE, w.findViewById(R.id.ll_kong).getVisibility());
    }

    /** The mind-map page reads its own assets and calls the API server by http: it gets no access to other files or origins. */
    @Test
    public void filePagesGetNoAccessToOtherFilesOrOrigins() throws Exception {
        // An empty jwt is enough, since only the settings are read.
        WebActivity2 w = open("mind.html?jwt=");
        assertFalse(web(w).getSettings().getAllowFileAccessFromFileURLs());
        assertFalse(web(w).getSettings().getAllowUniversalAccessFromFileURLs());
    }

    @Test
    public void linksOpenTheirScreens() throws Exception {
        // Starts from a twenty-one-day mind page. Each case pairs a link with the simple name of
        // the screen it must start, or null when it must start none.
        WebActivity2 w = open("twentyMind.html?type=swdt&sub_type=1&day=1&grade=1");
        // The null cases are the twenty-one-day mind-map type and the czfy pre-test, which
        // WebActivity does start. Here twentyMind.html starts WebActivity2 itself.
        String[][] cases = {{"chuangguan?type=zzlxlq&sub_type=1&day=60", "MindfulnessTrainingActivity"},
                {"chuangguan?type=kysm&sub_type=1", "FastScanActivity"},
                {"suduxunlian?type=1&sub_type=300&day=5", "StudySpeedReadActivity"},
                {"zhuanzuli?type=focus&time=60&id=1&img=img.png", "MindfulnessTrainingActivity"},
                {"http://www.21tianxunlian.com/?type=kysm&subType=1&day=1&grade=1", "DayFastScanActivity"},
                {"http://www.21tianxunlian.com/?type=zzlxlq&subType=1&day=1&grade=1&course_rating=60", "DayMindfulnessTrainingActivity"},
                {"http://www.21tianxunlian.com/?type=swdt&subType=1&day=1&grade=1", null},
                {"keqianceshi?type=kysm", "QianFastScanActivity"}, {"keqianceshi?type=yjxl", "QianEyeMusiceDirllActivity"},
                {"keqianceshi?type=czfy", null},
                {"twentyMind.html?type=swdt&sub_type=1&day=2&grade=1", "WebActivity2"},
                {"zhibo?url=https://your_app_id.h5.xiaoeknow.com/content_page/x&courseType=0", "XeWebActivity"},
                {"bofangshipin?video=v.mp4&course_id=1&courseType=1", "StudyContentVideoNewActivity"},
                {"http://www.denglu.com/", "LoginActivity"}};
        for (String[] c : cases) {
            go(w, c[0]);
            // The link is the assertion message, so a failure names its case.
            assertEquals(c[0], c[1], started());
        }
        // After these links the page has finished.
        assertTrue(w.isFinishing());
    }

    @Test
    public void closingKeywords() throws Exception {
        // A signed-in session gives logout keys to clear.
        login("13900040022");
        MainActivity main = (MainActivity) launch();
        WebActivity2 w = open("mind.html?jwt=" + SharedPrefUtil.getjwt());
        // Test done closes the page and selects the account tab.
        go(w, "ceshiwancheng");
        assertTrue(w.isFinishing());
        assertTrue(main.findViewById(R.id.main_tv_account).isSelected());
        w = open("mind.html?jwt=" + SharedPrefUtil.getjwt());
        // Logout clears the jwt and the login flag and selects the home tab.
        go(w, "tuichudenglu");
        assertTrue(w.isFinishing());
        assertEquals("", SharedPrefUtil.getjwt());
        assertFalse(SharedPrefUtil.getBoolean("is_login", false));
        assertTrue(main.findViewById(R.id.main_tv_home).isSelected());
        // fanhui needs only an open page, so no jwt is passed.
        w = open("mind.html?jwt=");
        go(w, "fanhui");
        assertTrue(w.isFinishing());
    }
}
