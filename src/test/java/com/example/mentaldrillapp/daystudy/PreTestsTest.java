package com.example.mentaldrillapp.daystudy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.example.mentaldrillapp.R;
import com.example.mentaldrillapp.okhttp.utils.SharedPrefUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The pre-tests, each from its subject page's keyword to the chart page. */
public class PreTestsTest extends DrillHost {

    Activity qian(String mobile, String page, String kw) throws Exception {
        return open(mobile, page, "file:///android_asset/keqianceshi?type=" + kw);
    }

    /** The point reached the server, then the chart page shows the user's results. */
    void chart(Activity a, String kw, int score) {
        assertTrue(settle(() -> texts(a).contains("[dialog] 测试已完成")));
        assertEquals("before:" + kw + "::::", posted().get("key"));
        assertEquals(String.valueOf(score), posted().get("point"));
        tapDialog("查看结果");
        WebView chart = ShadowDialog.getLatestDialog().findViewById(R.id.web_wuxian);
        assertEquals("file:///android_asset/chart.html?jwt=" + SharedPrefUtil.getjwt(), shadowOf(chart).getLastLoadedUrl());
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.fr_right));
        assertTrue(a.isFinishing());
    }

    @Test
    public void eyeOneWrongOneRight() throws Exception {
        Activity a = qian("13900070111", "mapSubject.html", "yjxl");
        assertTrue(settle(() -> texts(a).contains("当前第1题 共2题 | 请数出蓝色方块出现了几次")));
        tap(a.findViewById(R.id.ll_send));
        idle(13_000);
        tap(a.findViewById(R.id.ll_send));
        assertEquals("请输入答案", ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.et_result)).setText("9");
        tap(a.findViewById(R.id.ll_send));
        assertTrue(texts(a).contains("[dialog]  回答错误 | 正确答案：4 | 放弃测试 | 继续下一题"));
        tapDialog("继续下一题");
        assertTrue(texts(a).contains("当前第2题 共2题 | 请数出绿色方块出现了几次"));
        tap(a.findViewById(R.id.ll_send));
        idle(17_000);
        ((EditText) a.findViewById(R.id.et_result)).setText("5");
        tap(a.findViewById(R.id.ll_send));
        chart(a, "yjxl", 0);
    }

    @Test
    public void fastScanOneWrongOneRight() throws Exception {
        Activity a = qian("13900070112", "readSubject.html", "kysm");
        assertTrue(settle(() -> texts(a).contains("当前第1题 共2题")));
        RecyclerView list = a.findViewById(R.id.rv_fast_scan);
        tap(a.findViewById(R.id.tv_go_speed));
        idle(2000);
        pick(list, "专心");
        assertTrue(texts(a).contains("[dialog]  回答错误 | 正确答案：专注 | 放弃测试 | 继续下一题"));
        tapDialog("继续下一题");
        idle(2000);
        pick(list, "KMRT");
        chart(a, "kysm", 0);
    }

    @Test
    public void voicePairsCleared() throws Exception {
        Activity a = qian("13900070113", "concentrateSubject.html", "syddp");
        RecyclerView rv = a.findViewById(R.id.rv_voice_zzle);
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
        pick(a.findViewById(R.id.rv_wrod_topic), "一心一意", "专心致志", "聚精会神", "全神贯注", "心无旁骛", "持之以恒");
        tap(a.findViewById(R.id.ll_send));
        chart(a, "czfy", 100);
    }
}
