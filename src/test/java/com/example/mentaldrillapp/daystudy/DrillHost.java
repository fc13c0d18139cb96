package com.example.mentaldrillapp.daystudy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import com.example.mentaldrillapp.R;
import com.example.mentaldrillapp.study.StudyHost;
import com.example.mentaldrillapp.web.WebActivity;

import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.Map;

/** Opens the 21-day drills and pre-tests as the app does (a subject page in WebActivity, then its keyword). */
@Config(qualifiers = "w360dp-h1000dp")
public abstract class DrillHost extends StudyHost {
    WebActivity web;
    ActivityController<Activity> drill;

    Activity open(String mobile, String page, String url) throws Exception {
        login(mobile);
        web = page(page, "gxjy", url);
        drill = screen();
        return drill.get();
    }

    Activity day(String mobile, String kw) throws Exception {
        return open(mobile, "memorySubject.html", "http://www.21tianxunlian.com/?type=" + kw + "&subType=1&day=1&grade=1");
    }

    /** What the server stored of the last post: key (kind:type:course:question_type:grade:day), point, coin. */
    static Map<String, Object> posted() {
        synchronized (api) {
            return api.records.get(api.records.size() - 1);
        }
    }

    /** The wallet, then the coin sheet, then back to the 21-day list, which reloads; checks what the server stored. */
    void wallet(Activity a, String kw) {
        assertTrue(settle(() -> texts(a).contains("金币已到账")));
        idle(3000);
        assertTrue(texts(a), texts(a).contains("[dialog]  恭喜您已完成当日全部训练！ | 奖励10金币! | 返回21天列表 | 完成训练"));
        Map<String, Object> r = posted();
        assertEquals("twentyone:1::" + kw + ":1:1", r.get("key"));
        assertEquals("100", r.get("point"));
        tapDialog("返回21天列表");
        assertTrue(a.isFinishing());
        WebView wv = web.findViewById(R.id.web_webactivity);
        assertEquals("javascript:backWay()", shadowOf(wv).getLastLoadedUrl());
        assertEquals(1, shadowOf(wv).getReloadInvocations());
    }
}
