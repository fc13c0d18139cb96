/*
 * Runs each 21-day drill through the DrillHost helpers: open it from its keyword, answer, then
 * check the coins with wallet. Each test logs in with its own phone number, so results recorded on
 * the server for one user cannot leak into another test. Further tests count the server's recorded
 * posts through posts() to check that a double tap, a double start or leaving twice sends one
 * result. Others check that time limits still hold after leaving and coming back, and that giving
 * up or leaving early behaves.
 */
package com.example.mentaldrillapp.daystudy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.mentaldrillapp.R;
import com.example.mentaldrillapp.okhttp.utils.SharedPrefUtil;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/** The 21-day drills, each from the 21-day list's keyword to the coins and back to the list. */
public class DayDrillsTest extends DrillHost {

    @Test
    public void gestureJoinsTheDotsInOrder() throws Exception {
        Activity a = day("13900070101", "ldcx");
        assertTrue(settle(() -> ((ViewGroup) a.findViewById(R.id.ll_ges_view)).getChildCount() > 0));
        tap(a.findViewById(R.id.ll_send));
        // Submitting before any dots are joined is refused with a toast instead of posting a
        // result.
        assertEquals("请完成连线", ShadowToast.getTextOfLatestToast());
        joinDots(a, 380);
        wallet(a, "ldcx");
    }

    @Test
    public void fastScanWrongPickThenRetry() throws Exception {
        Activity a = day("13900070102", "kysm");
        RecyclerView list = a.findViewById(R.id.rv_fast_scan);
        // The drill shows its question counter once the questions have loaded; nothing is tapped
        // before that.
        assertTrue(settle(() -> texts(a).contains("当前第1题 共2题")));
        tap(a.findViewById(R.id.tv_go_speed));
        assertTrue(texts(a).contains("题目8362"));
        idle(2000);
        // The pick waits 2 s after start before choosing, the first step of each question here.
        pick(list, "8362");
        idle(2000);
        pick(list, "关注");
        assertTrue(settle(() -> texts(a).contains("[dialog]  回答错误 训练失败啦~ | 正确答案：专注 | 取消训练 | 重新训练")));
        // A wrong answer still posts a result, with point "0".
        assertEquals("0", posted().get("point"));
        // Retry starts the question again, so the same 2 s wait and two picks follow before the
        // right answer.
        tapDialog("重新训练");
        idle(2000);
        pick(list, "8362");
        idle(2000);
        pick(list, "专注");
        wallet(a, "kysm");
    }

    @Test
    public void speedReadToTheEnd() throws Exception {
        Activity a = day("13900070103", "sdxl");
        TextView text = a.findViewById(R.id.tv_text_nei);
        assertTrue(settle(() -> text.getText().toString().startsWith("读书的时候")));
        tap(a.findViewById(R.id.tv_go_speed));
        // 85 s of drill time is let pass after the start tap, after which the coins must show.
        idle(85_000);
        wallet(a, "sdxl");
    }

    @Test
    public void eyeCountsTheDots() throws Exception {
        Activity a = day("13900070104", "yjxl");
        assertTrue(settle(() -> texts(a).contains("当前第1题 共2题 | 请数出橙色方块出现了几次 | 开始挑战")));
        // One round per question; the first round counts the orange squares and the second the
        // colour the loop gives, each with dots().
        for (String colour : new String[]{"#FF9600", "#0084F4"}) {
            // tv_go is tapped three times per round: to start, then once with the field empty to
            // get the enter-an-answer toast, then to submit the count.
            tap(a.findViewById(R.id.tv_go));
            idle(13_000);
            tap(a.findViewById(R.id.tv_go));
            assertEquals("请输入答案", ShadowToast.getTextOfLatestToast());
            ((EditText) a.findViewById(R.id.et_result)).setText(dots(a, colour) + "");
            tap(a.findViewById(R.id.tv_go));
        }
        wallet(a, "yjxl");
    }

