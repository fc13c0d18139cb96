/*
 * Each test opens a drill from a subject page with a keyword and moves the main looper clock
 * forward with idle. It then taps views and checks visible texts, dialogs, toasts and server
 * records. Tests start with a login under their own phone number. The private helpers hold steps
 * that several tests share: wallet checks the paid ending, eyeAnswer answers one eye question,
 * touch feeds gesture points and colouredTo measures read progress. Tests that must pause, resume
 * or destroy a screen use page and screen instead of drill, so they hold the ActivityController.
 */
package com.example.mentaldrillapp.study;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaPlayer;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.mentaldrillapp.R;
import com.example.mentaldrillapp.adapter.VoiceSupperzzleAdapter;
import com.example.mentaldrillapp.base.VoiceBase;
import com.example.mentaldrillapp.util.AudioPlayer;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

/** The course drills, each started from a subject page's keyword and played through against the API server stand-in. */
public class CourseDrillsTest extends StudyHost {

    /** The success ending: the wallet, then the reward dialog, and the coins on the server. */
    private static void wallet(Activity a, String dialog, int coins) throws Exception {
        // The clock is moved on only after the wallet dialog shows, so the reward dialog is looked
        // for in the order the drill opens them.
        assertTrue(settle(() -> dialogs(a).contains("金币已到账")));
        // The reward dialog is expected only once 2600 ms of looper time have passed after the
        // wallet dialog.
        idle(2600);
        // Passing dialogs(a) as the message prints every visible dialog text when the match fails.
        assertTrue(dialogs(a), dialogs(a).contains(dialog));
        // coins() is the user's running total on the server. A second paid drill in one test
        // passes the sum, as in 20 and then 25 in the mindfulness test.
        assertEquals(coins, coins());
    }

    /** Lets the dots flash, then answers with the number of dots in the given colour (or the given text). */
    private static void eyeAnswer(Activity a, String colour, String answer) {
        // The first tap on send starts the flashing, and the same button later submits the answer.
        tap(a.findViewById(R.id.ll_send));
        // Eleven seconds of looper time let the dots flash and finish before the answer is typed.
        idle(11_000);
        ((EditText) a.findViewById(R.id.et_result)).setText(answer != null ? answer : "" + dots(a, colour));
        // The typed text is answer or, when answer is null, the count of flashed dots in colour.
        // Passing " " as answer therefore checks how a blank answer is handled.
        tap(a.findViewById(R.id.ll_send));
    }

