package com.example.mentaldrillapp.daystudy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.mentaldrillapp.R;
import com.example.mentaldrillapp.base.BaseList;
import com.example.mentaldrillapp.view.EyeDrillView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The 21-day drills, each from the 21-day list's keyword to the coins and back to the list. */
public class DayDrillsTest extends DrillHost {

    @Test
    public void gestureJoinsTheDotsInOrder() throws Exception {
        Activity a = day("13900070101", "ldcx");
        ViewGroup box = a.findViewById(R.id.ll_ges_view);
        assertTrue(settle(() -> box.getChildCount() > 0));
        tap(a.findViewById(R.id.ll_send));
        assertEquals("请完成连线", ShadowToast.getTextOfLatestToast());
        View g = box.getChildAt(0);
        float k = a.getResources().getDisplayMetrics().widthPixels / 380f;
        int[][] dots = {{70, 90}, {300, 70}, {190, 210}, {60, 330}, {310, 320}, {180, 440}};
        for (int i = 0; i < dots.length; i++) {
            g.draw(new Canvas(Bitmap.createBitmap(400, 600, Bitmap.Config.ARGB_8888)));
            g.dispatchTouchEvent(MotionEvent.obtain(0, 0, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, dots[i][0] * k, dots[i][1] * k, 0));
        }
        g.draw(new Canvas(Bitmap.createBitmap(400, 600, Bitmap.Config.ARGB_8888)));
        wallet(a, "ldcx");
    }

    @Test
    public void fastScanWrongPickThenRetry() throws Exception {
        Activity a = day("13900070102", "kysm");
        assertTrue(settle(() -> texts(a).contains("当前第1题 共2题")));
        tap(a.findViewById(R.id.tv_go_speed));
        assertTrue(texts(a).contains("题目8362"));
        idle(2);
        tapText(a, "8362");
        idle(2);
        tapText(a, "关注");
        assertTrue(settle(() -> texts(a).contains("[dialog]  回答错误 训练失败啦~ | 正确答案：专注 | 取消训练 | 重新训练")));
        assertEquals("0", posted().get("point"));
        tapText(a, "重新训练");
        idle(2);
        tapText(a, "8362");
        idle(2);
        tapText(a, "专注");
        wallet(a, "kysm");
    }

    @Test
    public void speedReadToTheEnd() throws Exception {
        Activity a = day("13900070103", "sdxl");
        TextView text = a.findViewById(R.id.tv_text_nei);
        assertTrue(settle(() -> text.getText().toString().startsWith("读书的时候")));
        tap(a.findViewById(R.id.tv_go_speed));
        idle(85);
        wallet(a, "sdxl");
    }

    @Test
    public void eyeCountsTheDots() throws Exception {
        Activity a = day("13900070104", "yjxl");
        assertTrue(settle(() -> texts(a).contains("当前第1题 共2题 | 请数出橙色方块出现了几次 | 开始挑战")));
        String[] colour = {"#FF9600", "#0084F4"};
        for (int q = 0; q < 2; q++) {
            tap(a.findViewById(R.id.tv_go));
            EyeDrillView v = (EyeDrillView) ((ViewGroup) a.findViewById(R.id.ll_view)).getChildAt(0);
            idle(13);
            tap(a.findViewById(R.id.tv_go));
            assertEquals("请输入答案", ShadowToast.getTextOfLatestToast());
            int n = 0;
            for (BaseList d : v.getBaseLists()) n += d.getColor().equals(colour[q]) ? 1 : 0;
            ((EditText) a.findViewById(R.id.et_result)).setText(n + "");
            tap(a.findViewById(R.id.tv_go));
        }
        wallet(a, "yjxl");
    }

    @Test
    public void mindfulnessAsksWhyTheUserLeft() throws Exception {
        Activity a = open("13900070105", "memorySubject.html",
                "http://www.21tianxunlian.com/?type=zzlxlq&subType=1&day=1&grade=1&course_rating=60&textbookversion_identifty=img.png");
        idle(30);
        assertTrue(texts(a).contains("00:29"));
        drill.pause();
        drill.resume();
        tapText(a, "继续训练");
        assertEquals("请输入本次退出的理由", ShadowToast.getTextOfLatestToast());
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_liyou)).setText("接电话");
        tapText(a, "继续训练");
        idle(31);
        wallet(a, "zzlxlq");
    }

    @Test
    public void voicePairsCleared() throws Exception {
        Activity a = day("13900070106", "syddp");
        RecyclerView rv = a.findViewById(R.id.rv_voice_zzle);
        assertTrue(settle(() -> rv.getChildCount() == 16));
        pairUp(rv);
        wallet(a, "syddp");
    }

    @Test
    public void wordGroupWrongOrderThenRetry() throws Exception {
        Activity a = day("13900070107", "czfx");
        assertTrue(settle(() -> texts(a).contains("请记住词组的顺序")));
        String[] right = "春暖花开,鸟语花香,风和日丽,万紫千红,百花齐放,生机勃勃".split(",");
        tap(a.findViewById(R.id.ll_send));
        tap(a.findViewById(R.id.ll_send));
        assertEquals("请完成题目要求后再点击提交", ShadowToast.getTextOfLatestToast());
        for (int i = right.length - 1; i >= 0; i--) tap(find(a.findViewById(R.id.rv_wrod_topic), right[i]));
        tap(a.findViewById(R.id.ll_send));
        assertTrue(settle(() -> texts(a).contains("[dialog]  回答错误 训练失败啦~ | 正确答案：" + String.join(",", right))));
        tapText(a, "重新训练");
        assertTrue(texts(a), texts(a).contains("开始答题"));
        tap(a.findViewById(R.id.ll_send));
        for (String p : right) tap(find(a.findViewById(R.id.rv_wrod_topic), p));
        tap(a.findViewById(R.id.ll_send));
        wallet(a, "czfx");
    }

    @Test
    public void poetryInOrder() throws Exception {
        Activity a = day("13900070108", "gsfx");
        assertTrue(settle(() -> texts(a).contains("请按顺序还原古诗《静夜思》")));
        tap(a.findViewById(R.id.ll_send));
        for (String p : "床前明月光,疑是地上霜,举头望明月,低头思故乡".split(",")) tap(find(a.findViewById(R.id.rv_wrod_topic), p));
        tap(a.findViewById(R.id.ll_send));
        assertEquals("回答正确，两秒后进入下一题！", ShadowToast.getTextOfLatestToast());
        idle(2);
        wallet(a, "gsfx");
    }
}