    @Test
    public void mindfulnessAsksWhyTheUserLeft() throws Exception {
        Activity a = open("13900070105", "memorySubject.html",
                "http://www.21tianxunlian.com/?type=zzlxlq&subType=1&day=1&grade=1&course_rating=60&textbookversion_identifty=img.png");
        // After 30 s the countdown must show 00:29, which is checked before leaving.
        idle(30_000);
        assertTrue(texts(a).contains("00:29"));
        // Pausing and resuming the screen stands for leaving and coming back, which brings up the
        // dialog that asks why.
        drill.pause();
        drill.resume();
        // Tapping the dialog's button with an empty reason only toasts, so the reason is typed
        // before the second tap.
        tapDialog("继续训练");
        assertEquals("请输入本次退出的理由", ShadowToast.getTextOfLatestToast());
        ((EditText) dialogView(R.id.et_liyou)).setText("接电话");
        tapDialog("继续训练");
        // 31 s more finishes the session, and then the coins must show.
        idle(31_000);
        wallet(a, "zzlxlq");
    }

    @Test
    public void voicePairsCleared() throws Exception {
        Activity a = day("13900070106", "syddp");
        RecyclerView rv = a.findViewById(R.id.rv_voice_zzle);
        // The drill is ready once its grid holds 16 cards; pairUp then clears them.
        assertTrue(settle(() -> rv.getChildCount() == 16));
        pairUp(rv);
        wallet(a, "syddp");
    }

    @Test
    public void wordGroupWrongOrderThenRetry() throws Exception {
        Activity a = day("13900070107", "czfx");
        RecyclerView options = a.findViewById(R.id.rv_wrod_topic);
        assertTrue(settle(() -> texts(a).contains("请记住词组的顺序")));
        // The first ll_send tap starts the answer stage; the second, with nothing picked, must
        // only toast.
        tap(a.findViewById(R.id.ll_send));
        tap(a.findViewById(R.id.ll_send));
        assertEquals("请完成题目要求后再点击提交", ShadowToast.getTextOfLatestToast());
        // The picks are the exact reverse of the right order, so the answer is wrong and the
        // failure dialog lists the right order.
        pick(options, "生机勃勃", "百花齐放", "万紫千红", "风和日丽", "鸟语花香", "春暖花开");
        tap(a.findViewById(R.id.ll_send));
        String right = "春暖花开,鸟语花香,风和日丽,万紫千红,百花齐放,生机勃勃";
        assertTrue(settle(() -> texts(a).contains("[dialog]  回答错误 训练失败啦~ | 正确答案：" + right)));
        tapDialog("重新训练");
        // After retry the start button text must be back, so the next ll_send tap starts the
        // question again.
        assertTrue(texts(a), texts(a).contains("开始答题"));
        tap(a.findViewById(R.id.ll_send));
        pick(options, right.split(","));
        tap(a.findViewById(R.id.ll_send));
        wallet(a, "czfx");
    }

    @Test
    public void poetryInOrder() throws Exception {
        Activity a = day("13900070108", "gsfx");
        assertTrue(settle(() -> texts(a).contains("请按顺序还原古诗《静夜思》")));
        tap(a.findViewById(R.id.ll_send));
        pick(a.findViewById(R.id.rv_wrod_topic), "床前明月光", "疑是地上霜", "举头望明月", "低头思故乡");
        tap(a.findViewById(R.id.ll_send));
        // A right answer toasts and waits 2 s before the next step, which the idle below lets
        // pass.
        assertEquals("回答正确，两秒后进入下一题！", ShadowToast.getTextOfLatestToast());
        idle(2000);
        wallet(a, "gsfx");
    }

    /** A 21-day drill opened as the app does, after the user's sign-in has lapsed, so its questions never load. */
    Activity lapsed(String mobile, String kw) throws Exception {
        // Clearing the JWT first makes login's wait for a non-empty JWT wait for the new login.
        SharedPrefUtil.putString(SharedPrefUtil.JWT, "");
        login(mobile);
        web = page("memorySubject.html", "gxjy", "http://www.21tianxunlian.com/?type=" + kw + "&subType=1&day=1&grade=1");
        // The JWT is replaced after the page opens and before the drill screen starts, so the
        // drill's question request goes out with a value the server does not accept.
        SharedPrefUtil.putString(SharedPrefUtil.JWT, "lapsed");
        drill = screen();
        // One second lets that request fail before the taps below.
        idle(1000);
        return drill.get();
    }

    /**
     * Reads the count under the same lock on api that AppHost takes when it changes routes.
     */
    static int posts() {
        synchronized (api) {
            return api.records.size();
        }
    }

