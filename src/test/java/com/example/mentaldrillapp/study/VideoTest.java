/*
 * These tests play a course video from a subject page and follow where the end dialog leads. watch
 * sends a keyword through the page's WebViewClient, takes the screen it starts and runs the clock
 * past loading and the 0.5 s length that StudyHost gives VIDEO. started waits for the next intent
 * the app starts and takes it. The course id and courseType given to watch decide the button and
 * the target after the video ends.
 */
package com.example.mentaldrillapp.study;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.example.mentaldrillapp.R;
import com.example.mentaldrillapp.acitvity.study.WordGroupRecoverActivity;
import com.example.mentaldrillapp.okhttp.utils.SharedPrefUtil;
import com.example.mentaldrillapp.web.WebActivity;
import com.example.mentaldrillapp.web.WebActivity2;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

/** The course video: played from a subject page to its end, where the dialog leads on. */
public class VideoTest extends StudyHost {

    /** Plays the course's video from the memory subject page to its end (3 s of loading, then 0.5 s). */
    private static Activity watch(WebActivity page, String course, String courseType) throws Exception {
        WebView web = page.findViewById(R.id.web_webactivity);
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web,
                "bofangshipin?video=" + VIDEO + "&course_id=" + course + "&courseType=" + courseType);
        Activity v = next();
        // The 3600 ms cover 3 s of loading, the 0.5 s video and a short margin.
        idle(3600);
        return v;
    }

    private static Intent started() {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // The result of settle is ignored. If nothing starts, getNextStartedActivity returns null
        // and the caller fails on it.
        settle(() -> app.peekNextStartedActivity() != null);
        return app.getNextStartedActivity();
    }

    @Test
    public void theEndLeadsToTheCourseDrillAndHelpToTheChat() throws Exception {
        login("13900060021");
        Activity v = watch(page("memorySubject.html", "gxjy", null), "1", "1");
        // The dialog text is compared in full, so any extra visible text fails the test.
        assertEquals("[dialog] 您已听完本课程了吗？ | 立即进行课后练习，闯关到下节课吧 | 暂不闯关 | 立即闯关 | ", dialogs(v));
        tapText(v.findViewById(R.id.detail_player), "求助");
        Intent help = started();
        assertEquals(WebActivity.class.getName(), help.getComponent().getClassName());
        // The help button opens a WebActivity with the chat widget URL.
        assertTrue(help.getStringExtra("url").startsWith("https://chatlink.mstatik.com/widget/standalone.html"));
        tapDialog("立即闯关");
        Intent drill = started();
        assertEquals(WordGroupRecoverActivity.class.getName(), drill.getComponent().getClassName());
        // type is the page's posttype and id is the course id.
        assertEquals("gxjy 1", drill.getStringExtra("type") + " " + drill.getStringExtra("id"));
        assertTrue(v.isFinishing());
    }

    @Test
    public void theEndLeadsToTheTestPageOrTheCourses() throws Exception {
        login("13900060022");
        launch();
        WebActivity page = page("memorySubject.html", "gxjy", null);
        // Intents started by launch and the page are drained, so started() later sees only those
        // from the end dialog.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
        }
        watch(page, "8", "0");
        tapDialog("立即闯关");
        WebView web = page.findViewById(R.id.web_webactivity);
        // For course 8 with courseType 0, the test page loads in the same WebView and no new
        // screen starts.
        assertTrue(settle(() -> "file:///android_asset/testRead.html?type=gxjy&course_id=8".equals(shadowOf(web).getLastLoadedUrl())));
        watch(page, "9", "1");
        tapDialog("立即闯关");
        // For course 9 with courseType 1, a WebActivity2 opens the mind page.
        Intent mind = started();
        assertEquals(WebActivity2.class.getName(), mind.getComponent().getClassName());
        assertEquals("file:///android_asset/mind.html?jwt=" + SharedPrefUtil.getjwt() + "&type=gxjy&course_id=9", mind.getStringExtra("url"));
        Activity v = watch(page, "1", "0");
        // Course 1 with courseType 0 offers this button instead. It closes the video, and a second
        // later the courses page starts.
        tapDialog("报名正式课");
        assertTrue(v.isFinishing());
        idle(1000);
        assertEquals("file:///android_asset/feeCourses.html?jwt=" + SharedPrefUtil.getjwt(), started().getStringExtra("url"));
    }
}
