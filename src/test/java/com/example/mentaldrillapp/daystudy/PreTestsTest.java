/*
 * Drives each subject's pre-test through its screen against the test server, using the helpers
 * inherited from DrillHost. qian logs in, opens the subject page with the pre-test asset and its
 * keyword, and keeps the drill controller in the shared drill field so tests can pause, resume or
 * destroy it. chart then checks the record the server stored and follows the result dialog to the
 * chart page. Other tests leave a screen early, come back to it, or take away its questions, and
 * check that the answer time and the buttons behave.
 */
package com.example.mentaldrillapp.daystudy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.example.mentaldrillapp.R;
import com.example.mentaldrillapp.okhttp.utils.SharedPrefUtil;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


/** The pre-tests, each from its subject page's keyword to the chart page, with a failed post sent again; screens left early. */
public class PreTestsTest extends DrillHost {

    /**
     * Request lines handed to failing, which wraps the step whose request to that endpoint is
     * meant to fail.
     */
    static final String GET = "GET /api/test/coursebeforetest", POST = "POST /api/test/coursebeforetest";

    /**
     * Opens the pre-test asset for one subject keyword, for example keqianceshi?type=kysm on
     * readSubject.html.
     */
    Activity qian(String mobile, String page, String kw) throws Exception {
        return open(mobile, page, "file:///android_asset/keqianceshi?type=" + kw);
    }

    /** The point reached the server, then the chart page shows the user's results. */
    void chart(Activity a, String kw, int score) {
        assertTrue(settle(() -> texts(a).contains("[dialog] 测试已完成")));
        // Under DrillHost's key layout kind:type:course:question_type:grade:day, a pre-test fills
        // only kind and type, so yjxl gives before:yjxl followed by four empty parts.
        assertEquals("before:" + kw + "::::", posted().get("key"));
        assertEquals(String.valueOf(score), posted().get("point"));
        tapDialog("查看结果");
        WebView chart = ShadowDialog.getLatestDialog().findViewById(R.id.web_wuxian);
        // The chart page gets the user's current jwt in its query, so it is read at assert time
        // rather than before login.
        assertEquals("file:///android_asset/chart.html?jwt=" + SharedPrefUtil.getjwt(), shadowOf(chart).getLastLoadedUrl());
        // Closing the chart dialog finishes the whole test screen.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.fr_right));
        assertTrue(a.isFinishing());
    }