    @Test
    public void tapsBeforeTheQuestionsLoadDoNothing() throws Exception {
        String[] kws = {"sdxl", "czfx", "gsfx"};
        for (int i = 0; i < kws.length; i++) {
            String kw = kws[i];
            // The index makes a phone number per keyword: 13900070110, 13900070111 and
            // 13900070112.
            Activity a = lapsed("1390007011" + i, kw);
            for (int id : new int[]{R.id.tv_go_speed, R.id.ll_send, R.id.iv_top, R.id.iv_bottom}) {
                // Not every drill has all four controls, so only those found are tapped.
                if (a.findViewById(id) != null) {
                    tap(a.findViewById(id));
                }
            }
            // Taps with no questions loaded must leave the screen open.
            assertFalse(kw, a.isFinishing());
        }
    }

    @Test
    public void fastScanLeftBeforeTheOptionsShowNoDialog() throws Exception {
        Activity a = day("13900070121", "kysm");
        assertTrue(settle(() -> texts(a).contains("当前第1题 共2题")));
        tap(a.findViewById(R.id.tv_go_speed));
        tap(a.findViewById(R.id.iv_return));
        // The screen is closed while the options are still hidden; 12 s then pass, and no dialog
        // may appear from a timer still left running.
        drill.pause().stop().destroy();
        idle(12_000);
        assertEquals("", dialogs(a));
    }

    @Test
    public void voiceGivingUpPostsAFailedRound() throws Exception {
        Activity a = day("13900070122", "syddp");
        RecyclerView rv = a.findViewById(R.id.rv_voice_zzle);
        assertTrue(settle(() -> rv.getChildCount() == 16));
        // 91 s with no pairs made runs the time out, and the giving-up button is tapped on the
        // dialog that follows.
        idle(91_000);
        tapDialog("取消挑战");
        assertTrue(settle(() -> "0".equals(posted().get("point"))));
        // The failed round is posted with point "0" and its first answer marked is_true "0".
        assertEquals("0", ((JsonArray) posted().get("answers")).get(0).getAsJsonObject().get("is_true").getAsString());
    }

    @Test
    public void speedReadStartedTwicePostsOnce() throws Exception {
        Activity a = day("13900070128", "sdxl");
        TextView tv = a.findViewById(R.id.tv_text_nei);
        assertTrue(settle(() -> tv.getText().toString().startsWith("读书的时候")));
        // Posts are counted before the start, so a second start tap after 1.5 s must add no more
        // than one post.
        int before = posts();
        tap(a.findViewById(R.id.tv_go_speed));
        idle(1500);
        tap(a.findViewById(R.id.tv_go_speed));
        idle(85_000);
        // settle can only return false after running the full 100 × 50 ms, about 5 s, so a late
        // second post would have time to appear.
        assertFalse(settle(() -> posts() > before + 1));
        assertEquals(before + 1, posts());
    }

    @Test
    public void speedReadTextOfWholeChunksEndsOnTime() throws Exception {
        // The drills data object is shared server state, so the question text is changed in place
        // and restored in finally for the other tests.
        JsonObject q = ((JsonObject) field(api, "drills")).getAsJsonObject("questions").getAsJsonObject("702").getAsJsonObject("question_info");
        String text = q.get("text").getAsString();
        // 240 copies of one character give a text of whole chunks, which must still end within the
        // same 85 s.
        q.addProperty("text", "读".repeat(240));
        try {
            Activity a = day("13900070123", "sdxl");
            TextView tv = a.findViewById(R.id.tv_text_nei);
            assertTrue(settle(() -> tv.getText().toString().startsWith("读读")));
            tap(a.findViewById(R.id.tv_go_speed));
            idle(85_000);
            wallet(a, "sdxl");
        } finally {
            q.addProperty("text", text);
        }
    }

