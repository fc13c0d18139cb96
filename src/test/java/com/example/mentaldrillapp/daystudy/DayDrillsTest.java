package com.example.mentaldrillapp.daystudy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.mentaldrillapp.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The 21-day drills, each from the 21-day list's keyword to the coins and back to the list. */
public class DayDrillsTest extends DrillHost {

    @Test
    public void gestureJoinsTheDotsInOrder() throws Exception {
        Activity a = day("13900070101", "ldcx");
        assertTrue(settle(() -> ((ViewGroup) a.findViewById(R.id.ll_ges_view)).getChildCount() > 0));
        tap(a.findViewById(R.id.ll_send));
        assertEquals("请完成连线", ShadowToast.getTextOfLatestToast());
        joinDots(a, 380);
        wallet(a, "ldcx");
    }

    @Test
    public void fastScanWrongPickThenRetry() throws Exception {
        Activity a = day("13900070102", "kysm");
        RecyclerView list = a.findViewById(R.id.rv_fast_scan);
        assertTrue(settle(() -> texts(a).contains("当前第1题 共2题")));
        tap(a.findViewById(R.id.tv_go_speed));
        assertTrue(texts(a).contains("题目8362"));
        idle(2000);
        pick(list, "8362");
        idle(2000);
        pick(list, "关注");
        assertTrue(settle(() -> texts(a).contains("[dialog]  回答错误 训练失败啦~ | 正确答案：专注 | 取消训练 | 重新训练")));
        assertEquals("0", posted().get("point"));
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
        idle(85_000);
        wallet(a, "sdxl");
    }

    @Test
    public void eyeCountsTheDots() throws Exception {
        Activity a = day("13900070104", "yjxl");
        assertTrue(settle(() -> texts(a).contains("当前第1题 共2题 | 请数出橙色方块出现了几次 | 开始挑战")));
        for (String colour : new String[]{"#FF9600", "#0084F4"}) {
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
        idle(30_000);
        assertTrue(texts(a).contains("00:29"));
        drill.pause();
        drill.resume();
        tapDialog("继续训练");
        assertEquals("请输入本次退出的理由", ShadowToast.getTextOfLatestToast());
        ((EditText) dialogView(R.id.et_liyou)).setText("接电话");
        tapDialog("继续训练");
        idle(31_000);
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
        RecyclerView options = a.findViewById(R.id.rv_wrod_topic);
        assertTrue(settle(() -> texts(a).contains("请记住词组的顺序")));
        tap(a.findViewById(R.id.ll_send));
        tap(a.findViewById(R.id.ll_send));
        assertEquals("请完成题目要求后再点击提交", ShadowToast.getTextOfLatestToast());
        pick(options, "生机勃勃", "百花齐放", "万紫千红", "风和日丽", "鸟语花香", "春暖花开");
        tap(a.findViewById(R.id.ll_send));
        String right = "春暖花开,鸟语花香,风和日丽,万紫千红,百花齐放,生机勃勃";
        assertTrue(settle(() -> texts(a).contains("[dialog]  回答错误 训练失败啦~ | 正确答案：" + right)));
        tapDialog("重新训练");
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
        assertEquals("回答正确，两秒后进入下一题！", ShadowToast.getTextOfLatestToast());
        idle(2000);
        wallet(a, "gsfx");
    }
}