    /** A finger at the question's point (x, y) where the board shows it, given to the screen as the user's touch. */
    private static void touch(Activity a, int action, int x, int y) {
        // Child 0 of the board must already be there. The gesture tests wait for getChildCount() >
        // 0 before touching.
        View g = ((ViewGroup) a.findViewById(R.id.ll_ges_view)).getChildAt(0);
        // Drawing into an offscreen 400x600 bitmap before each touch runs the view's onDraw with
        // its current state, including after the board was dragged.
        g.draw(new Canvas(Bitmap.createBitmap(400, 600, Bitmap.Config.ARGB_8888)));
        int[] at = new int[2];
        // The view's window position is added because the event goes to the whole activity, not
        // the view. It therefore lands where the board currently sits on screen.
        g.getLocationInWindow(at);
        // The scale is width*100/385, rounded to two decimals. On a 320-pixel screen, 32000/385 =
        // 83.1 rounds to 83, so s = 0.83 and a point at x = 70 lies 58.1 px right of the board's
        // left edge.
        float s = Math.round(a.getResources().getDisplayMetrics().widthPixels * 100f / 385) / 100f;
        // action takes the MotionEvent codes 0 (down), 1 (up) or 2 (move) straight from the
        // touches table.
        a.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at[0] + x * s, at[1] + y * s, 0));
    }

    /** Where the coloured part of the text ends. */
    private static int colouredTo(TextView text) {
        // The text must have been set as a Spanned, since a plain String here throws
        // ClassCastException.
        Spanned s = (Spanned) text.getText();
        int end = 0;
        // Spans can overlap or leave gaps, so the furthest end of any ForegroundColorSpan is
        // taken. With no span the result is 0.
        for (ForegroundColorSpan span : s.getSpans(0, s.length(), ForegroundColorSpan.class)) {
            end = Math.max(end, s.getSpanEnd(span));
        }
        return end;
    }

    @Test
    public void eyeDrillCountsTheTargetColour() throws Exception {
        // Each test uses its own number, so the coin totals checked by wallet belong to that
        // test's user alone.
        login("13900060001");
        Activity a = drill("memorySubject.html", "gxjy", "chuangguan?type=yjxl&sub_type=4");
        assertTrue(settle(() -> texts(a).contains("当前第1题 共2题 | 请数出橙色方块出现了几次 | 开始挑战")));
        // A single space counts as no answer and is refused with a toast before any check.
        eyeAnswer(a, null, " ");
        assertEquals("请输入答案", ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.et_result)).setText("9");
        // Nine is a wrong count, and the failure dialog then shows 3 as the right answer.
        tap(a.findViewById(R.id.ll_send));
        assertTrue(settle(() -> dialogs(a).contains("回答错误 闯关失败啦~ | 正确答案：3")));
        tapDialog("重新闯关");
        // Retrying starts question 1 again, so the dots are flashed anew for 11 s before 3 is
        // typed.
        idle(11_000);
        ((EditText) a.findViewById(R.id.et_result)).setText("3");
        tap(a.findViewById(R.id.ll_send));
        // A right answer moves straight to question 2, with no wait before the check.
        assertTrue(texts(a).contains("当前第2题 共2题 | 请数出红色方块出现了几次 | 开始挑战"));
        // The colour string must match the dot colours exactly as EyeDrillView stores them, since
        // dots() compares with equals.
        eyeAnswer(a, "#FF0000", null);
        // Two right answers pay 20 coins.
        wallet(a, "恭喜您闯关成功啦！ | 奖励20金币! | 返回首页 | 完成闯关", 20);
    }

    @Test
    public void fastScanPicksTheFlashedItem() throws Exception {
        login("13900060002");
        Activity a = drill("memorySubject.html", "gxjy", "chuangguan?type=kysm&sub_type=5");
        RecyclerView list = a.findViewById(R.id.rv_fast_scan);
        assertTrue(settle(() -> {
            // The start button is tapped on every poll until the first item shows, so the test
            // does not depend on when the question arrives.
            tap(a.findViewById(R.id.tv_go_speed));
            return texts(a).contains("题目8362");
        }));
        // After 1600 ms the flashed item gives way to the four choices.
        idle(1600);
        assertTrue(texts(a).contains("请选择你刚刚看到的内容 | 8326 | 8362 | 3862 | 8632"));
        // This choice has the same digits reordered, so it is wrong and opens the failure dialog.
        pick(list, "8326");
        assertTrue(settle(() -> dialogs(a).contains("回答错误 闯关失败啦~ | 正确答案：8362 | 取消闯关 | 重新闯关")));
        tapDialog("重新闯关");
        // Each pair is the item and how long in ms it stays shown: 1600, 1100 and 900. The loop
        // waits that long before picking the item among the choices.
        for (String[] q : new String[][]{{"8362", "1600"}, {"专注", "1100"}, {"KMRT", "900"}}) {
            assertTrue(texts(a).contains("题目" + q[0]));
            idle(Long.parseLong(q[1]));
            pick(list, q[0]);
        }
        wallet(a, "奖励20金币!", 20);
    }

    @Test
    public void gesturePostsOnceWhenAllPointsAreJoined() throws Exception {
        login("13900060003");
        Activity a = drill("memorySubject.html", "gxjy", "chuangguan?type=ldcx&sub_type=3");
        // Sending before any line is drawn is refused with a toast.
        tap(a.findViewById(R.id.ll_send));
        assertEquals("请完成连线", ShadowToast.getTextOfLatestToast());
        // touch() reads child 0 of the board, so that child must exist first.
        assertTrue(settle(() -> ((ViewGroup) a.findViewById(R.id.ll_ges_view)).getChildCount() > 0));
        // On the default screen (320x470) the last point lies below the part of the board in view: after the first
        // five points, a drag from an empty spot moves the board up, then the last point is joined.
        int[][] touches = {{0, 70, 90}, {2, 300, 70}, {2, 190, 210}, {2, 60, 330}, {2, 310, 320}, {1, 310, 320},
                {0, 190, 330}, {2, 190, 210}, {1, 190, 210}, {0, 180, 440}, {1, 180, 440}};
        // Each triple is action, x and y. One stroke joins five points and lifts at (310, 320). A
        // down-move-up from (190, 330) to (190, 210) drags the board. A down and up at (180, 440)
        // then joins the last point.
        for (int[] t : touches) {
            touch(a, t[0], t[1], t[2]);
        }
        // Only one send follows, after all points are joined.
        tap(a.findViewById(R.id.ll_send));
        wallet(a, "奖励20金币!", 20);
        // Splitting on the success text and subtracting one counts how often it appears, so
        // exactly one success dialog must be showing.
        assertEquals(dialogs(a), 1, dialogs(a).split("恭喜您闯关成功啦").length - 1);
    }

    @Test
    public void mindfulnessPostsTheCourseResultAndTheHabit() throws Exception {
        login("13900060004");
        // The keyword carries day=60. Sixty-one seconds of looper time then run the session to its
        // paid end with no tap.
        Activity a = drill("concentrateSubject.html", "zzl", "chuangguan?type=zzlxlq&sub_type=1&day=60&course_rating=img.png");
        idle(61_000);
        wallet(a, "恭喜您完成1分钟的闯关，获得20金币！", 20);
        // OK on the reward dialog closes the drill.
        tap(dialogView(R.id.tv_ok));
        assertTrue(a.isFinishing());
        // The focus drill page has no posttype. It pays 5 coins, so the server total becomes 25.
        Activity b = drill("focusDrill.html", null, "zhuanzuli?type=focus&time=60&id=1&img=img.png");
        idle(61_000);
        wallet(b, "恭喜您完成1分钟的闯关，获得5金币！", 25);
    }

    @Test
    public void mindfulnessLeftMidwayAsksAReasonAndReminds() throws Exception {
        login("13900060005");
        // page and screen are used here instead of drill, so the controller can pause and resume
        // the drill screen.
        page("focusDrill.html", null, "zhuanzuli?type=focus&time=60&id=1&img=img.png");
        ActivityController<Activity> c = screen();
        Activity a = c.get();
        NotificationManager nm = (NotificationManager) a.getSystemService(Context.NOTIFICATION_SERVICE);
        // The time shown after 10 s is kept so it can be compared once the drill is resumed.
        idle(10_000);
        String left = ((TextView) a.findViewById(R.id.tv_text_time)).getText().toString();
        // Pausing stands for leaving the app. Two seconds later both the reason dialog and a
        // notification must be there.
        c.pause();
        idle(2000);
        assertTrue(dialogs(a).contains("请填写退出训练的理由"));
        // The notification's text is read from its extras under "android.text", the key of
        // Notification.EXTRA_TEXT.
        assertEquals("请立即回到应用进行专注力训练！", shadowOf(nm).getAllNotifications().get(0).extras.getString("android.text"));
        c.resume();
        // Continuing with an empty reason is refused with a toast.
        tapDialog("继续训练");
        assertEquals("请输入本次退出的理由", ShadowToast.getTextOfLatestToast());
        ((EditText) dialogView(R.id.et_liyou)).setText("有事");
        tapDialog("继续训练");
        idle(5000);
        // A changed time five seconds after continuing shows that the clock runs again.
        assertNotEquals(left, ((TextView) a.findViewById(R.id.tv_text_time)).getText().toString());
        tap(a.findViewById(R.id.tv_abandon));
        assertTrue(dialogs(a).contains("很遗憾，闯关失败！ | 因您中途退出，闯关失败，请重新开始！"));
        tap(dialogView(R.id.tv_ok));
        // Clearing the notifications leaves the final count to show only what a second pause
        // sends.
        nm.cancelAll();
        c.pause();
        idle(2000);
        // Once the drill is abandoned and its dialog closed, a pause opens no dialog and sends no
        // notification.
        assertEquals("", dialogs(a));
        assertEquals(0, shadowOf(nm).getAllNotifications().size());
    }

    @Test
    public void studySpeedReadColoursTheTextStepByStep() throws Exception {
        login("13900060006");
        Activity a = drill("readSubject.html", "gxyd", "suduxunlian?type=1&sub_type=300&day=5");
        TextView text = a.findViewById(R.id.tv_text_nei);
        assertTrue(settle(() -> text.getText().toString().startsWith("读书要专心。眼到")));
        tap(a.findViewById(R.id.tv_go_speed));
        // One tap and 1.5 s later, the colour reaches character 10.
        idle(1500);
        int end = 0;
        // getSpans(0, 99, ...) returns every span overlapping the first 99 characters, which here
        // gives the same end as colouredTo.
        for (ForegroundColorSpan span : ((Spanned) text.getText()).getSpans(0, 99, ForegroundColorSpan.class)) {
            end = Math.max(end, ((Spanned) text.getText()).getSpanEnd(span));
        }
        assertEquals(10, end);
        // A second tap, then 0.9 s more, takes the colour to character 15.
        tap(a.findViewById(R.id.tv_go_speed));
        idle(900);
        assertEquals(15, colouredTo(text));
        // Nine more seconds finish the text, and a toast reports it.
        idle(9000);
        assertEquals("阅读完成", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void speedReadPostsWhenTheTextIsRead() throws Exception {
        login("13900060007");
        Activity a = drill("readSubject.html", "gxyd", "chuangguan?type=sdxl&sub_type=7");
        TextView text = a.findViewById(R.id.tv_text_nei);
        assertTrue(settle(() -> text.getText().toString().startsWith("专注是一种能力")));
        tap(a.findViewById(R.id.tv_go_speed));
        // Right after the start tap, 6 characters are coloured. After 2.4 s the count reaches 12.
        assertEquals(6, colouredTo(text));
        idle(2400);
        assertEquals(12, colouredTo(text));
        // Sixty-one more seconds of looper time end the drill and pay 20 coins.
        idle(61_000);
        wallet(a, "奖励20金币!", 20);
    }

    @Test
    public void voicePairsClearAndARetryStartsClean() throws Exception {
        login("13900060008");
        Activity a = drill("memorySubject.html", "gxjy", "chuangguan?type=syddp&sub_type=6");
        RecyclerView rv = a.findViewById(R.id.rv_voice_zzle);
        assertTrue(settle(() -> rv.getAdapter() != null));
        // idle(0) runs the tasks already queued on the main looper before the list is read.
        idle(0);
        // tiles is the adapter's own list, so later reads see each tile's current isIfremove
        // state.
        List<VoiceBase> tiles = ((VoiceSupperzzleAdapter) rv.getAdapter()).getList();
        // The loop seeks the first tile whose title differs from tile 0. It fails with
        // IndexOutOfBoundsException if every title matches.
        int other = 1;
        while (tiles.get(other).getTitle().equals(tiles.get(0).getTitle())) {
            other++;
        }
        tapTile(rv, 0);
        tapTile(rv, other);
        // Two tiles with different titles are not a pair, so neither is removed.
        assertFalse(tiles.get(0).isIfremove() || tiles.get(other).isIfremove());
        String last = tiles.get(other).getTitle();
        int lastId = tiles.get(other).getId();
        // Ninety-one seconds run out the drill's time and open the timeout dialog.
        idle(91_000);
        assertTrue(dialogs(a).contains("时间已到 挑战失败"));
        tapDialog("重新挑战");
        idle(0);
        // After the retry, tapping the tile that matches the last tapped one must not remove it,
        // so a tap from before the retry no longer counts. The loop assumes 16 tiles.
        for (int i = 0; i < 16; i++) {
            if (tiles.get(i).getTitle().equals(last) && tiles.get(i).getId() != lastId) {
                tapTile(rv, i);
                assertFalse(tiles.get(i).isIfremove());
            }
        }
        // pairUp taps every matching pair by title and clears the board.
        pairUp(rv);
        wallet(a, "奖励20金币!", 20);
    }

    @Test
    public void wordGroupOrdersThePhrases() throws Exception {
        login("13900060009");
        Activity a = drill("memorySubject.html", "gxjy", "chuangguan?type=czfy&sub_type=1");
        RecyclerView options = a.findViewById(R.id.rv_wrod_topic);
        assertTrue(settle(() -> texts(a).contains("共2题，当前第1题")));
        // The first tap on send starts the question, and later taps submit the order.
        tap(a.findViewById(R.id.ll_send));
        // The first two phrases are swapped, so the failure dialog lists the right order.
        pick(options, "鸟语花香", "春暖花开", "风和日丽", "万紫千红", "百花齐放", "生机勃勃");
        tap(a.findViewById(R.id.ll_send));
        assertTrue(settle(() -> dialogs(a).contains("正确答案：春暖花开,鸟语花香,风和日丽,万紫千红,百花齐放,生机勃勃 | 取消闯关 | 重新闯关")));
        tapDialog("重新闯关");
        // Retrying returns to question 1, not yet started.
        assertTrue(texts(a).contains("共2题，当前第1题") && texts(a).contains("开始答题"));
        tap(a.findViewById(R.id.ll_send));
        pick(options, "春暖花开", "鸟语花香", "风和日丽", "万紫千红", "百花齐放", "生机勃勃");
        tap(a.findViewById(R.id.ll_send));
        // A right order brings a toast, and the next question shows after 2 s.
        assertEquals("回答正确，两秒后进入下一题！", ShadowToast.getTextOfLatestToast());
        idle(2000);
        assertTrue(texts(a).contains("共2题，当前第2题"));
        tap(a.findViewById(R.id.ll_send));
        // Question 2 is answered in the order picked, with no wrong try before it.
        pick(options, "一心一意", "专心致志", "聚精会神", "全神贯注", "心无旁骛", "持之以恒");
        tap(a.findViewById(R.id.ll_send));
        wallet(a, "奖励20金币!", 20);
    }

    @Test
    public void wordPoetryOrdersThePoem() throws Exception {
        login("13900060010");
        Activity a = drill("memorySubject.html", "gxjy", "chuangguan?type=gsfy&sub_type=2");
        RecyclerView pool = a.findViewById(R.id.rv_wrod_topic);
        assertTrue(settle(() -> texts(a).contains("当前第1题 共1题 | 请按顺序还原古诗《静夜思》")));
        tap(a.findViewById(R.id.ll_send));
        pick(pool, "疑是地上霜", "床前明月光", "举头望明月", "低头思故乡");
        tap(a.findViewById(R.id.ll_send));
        // The right answer carries a line break after the second line of the poem.
        assertTrue(settle(() -> dialogs(a).contains("正确答案：床前明月光,疑是地上霜,\n举头望明月,低头思故乡")));
        tapDialog("重新闯关");
        tap(a.findViewById(R.id.ll_send));
        pick(pool, "床前明月光", "疑是地上霜", "举头望明月", "低头思故乡");
        tap(a.findViewById(R.id.ll_send));
        assertEquals("回答正确，两秒后进入下一题！", ShadowToast.getTextOfLatestToast());
        idle(2000);
        // With a single question, the 2 s wait after the right answer leads to the paid ending.
        wallet(a, "奖励20金币!", 20);
    }

    @Test
    public void unfinishedOrdersAreRefusedAndTheClockRunsOn() throws Exception {
        login("13900060011");
        Activity[] words = {drill("memorySubject.html", "gxjy", "chuangguan?type=czfy&sub_type=1"),
                drill("memorySubject.html", "gxjy", "chuangguan?type=gsfy&sub_type=2")};
        for (Activity w : words) {
            assertTrue(settle(() -> texts(w).contains("当前第1题")));
            tap(w.findViewById(R.id.ll_send));
            // Only one item is picked, so the order is unfinished and the submit is refused.
            pick((RecyclerView) w.findViewById(R.id.rv_wrod_topic), w == words[0] ? "春暖花开" : "床前明月光");
            tap(w.findViewById(R.id.ll_send));
            assertEquals("请完成题目要求后再点击提交", ShadowToast.getTextOfLatestToast());
            // The clock keeps running after the refusal. The timeout dialog appears within 30 s
            // for the word group and 40 s for the poem.
            idle(w == words[0] ? 30_000 : 40_000);
            assertTrue(dialogs(w).contains("时间已到 挑战失败"));
        }
    }

    @Test
    public void failedResultPostsSayWhyAndLeaveAWayOn() throws Exception {
        login("13900060012");
        // unroute returns what it removed. The finally block hands it back to reroute, so the
        // result routes come back even when an assertion fails.
        Map<String, Object> taken = unroute("POST /api/test/courseaftertest", "POST /api/habit/finish");
        try {
            drill("concentrateSubject.html", "zzl", "chuangguan?type=zzlxlq&sub_type=1&day=60&course_rating=img.png");
            idle(61_000);
            failed();
            page("focusDrill.html", null, "zhuanzuli?type=focus&time=60&id=1&img=img.png");
            ActivityController<Activity> c = screen();
            idle(61_000);
            failed();
            c.pause();
            idle(2000);
            // A focus drill whose time is already up opens no reason dialog on pause.
            assertEquals("", dialogs(c.get()));
            Activity f = drill("memorySubject.html", "gxjy", "chuangguan?type=kysm&sub_type=5");
            assertTrue(settle(() -> {
                tap(f.findViewById(R.id.tv_go_speed));
                return texts(f).contains("题目8362");
            }));
            idle(1600);
            // A wrong pick makes the drill post its result, which meets the removed route.
            pick((RecyclerView) f.findViewById(R.id.rv_fast_scan), "8326");
            failed();
            Activity e = drill("memorySubject.html", "gxjy", "chuangguan?type=yjxl&sub_type=4");
            assertTrue(settle(() -> texts(e).contains("当前第1题")));
            // The answer 9 is typed directly. It is submitted as wrong and its post meets the
            // removed route.
            eyeAnswer(e, null, "9");
            failed();
        } finally {
            reroute(taken);
        }
        Activity w = drill("memorySubject.html", "gxjy", "chuangguan?type=gsfy&sub_type=2");
        assertTrue(settle(() -> texts(w).contains("当前第1题")));
        tap(w.findViewById(R.id.ll_send));
        pick((RecyclerView) w.findViewById(R.id.rv_wrod_topic), "床前明月光", "疑是地上霜", "举头望明月", "低头思故乡");
        // The first submit of a right answer runs while this route fails.
        failing("POST /api/test/courseaftertest", () -> {
            tap(w.findViewById(R.id.ll_send));
            idle(2000);
        });
        // Sending again after the failed post still submits, and this time the drill is paid.
        tap(w.findViewById(R.id.ll_send));
        idle(2000);
        wallet(w, "奖励20金币!", 20);
    }

    @Test
    public void wordDrillsTakeADoubleTapOnARightAnswerOnce() throws Exception {
        login("13900060013");
        Activity g = drill("memorySubject.html", "gxjy", "chuangguan?type=czfy&sub_type=1");
        assertTrue(settle(() -> texts(g).contains("共2题，当前第1题")));
        tap(g.findViewById(R.id.ll_send));
        pick((RecyclerView) g.findViewById(R.id.rv_wrod_topic), "春暖花开", "鸟语花香", "风和日丽", "万紫千红", "百花齐放", "生机勃勃");
        // posts is the record count before the double tap, for comparison after it.
        int posts = api.records.size();
        tap(g.findViewById(R.id.ll_send));
        // The second quick tap on a right answer must not be taken as a further submit.
        tap(g.findViewById(R.id.ll_send));
        idle(2000);
        // settle must never see the count grow, so the two taps add no records.
        assertFalse(settle(() -> api.records.size() > posts));
        // The double tap moves to question 2 once, not past it.
        assertTrue(texts(g).contains("共2题，当前第2题"));
        Activity p = drill("memorySubject.html", "gxjy", "chuangguan?type=gsfy&sub_type=2");
        assertTrue(settle(() -> texts(p).contains("当前第1题")));
        tap(p.findViewById(R.id.ll_send));
        pick((RecyclerView) p.findViewById(R.id.rv_wrod_topic), "床前明月光", "疑是地上霜", "举头望明月", "低头思故乡");
        tap(p.findViewById(R.id.ll_send));
        tap(p.findViewById(R.id.ll_send));
        idle(2000);
        wallet(p, "奖励20金币!", 20);
        // On the last question the double tap gives exactly one success dialog.
        assertEquals(dialogs(p), 1, dialogs(p).split("恭喜您闯关成功啦").length - 1);
    }

    @Test
    public void wordDrillsWithoutQuestionsSayWhyAndTakeTaps() throws Exception {
        login("13900060014");
        // With the question GET removed, both word drills open without questions.
        Map<String, Object> taken = unroute("GET /api/test/courseaftertest");
        try {
            for (String type : new String[]{"czfy&sub_type=1", "gsfy&sub_type=2"}) {
                Activity w = drill("memorySubject.html", "gxjy", "chuangguan?type=" + type);
                failed();
                // Send, the two arrows and return are tapped on an empty drill; return must still
                // close it.
                tap(w.findViewById(R.id.ll_send));
                tap(w.findViewById(R.id.iv_top));
                tap(w.findViewById(R.id.iv_bottom));
                tap(w.findViewById(R.id.iv_return));
                assertTrue(w.isFinishing());
            }
        } finally {
            reroute(taken);
        }
    }

    @Test
    public void fastScanLeftMidwayOpensNoDialogLater() throws Exception {
        login("13900060015");
        // The screen is left once right as the item shows (0 ms) and once as the choices show
        // (1600 ms).
        for (long shown : new long[]{0, 1600}) {
            page("memorySubject.html", "gxjy", "chuangguan?type=kysm&sub_type=5");
            ActivityController<Activity> c = screen();
            Activity a = c.get();
            assertTrue(settle(() -> {
                tap(a.findViewById(R.id.tv_go_speed));
                return texts(a).contains("题目8362");
            }));
            idle(shown);
            tap(a.findViewById(R.id.iv_return));
            // The screen is destroyed, and 15 s later it must show no dialog.
            c.pause().stop().destroy();
            idle(15_000);
            assertEquals("", dialogs(a));
        }
    }

    @Test
    public void drillClocksGoOnWhenTheScreenComesBack() throws Exception {
        login("13900060016");
        for (String type : new String[]{"czfy&sub_type=1", "gsfy&sub_type=2"}) {
            page("memorySubject.html", "gxjy", "chuangguan?type=" + type);
            ActivityController<Activity> c = screen();
            Activity w = c.get();
            assertTrue(settle(() -> texts(w).contains("当前第1题")));
            tap(w.findViewById(R.id.ll_send));
            // Five seconds paused, then 41 s resumed: the timeout must still arrive, so the clock
            // goes on after the screen comes back.
            c.pause();
            idle(5000);
            c.resume();
            idle(41_000);
            assertTrue(dialogs(w).contains("时间已到 挑战失败"));
        }
        page("memorySubject.html", "gxjy", "chuangguan?type=ldcx&sub_type=3");
        ActivityController<Activity> c = screen();
        Activity g = c.get();
        assertTrue(settle(() -> ((ViewGroup) g.findViewById(R.id.ll_ges_view)).getChildCount() > 0));
        c.pause();
        c.resume();
        // The private player field of AudioPlayer is read and must be playing again after pause
        // and resume.
        assertTrue(((MediaPlayer) field(AudioPlayer.getInstance(g), "player")).isPlaying());
        // Forty-six seconds run out the gesture drill's time.
        idle(46_000);
        assertTrue(dialogs(g).contains("时间已到 挑战失败"));
        page("memorySubject.html", "gxjy", "chuangguan?type=yjxl&sub_type=4");
        ActivityController<Activity> e = screen();
        assertTrue(settle(() -> texts(e.get()).contains("当前第1题")));
        tap(e.get().findViewById(R.id.ll_send));
        // After the 11 s flash, a pause and resume, then 16 s more, bring the eye drill to its
        // timeout.
        idle(11_000);
        e.pause();
        e.resume();
        idle(16_000);
        assertTrue(dialogs(e.get()).contains("时间已到 挑战失败"));
    }
}