    @Test
    public void mindfulnessLeftTwiceEndsOnceAndAsksNothingAfter() throws Exception {
        Activity a = open("13900070124", "memorySubject.html",
                "http://www.21tianxunlian.com/?type=zzlxlq&subType=1&day=1&grade=1&course_rating=60&textbookversion_identifty=img.png");
        idle(10_000);
        // Leaves twice; each time a reason dialog may be shown, and every one still showing is
        // answered.
        drill.pause().resume().pause().resume();
        int before = posts();
        // A copy is walked because tapping can show new dialogs, which would change the list while
        // it is being iterated.
        for (Dialog d : new ArrayList<>(ShadowDialog.getShownDialogs())) {
            if (d.isShowing() && d.findViewById(R.id.et_liyou) != null) {
                ((EditText) d.findViewById(R.id.et_liyou)).setText("接电话");
                tap(d.findViewById(R.id.tv_study));
            }
        }
        idle(45_000);
        // a tenth of a second at a time, so that the wallet is seen before its 2.5 s are up; then time for a second post
        assertTrue(settle(() -> {
            idle(100);
            return texts(a).contains("金币已到账");
        }));
        idle(1500);
        // Runs the looper for the full ~5 s so that any second post would be recorded before the
        // count is checked.
        settle(() -> false);
        assertEquals(before + 1, posts());
        wallet(a, "zzlxlq");
        drill.pause();
        // After the session has ended, leaving again must not ask for a reason.
        assertNull(dialogView(R.id.et_liyou));
    }

    @Test
    public void submitTappedTwiceSendsOnce() throws Exception {
        Activity g = day("13900070125", "czfx");
        assertTrue(settle(() -> texts(g).contains("请记住词组的顺序")));
        tap(g.findViewById(R.id.ll_send));
        pick(g.findViewById(R.id.rv_wrod_topic), "春暖花开,鸟语花香,风和日丽,万紫千红,百花齐放,生机勃勃".split(","));
        int before = posts();
        // Two quick taps on submit must send one post.
        tap(g.findViewById(R.id.ll_send));
        tap(g.findViewById(R.id.ll_send));
        idle(2000);
        assertTrue(settle(() -> texts(g).contains("金币已到账")));
        assertEquals(before + 1, posts());

        Activity p = day("13900070126", "gsfx");
        assertTrue(settle(() -> texts(p).contains("请按顺序还原古诗《静夜思》")));
        tap(p.findViewById(R.id.ll_send));
        pick(p.findViewById(R.id.rv_wrod_topic), "床前明月光", "疑是地上霜", "举头望明月", "低头思故乡");
        before = posts();
        tap(p.findViewById(R.id.ll_send));
        // Here the second tap comes 1 s later, inside the 2 s wait after a right answer, and must
        // still send nothing more.
        idle(1000);
        tap(p.findViewById(R.id.ll_send));
        idle(2000);
        assertTrue(settle(() -> texts(p).contains("金币已到账")));
        // A further 2 s before counting leaves time for any late second post to arrive.
        idle(2000);
        assertEquals(before + 1, posts());
    }

    /** Leaves the screen briefly, comes back, and lets the time run out. */
    void timeOutAfterReturning(Activity a, long ms) {
        // The pause and resume happen before the wait, so the time limit must keep running across
        // leaving and coming back.
        drill.pause().resume();
        idle(ms);
        assertTrue(texts(a), dialogs(a).contains("时间已到 挑战失败"));
    }

    @Test
    public void timeLimitsHoldAfterReturning() throws Exception {
        Activity g = day("13900070127", "ldcx");
        assertTrue(settle(() -> ((ViewGroup) g.findViewById(R.id.ll_ges_view)).getChildCount() > 0));
        // 41 s passes for the gesture drill before the time-up dialog is expected.
        timeOutAfterReturning(g, 41_000);

        Activity f = day("13900070129", "kysm");
        assertTrue(settle(() -> texts(f).contains("当前第1题 共2题")));
        tap(f.findViewById(R.id.tv_go_speed));
        // The fast scan's clock is only checked after the start tap and the 2 s before the
        // options.
        idle(2000);
        timeOutAfterReturning(f, 10_500);

        Activity w = day("13900070130", "czfx");
        assertTrue(settle(() -> texts(w).contains("请记住词组的顺序")));
        timeOutAfterReturning(w, 61_000);

        Activity p = day("13900070131", "gsfx");
        assertTrue(settle(() -> texts(p).contains("请按顺序还原古诗《静夜思》")));
        timeOutAfterReturning(p, 81_000);

        Activity e = day("13900070132", "yjxl");
        assertTrue(settle(() -> texts(e).contains("请数出橙色方块出现了几次")));
        tap(e.findViewById(R.id.tv_go));
        idle(13_000);
        // The eye drill starts its answer clock after the 13 s of squares, so the extra 15.5 s
        // must end in time-up.
        timeOutAfterReturning(e, 15_500);
    }
}