    @Test
    public void eyeOneWrongOneRight() throws Exception {
        Activity a = qian("13900070111", "mapSubject.html", "yjxl");
        assertTrue(settle(() -> texts(a).contains("当前第1题 共2题 | 请数出蓝色方块出现了几次")));
        // The first tap starts the question; idle then lets 13 seconds of simulated time pass
        // before any answer is sent.
        tap(a.findViewById(R.id.ll_send));
        idle(13_000);
        tap(a.findViewById(R.id.ll_send));
        // A send with an empty answer only raises a toast and keeps the question open.
        assertEquals("请输入答案", ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.et_result)).setText("9");
        tap(a.findViewById(R.id.ll_send));
        // The answer 9 against the correct 4 brings up the wrong-answer dialog with its two
        // choices.
        assertTrue(texts(a).contains("[dialog]  回答错误 | 正确答案：4 | 放弃测试 | 继续下一题"));
        tapDialog("继续下一题");
        assertTrue(texts(a).contains("当前第2题 共2题 | 请数出绿色方块出现了几次"));
        tap(a.findViewById(R.id.ll_send));
        idle(17_000);
        ((EditText) a.findViewById(R.id.et_result)).setText("5");
        // This send runs while the POST fails; the next tap sends the same result again, and that
        // is the post chart then finds on the server.
        failing(POST, () -> tap(a.findViewById(R.id.ll_send)));
        tap(a.findViewById(R.id.ll_send));
        // One wrong and one right answer are expected to store the point 0 here.
        chart(a, "yjxl", 0);
    }

    @Test
    public void fastScanOneWrongOneRight() throws Exception {
        Activity a = qian("13900070112", "readSubject.html", "kysm");
        assertTrue(settle(() -> texts(a).contains("当前第1题 共2题")));
        RecyclerView list = a.findViewById(R.id.rv_fast_scan);
        tap(a.findViewById(R.id.tv_go_speed));
        idle(2000);
        // Picking the wrong word opens the dialog naming the right one.
        pick(list, "专心");
        assertTrue(texts(a).contains("[dialog]  回答错误 | 正确答案：专注 | 放弃测试 | 继续下一题"));
        tapDialog("继续下一题");
        idle(2000);
        failing(POST, () -> pick(list, "KMRT"));
        pick(list, "KMRT");
        chart(a, "kysm", 0);
    }

    /** Back while the word is shown: the closed screen starts no answer time and no dialog. */
    @Test
    public void fastScanLeftWhileShown() throws Exception {
        Activity a = qian("13900070115", "readSubject.html", "kysm");
        assertTrue(settle(() -> texts(a).contains("当前第1题 共2题")));
        tap(a.findViewById(R.id.tv_go_speed));
        tap(a.findViewById(R.id.iv_return));
        // The controller runs the rest of the lifecycle so the screen is really destroyed before
        // the 12 seconds pass.
        drill.pause().stop().destroy();
        idle(12_000);
        // A null adapter shows the answer list was never filled after the screen closed.
        assertNull(((RecyclerView) a.findViewById(R.id.rv_fast_scan)).getAdapter());
        assertFalse(texts(a).contains("[dialog]"));
    }

    @Test
    public void voicePairsCleared() throws Exception {
        Activity a = qian("13900070113", "concentrateSubject.html", "syddp");
        RecyclerView rv = a.findViewById(R.id.rv_voice_zzle);
        // Waits until the grid holds all 16 cards before pairUp taps them.
        assertTrue(settle(() -> rv.getChildCount() == 16));
        pairUp(rv);
        assertEquals("挑战成功", ShadowToast.getTextOfLatestToast());
        chart(a, "syddp", 100);
    }

    @Test
    public void wordGroupInOrder() throws Exception {
        Activity a = qian("13900070114", "memorySubject.html", "czfy");
        assertTrue(settle(() -> texts(a).contains("请记住词组的顺序")));
        tap(a.findViewById(R.id.ll_send));
        tap(a.findViewById(R.id.ll_send));
        assertEquals("请完成题目要求后再点击提交", ShadowToast.getTextOfLatestToast());
        // The six phrases are picked in this order; chart expects the point 100 for it.
        pick(a.findViewById(R.id.rv_wrod_topic), "一心一意", "专心致志", "聚精会神", "全神贯注", "心无旁骛", "持之以恒");
        failing(POST, () -> tap(a.findViewById(R.id.ll_send)));
        tap(a.findViewById(R.id.ll_send));
        chart(a, "czfy", 100);
    }

    /** A screen left and come back to: its answer time goes on and still runs out. */
    @Test
    public void timeRunsOutAfterReturning() throws Exception {
        Activity f = qian("13900070118", "readSubject.html", "kysm");
        assertTrue(settle(() -> texts(f).contains("当前第1题 共2题")));
        tap(f.findViewById(R.id.tv_go_speed));
        idle(2000);
        // Pausing and resuming must not reset the clock: 2 s before and 16 s after are enough for
        // the time to run out.
        drill.pause().resume();
        idle(16_000);
        assertTrue(texts(f), texts(f).contains("[dialog]  回答错误"));

        Activity w = qian("13900070119", "memorySubject.html", "czfy");
        assertTrue(settle(() -> texts(w).contains("请记住词组的顺序")));
        // The word-group screen gets 61 seconds after its pause and resume before the verdict is
        // checked.
        drill.pause().resume();
        idle(61_000);
        assertTrue(texts(w), texts(w).contains("[dialog]  回答错误"));
    }

    /** The questions did not come: the buttons do nothing, and the screen stays up. */
    @Test
    public void wordGroupTapsWithoutQuestions() throws Exception {
        // A one-slot array lets the lambda inside failing hand out the activity it opened.
        Activity[] a = new Activity[1];
        // The question GET fails, so the screen opens with no questions loaded.
        failing(GET, () -> a[0] = qian("13900070116", "memorySubject.html", "czfy"));
        tap(a[0].findViewById(R.id.ll_send));
        tap(a[0].findViewById(R.id.iv_top));
        tap(a[0].findViewById(R.id.iv_top));
        tap(a[0].findViewById(R.id.iv_bottom));
        assertFalse(a[0].isFinishing());
    }

    /** Right answers pressed twice as the time runs out: one step on, no verdict of the ended clock. */
    @Test
    public void wordGroupRightAnswerGoesOnOnce() throws Exception {
        // Adds a second question id to the server's czfy pre-test list so this run has two
        // questions; api is shared across tests, so the finally removes index 1 and later tests
        // see the list as before.
        JsonArray ids = ((JsonObject) field(api, "drills")).getAsJsonObject("before").getAsJsonArray("czfy");
        ids.add("102");
        try {
            Activity a = qian("13900070117", "memorySubject.html", "czfy");
            assertTrue(settle(() -> texts(a).contains("共2题，当前第1题")));
            tap(a.findViewById(R.id.ll_send));
            pick(a.findViewById(R.id.rv_wrod_topic), "一心一意", "专心致志", "聚精会神", "全神贯注", "心无旁骛", "持之以恒");
            // The 28 seconds bring the clock near its end before the two quick taps on send.
            idle(28_000);
            tap(a.findViewById(R.id.ll_send));
            tap(a.findViewById(R.id.ll_send));
            idle(2500);
            // 2.5 s later the screen has moved on by exactly one question and shows no dialog from
            // the ended clock.
            assertTrue(texts(a), texts(a).contains("共2题，当前第2题"));
            assertFalse(texts(a).contains("[dialog]"));
        } finally {
            ids.remove(1);
        }
    }
}
