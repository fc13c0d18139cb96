/*
 * Tests WebActivity's page opening and the keywords its pages send as links, and provides the
 * helpers WebActivity2Test reuses. Bare page names get the asset root A, while addresses starting
 * with http pass as they are. go sends a link through the WebViewClient and idles the main looper
 * so posted work has run. started pops started intents until it finds one with a component and
 * returns its simple class name. Cases cover titles, file-access settings, audio, coins,
 * screenshots, test completion, logout, drill screens, statistics and reminders.
 */
package com.example.mentaldrillapp.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.example.mentaldrillapp.AppHost;
import com.example.mentaldrillapp.MainActivity;
import com.example.mentaldrillapp.R;
import com.example.mentaldrillapp.okhttp.utils.SharedPrefUtil;
import com.example.mentaldrillapp.util.Eventnotice.AlarmNotifyService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** WebActivity: opening a page and the page's keywords. */
public class WebKeywordsTest extends AppHost {
    static final String A = "file:///android_asset/";
    /**
     * The jietu keyword followed by a base64 PNG data URI; the tests check only that a non-empty
     * file is saved.
     */
    static final String SHOT = "jietu?data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAAAgAAAAICAIAAABLbSncAAAAEUlEQVR42mO4Y2ODFTEMLQkAXrdVAaRBiusAAAAASUVORK5CYII=";

    /** Opens the page as WebActivity.actionStart(context, url, posttype) does. */
    static WebActivity open(String url, String posttype) {
        // posttype goes in as an extra; when null, the extra is present with no value.
        return Robolectric.buildActivity(WebActivity.class, intent(url).putExtra("posttype", posttype)).setup().get();
    }

    static Intent intent(String url) {
        // A url starting with http is kept whole. Anything else, including a page name with a
        // query, is put under A, as in reader.html?jwt= becoming A + reader.html?jwt=.
        return new Intent(RuntimeEnvironment.getApplication(), WebActivity.class).putExtra("url", url.startsWith("http") ? url : A + url);
    }

    static WebView web(Activity w) {
        return w.findViewById(R.id.web_webactivity);
    }

    /** Navigates as the page's link would. */
    static void go(Activity w, String href) {
        // Calls the WebViewClient directly, because no page is loaded under Robolectric, with the
        // same prefix rule as intent.
        shadowOf(web(w)).getWebViewClient().shouldOverrideUrlLoading(web(w), href.startsWith("http") ? href : A + href);
        // Idling runs anything the handler posted to the main thread, so the caller can assert at
        // once.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void title(Activity w, String title) {
        shadowOf(web(w)).getWebChromeClient().onReceivedTitle(web(w), title);
    }

