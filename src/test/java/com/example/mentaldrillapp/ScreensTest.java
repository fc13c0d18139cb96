/*
 * Logs a user in and opens the main screen, then taps each bottom tab. Next it starts every listed
 * screen with the extras it expects and inflates every layout file. Last it scans the log for
 * crash-like exceptions. Failures are collected and not thrown at once, so a single run reports
 * every broken screen, tab, layout and log line together. Each stage runs the main looper briefly
 * through calm so that the first network answers and their UI updates happen inside the test.
 */
package com.example.mentaldrillapp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.example.mentaldrillapp.acitvity.MipushActivity;
import com.example.mentaldrillapp.acitvity.daystudy.*;
import com.example.mentaldrillapp.acitvity.start_logoing.BinDingPhoneActivity;
import com.example.mentaldrillapp.acitvity.start_logoing.LoginActivity;
import com.example.mentaldrillapp.acitvity.start_logoing.StratSpActivity;
import com.example.mentaldrillapp.acitvity.study.*;
import com.example.mentaldrillapp.acitvity.video.StudyContentVideoNewActivity;
import com.example.mentaldrillapp.okhttp.utils.SharedPrefUtil;
import com.example.mentaldrillapp.web.WebActivity;
import com.example.mentaldrillapp.web.WebActivity2;
import com.example.mentaldrillapp.web.WebActivityBanner;
import com.example.mentaldrillapp.web.XeWebActivity;
import com.example.mentaldrillapp.wxapi.WXEntryActivity;
import com.example.mentaldrillapp.wxapi.WXPayEntryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** Every screen of the manifest, every tab and every own layout opens without a crash for want of a view, class or resource. */
public class ScreensTest extends AppHost {
    @Test
    public void everyScreenTabAndLayoutOpens() throws Exception {
        // The login stores a JWT, which the asset page URLs below carry so those pages act as a
        // signed-in user.
        login("13900010003");
        MainActivity m = Robolectric.buildActivity(MainActivity.class).setup().get();
        String jwt = SharedPrefUtil.getjwt();
        List<String> failed = new ArrayList<>();
        // An exception from a tab is recorded under the tab's resource name, for example "tab
        // main_ll_find: …", and the loop goes on.
        for (int tab : new int[]{R.id.main_ll_tool, R.id.main_ll_find, R.id.main_ll_account, R.id.main_ll_home}) {
            try {
                tap(m.findViewById(tab));
                calm();
            } catch (Throwable e) {
                failed.add("tab " + m.getResources().getResourceEntryName(tab) + ": " + e);
            }
        }
        // Each entry starts one screen, mostly through its own actionStart, so the extras match
        // what that screen reads; the array index is the number used in the failure messages.
        Runnable[] starts = {
                () -> m.startActivity(new Intent(m, StratSpActivity.class).putExtra("tag", 1)),
                () -> LoginActivity.actionStart(m),
                () -> BinDingPhoneActivity.actionStart(m, "openid-1", "", "nick"),
                () -> m.startActivity(new Intent(m, MipushActivity.class)),
                () -> WebActivity.actionStart(m, "file:///android_asset/memorySubject.html?jwt=" + jwt + "&isPay=0", "gxjy"),
                () -> WebActivity2.actionStart(m, "file:///android_asset/mind.html?jwt=" + jwt),
                () -> WebActivityBanner.actionStart(m, "file:///android_asset/activeLists.html"),
                () -> m.startActivity(new Intent(m, XeWebActivity.class).putExtra("url", "https://your_app_id.h5.xiaoeknow.com/content_page/1")),
                () -> EyeMusiceDirllActivity.actionStart(m, "gxjy", "1"),
                () -> FastScanActivity.actionStart(m, "gxjy", "1"),
                () -> GestureActivity.actionStart(m, "gxjy", "1"),
                () -> MindfulnessTrainingActivity.actionStart(m, "60", "1", 0, "img.png"),
                () -> SpeedReadActivity.actionStart(m, "gxyd", "1"),
                () -> StudySpeedReadActivity.actionStart(m, "1", "300", "5"),
                () -> VoiceSupperzzleActivity.actionStart(m, "gxjy", "1"),
                () -> WordGroupRecoverActivity.actionStart(m, "gxjy", "1"),
                () -> WordPoetryRecoverActivity.actionStart(m, "gxjy", "1"),
                () -> DayEyeMusiceDirllActivity.actionStart(m, "yjxl", "1", "1", "1"),
                () -> DayFastScanActivity.actionStart(m, "kysm", "1", "1", "1"),
                () -> DayGestureActivity.actionStart(m, "ldcx", "1", "1", "1"),
                () -> DayMindfulnessTrainingActivity.actionStart(m, "zzlxlq", "1", "1", "1", "60", "img.png"),
                () -> DaySpeedReadActivity.actionStart(m, "sdxl", "1", "1", "1"),
                () -> DayVoiceSupperzzleActivity.actionStart(m, "syddp", "1", "1", "1"),
                () -> DayWordGroupRecoverActivity.actionStart(m, "czfx", "1", "1", "1"),
                () -> DayWordPoetryRecoverActivity.actionStart(m, "gsfx", "1", "1", "1"),
                () -> QianEyeMusiceDirllActivity.actionStart(m, "yjxl"),
                () -> QianFastScanActivity.actionStart(m, "kysm"),
                () -> QianVoiceSupperzzleActivity.actionStart(m, "syddp"),
                () -> QianWordGroupRecoverActivity.actionStart(m, "czfy"),
                () -> StudyContentVideoNewActivity.actionStart(m, "file:///android_asset/bofangshipin?video=http://127.0.0.1:18080/video/1.mp4&course_id=1&courseType=1", "gxjy"),
                () -> m.startActivity(new Intent(m, WXEntryActivity.class)),
                () -> m.startActivity(new Intent(m, WXPayEntryActivity.class)),
        };
        // For each start, next() builds the screen from the intent the call produced; "start 0" is
        // therefore StratSpActivity.
        for (int i = 0; i < starts.length; i++) {
            try {
                starts[i].run();
                Activity a = next();
                calm();
                // Opens any further screens this one started, until none are left, so the next
                // start's next() gets its own intent and not a leftover.
                while (next() != null) {
                    calm();
                }
                // A start that raised no intent is also a failure, since it means the screen was
                // never opened.
                if (a == null) {
                    failed.add("start " + i + ": nothing started");
                }
            } catch (Throwable e) {
                failed.add("start " + i + ": " + e);
            }
        }
        LayoutInflater inflater = LayoutInflater.from(m);
        // The path is relative to the working directory, so the test must run from the module
        // root; File.list returns null if the folder is absent, and the loop then throws.
        for (String f : new File("src/main/res/layout").list()) {
            String name = f.replace(".xml", "");
            try {
                // A file name with no matching resource gets id 0 from getIdentifier, so inflate
                // throws and the layout is recorded as failed; attachToRoot false only uses the
                // FrameLayout for layout params.
                inflater.inflate(m.getResources().getIdentifier(name, "layout", m.getPackageName()), new FrameLayout(m), false);
            } catch (Throwable e) {
                failed.add("layout " + name + ": " + e);
            }
        }
        for (ShadowLog.LogItem l : ShadowLog.getLogs()) {
            // (?s) lets the pattern match across the lines of a stack trace; a null throwable is
            // concatenated as "null", which matches none of the names.
            if ((l.msg + l.throwable).matches("(?s).*(NullPointerException|Resources\\$NotFoundException|ClassNotFound|NoSuchMethod|InflateException).*")) {
                failed.add("log " + l.tag + ": " + l.msg);
            }
        }
        // The message lists every failure, one per line, so a red run shows them all at once.
        assertEquals(String.join("\n", failed), 0, failed.size());
    }

    /** Lets the screen's first network answers arrive. */
    private static void calm() throws InterruptedException {
        // Four rounds of idle plus 40 ms sleep, about 160 ms in all, which gives requests time to
        // answer and their callbacks time to run.
        for (int i = 0; i < 4; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(40);
        }
    }
}