    /** The simple name of the screen the app asked for last, or null. */
    static String started() {
        // Pops the most recent start first and skips any intent with no component, so an implicit
        // start made alongside does not hide the screen.
        Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        while (i != null && i.getComponent() == null) {
            i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        // Drops everything up to the last dot, so both .FastScanActivity and a full name give
        // FastScanActivity.
        return i == null ? null : i.getComponent().getShortClassName().replaceAll(".*\\.", "");
    }

    @Test
    public void readExplainTitleSafeAreaAndJustTest() throws Exception {
        // Each case pairs a readExplain id with the title the top bar must show, whatever title
        // the page reports.
        String[][] cases = {{"3", "用户协议"}, {"11", "等级说明"}, {"12", "金币"}};
        for (String[] c : cases) {
            // Only create is run; the load it makes already carries isShowsSafeArea=false.
            WebActivity w = Robolectric.buildActivity(WebActivity.class, intent("readExplain.html?id=" + c[0])).create().get();
            assertEquals(A + "readExplain.html?id=" + c[0] + "&isShowsSafeArea=false", shadowOf(web(w)).getLastLoadedUrl());
            assertSame(w, shadowOf(web(w)).getJavascriptInterface("justTest"));
            title(w, "说明");
            assertEquals(View.VISIBLE, w.findViewById(R.id.ll_top_head).getVisibility());
            assertEquals(c[1], ((TextView) w.findViewById(R.id.tv_title)).getText().toString());
        }
    }

    /** The app's file pages read their own assets and call the API server by http: they get no access to other files or origins. */
    @Test
    public void filePagesGetNoAccessToOtherFilesOrOrigins() throws Exception {
        // The jwt is left empty because only the WebView settings are checked.
        WebActivity w = open("reader.html?jwt=", null);
        assertFalse(web(w).getSettings().getAllowFileAccessFromFileURLs());
        assertFalse(web(w).getSettings().getAllowUniversalAccessFromFileURLs());
    }

    @Test
    public void viewerAndHelpChatShowTopBarErrorsShowEmptyView() throws Exception {
        WebActivity reader = open("reader.html?jwt=", null);
        // viewer.html is reached from reader.html by a link, not at start.
        go(reader, "viewer.html");
        title(reader, "课本阅读");
        assertEquals(View.VISIBLE, reader.findViewById(R.id.ll_top_head).getVisibility());
        assertEquals("课本阅读", ((TextView) reader.findViewById(R.id.tv_title)).getText().toString());

        // An http help-chat address loads unchanged and gets the top bar and its own title before
        // any page title arrives.
        WebActivity chat = Robolectric.buildActivity(WebActivity.class, intent("http://nl.drillapp.example/chatlink.html")).create().get();
        assertEquals("http://nl.drillapp.example/chatlink.html", shadowOf(web(chat)).getLastLoadedUrl());
        assertEquals(View.VISIBLE, chat.findViewById(R.id.ll_top_head).getVisibility());
        assertEquals("求助老师", ((TextView) chat.findViewById(R.id.tv_title)).getText().toString());
        // A title saying the page could not open hides the WebView and shows the empty view.
        title(chat, "网页无法打开");
        assertEquals(View.GONE, web(chat).getVisibility());
        assertEquals(View.VISIBLE, chat.findViewById(R.id.ll_kong).getVisibility());
    }

    @Test
    public void clockPageAudioAndBack() throws Exception {
        WebActivity w = open("clock.html?jwt=", null);
        // The end-audio address becomes a javascript: call on the same WebView instead of a
        // navigation, and bofangyinpin does the same for playback.
        go(w, "http://www.endAudio.com/");
        assertEquals("javascript:endAudio()", shadowOf(web(w)).getLastLoadedUrl());
        go(w, "bofangyinpin");
        assertEquals("javascript:audioPlay()", shadowOf(web(w)).getLastLoadedUrl());
        go(w, "fanhui");
        assertTrue(w.isFinishing());
    }

    @Test
    public void coinsShowWalletForAWhile() throws Exception {
        // The coin dialog holds the wallet image and is gone after 2.6 seconds of looper time.
        WebActivity w = open("mall.html?jwt=", null);
        go(w, "jinbidaozhang");
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        assertNotNull(d.findViewById(R.id.iv_well));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2600));
        assertFalse(d.isShowing());
    }

    @Test
    public void screenshotSavedThenRefusedWithin2s() throws Exception {
        WebActivity w = open("palette_one.html?type=gxjy&course_id=1", null);
        go(w, SHOT);
        assertEquals("截图保存成功", ShadowToast.getTextOfLatestToast());
        // The last broadcast carries the saved file's path as its data, and that file must be
        // non-empty.
        List<Intent> scans = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        assertTrue(new File(scans.get(scans.size() - 1).getData().getPath()).length() > 0);
        // A second shot right after the first is refused by the throttle.
        go(w, SHOT);
        assertEquals("请勿点击过于频繁", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void testDoneClosesAndShowsChart() throws Exception {
        login("13900040011");
        MainActivity main = (MainActivity) launch();
        // The main screen is launched first, so the tab change on test done can be seen.
        WebActivity w = open("nineSubject.html?jwt=" + SharedPrefUtil.getjwt(), null);
        go(w, "ceshiwancheng");
        assertTrue(w.isFinishing());
        assertTrue(main.findViewById(R.id.main_tv_account).isSelected() && main.findViewById(R.id.home_txt4).isSelected());
        // The chart dialog is read only after 1.1 seconds of looper time, because it appears after
        // a delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        WebView chart = ShadowDialog.getLatestDialog().findViewById(R.id.web_wuxian);
        // The chart WebView inside the dialog loads chart.html from the assets.
        assertTrue(shadowOf(chart).getLastLoadedUrl().startsWith(A + "chart.html"));
    }

    @Test
    public void logoutClearsKeysAndGoesHome() throws Exception {
        login("13900040012");
        MainActivity main = (MainActivity) launch();
        // The account tab is selected first, so the switch to home after logout is a real change.
        tap(main.findViewById(R.id.main_ll_account));
        WebActivity w = open("aboutsystem.html?jwt=" + SharedPrefUtil.getjwt() + "&online=1", null);
        go(w, "tuichudenglu");
        assertTrue(w.isFinishing());
        assertEquals("", SharedPrefUtil.getjwt());
        // Besides the jwt, the user_id_umen key is emptied and is_login is turned off.
        assertEquals("", SharedPrefUtil.getString("user_id_umen"));
        assertFalse(SharedPrefUtil.getBoolean("is_login", false));
        assertTrue(main.findViewById(R.id.main_tv_home).isSelected());
    }

    @Test
    public void levelLinksOpenTheDrillOfTheirType() throws Exception {
        // posttype gxjy is given; each chuangguan link below then starts the drill for its type.
        WebActivity w = open("wayList.html", "gxjy");
        String[][] cases = {{"czfy", "WordGroupRecoverActivity"}, {"ldcx", "GestureActivity"}, {"gsfy", "WordPoetryRecoverActivity"},
                {"sdxl", "SpeedReadActivity"}, {"kysm", "FastScanActivity"}, {"yjxl", "EyeMusiceDirllActivity"},
                {"syddp", "VoiceSupperzzleActivity"}, {"zzlxlq", "MindfulnessTrainingActivity"}};
        for (String[] c : cases) {
            // sub_type, day and course_rating stay the same across cases, so only the type picks
            // the screen.
            go(w, "chuangguan?type=" + c[0] + "&sub_type=1&day=60&course_rating=img.png");
            assertEquals(c[0], c[1], started());
        }
    }

    @Test
    public void twentyOneDayLinksOpenTheirDrillAndPostStatistics() throws Exception {
        login("13900040013");
        WebActivity w = open("twentyOne.html", "gxyd");
        String[][] cases = {{"gsfx", "DayWordPoetryRecoverActivity"}, {"czfx", "DayWordGroupRecoverActivity"}, {"swdt", "WebActivity2"},
                {"sdxl", "DaySpeedReadActivity"}, {"kysm", "DayFastScanActivity"}, {"yjxl", "DayEyeMusiceDirllActivity"},
                {"syddp", "DayVoiceSupperzzleActivity"}, {"ldcx", "DayGestureActivity"}, {"zzlxlq", "DayMindfulnessTrainingActivity"}};
        // Counts the statistics posts with type_one 4 and type_two 6 before the links, so posts
        // from earlier tests are left out.
        int before = statistics("4", "6");
        for (String[] c : cases) {
            // These links use the twenty-one-day address and spell subType in camel case, unlike
            // chuangguan links.
            go(w, "http://www.21tianxunlian.com/?type=" + c[0] + "&subType=1&day=1&grade=1&course_rating=60&textbookversion_identifty=img.png");
            assertEquals(c[0], c[1], started());
        }
        // Each of the nine links must add exactly one such post. The count is waited for because
        // posts may arrive after the screens start.
        assertTrue(settle(() -> statistics("4", "6") == before + cases.length));
    }

    @Test
    public void otherLinksOpenTheirScreensOrPreTests() throws Exception {
        // Opened with posttype zzl and isPay=0. Here twentyMind.html starts WebActivity, where
        // WebActivity2 starts WebActivity2.
        WebActivity w = open("concentrateSubject.html?jwt=&isPay=0", "zzl");
        String[][] cases = {{"suduxunlian?type=1&sub_type=300&day=5", "StudySpeedReadActivity"},
                {"zhuanzuli?type=focus&time=60&id=1&img=img.png", "MindfulnessTrainingActivity"},
                {"zhuanzuli?type=zzlxlq&sub_type=1&day=1&grade=1&term=60&mode=1&textbook=img.png", "DayMindfulnessTrainingActivity"},
                {"twentyMind.html?type=swdt&sub_type=1&day=1&grade=1", "WebActivity"},
                {"zhibo?url=https://your_app_id.h5.xiaoeknow.com/content_page/x&courseType=0", "XeWebActivity"},
                {"bofangshipin?video=v.mp4&course_id=1&courseType=1", "StudyContentVideoNewActivity"},
                {"keqianceshi?type=kysm", "QianFastScanActivity"}, {"keqianceshi?type=syddp", "QianVoiceSupperzzleActivity"},
                {"keqianceshi?type=yjxl", "QianEyeMusiceDirllActivity"}, {"keqianceshi?type=czfy", "QianWordGroupRecoverActivity"},
                {"http://www.denglu.com/", "LoginActivity"}};
        for (String[] c : cases) {
            go(w, c[0]);
            assertEquals(c[0], c[1], started());
        }
        // After these links the page has finished, as on WebActivity2.
        assertTrue(w.isFinishing());
    }

    @Test
    public void signUpSchedulesRemindersThatShowWhenDue() throws Exception {
        WebActivity w = open("active.html?id=1", null);
        // The event starts 60 seconds from now, given in seconds as the link carries it; before is
        // the current time in milliseconds.
        long start = System.currentTimeMillis() / 1000 + 60, before = System.currentTimeMillis();
        go(w, "http://www.baomingbisai.com/?startTime=" + start + "&eventName=%E8%B5%9B%E4%BA%8B%E4%B8%80");
        AlarmManager am = (AlarmManager) w.getSystemService(Context.ALARM_SERVICE);
        List<Long> times = new ArrayList<>();
        // Each alarm is fired by hand: its saved intent must resolve to AlarmNotifyService, which
        // is then created and given a start command.
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(am).getScheduledAlarms()) {
            times.add(alarm.getTriggerAtMs());
            // the system starts the service the alarm's intent names
            Intent fired = shadowOf(alarm.operation).getSavedIntent();
            assertEquals(AlarmNotifyService.class.getName(), w.getPackageManager().resolveService(fired, 0).serviceInfo.name);
            Robolectric.buildService(AlarmNotifyService.class, fired).create().startCommand(0, 1);
        }
        // Two alarms are expected. One is ten seconds before the start in milliseconds: for start
        // S, S*1000-10000. The other is about three seconds after the link was handled.
        assertEquals(2, times.size());
        assertTrue(times.contains(start * 1000 - 10000));
        times.remove(start * 1000 - 10000);
        assertTrue(times.get(0) >= before + 3000 && times.get(0) <= System.currentTimeMillis() + 3000);
        // Each notification is read as title:text, so both reminders can be matched whole.
        List<String> shown = new ArrayList<>();
        for (Notification n : shadowOf((NotificationManager) w.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications()) {
            shown.add(shadowOf(n).getContentTitle() + ":" + shadowOf(n).getContentText());
        }
        assertTrue(shown.toString(), shown.contains("赛事报名:成功报名赛事一赛事，请留意时间"));
        assertTrue(shown.toString(), shown.contains("赛事开始:您报名的赛事一赛事还有10秒就开始了"));
    }

    /** How many statistics posts of these types the API server stand-in got. */
    static int statistics(String one, String two) {
        // Counts under api's lock, so the logs are not streamed while a post is being recorded
        // under that lock.
        synchronized (api) {
            return (int) api.logs.stream().filter(l -> one.equals(l.get("type_one")) && two.equals(l.get("type_two"))).count();
        }
    }
}
