package com.example.mentaldrillapp.daystudy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.mentaldrillapp.AppHost;
import com.example.mentaldrillapp.R;
import com.example.mentaldrillapp.adapter.VoiceSupperzzleAdapter;
import com.example.mentaldrillapp.base.VoiceBase;
import com.example.mentaldrillapp.okhttp.utils.SharedPrefUtil;
import com.example.mentaldrillapp.web.WebActivity;
import com.example.stubserver.ApiServer;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.Map;

/** Opens the drills as the app does (a subject page in WebActivity, then its keyword) and plays them. */
@Config(qualifiers = "w360dp-h1000dp")
public abstract class DrillHost extends AppHost {
    WebActivity web;
    ActivityController<Activity> drill;

    @Before
    public void longSounds() {
        // a looping sound of 500 ms never lets idleFor end
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(3_600_000, 0));
    }

    @SuppressWarnings("unchecked")
    Activity open(String mobile, String page, String url) throws Exception {
        login(mobile);
        WebActivity.actionStart(Robolectric.buildActivity(Activity.class).setup().get(),
                "file:///android_asset/" + page + "?jwt=" + SharedPrefUtil.getjwt() + "&isPay=1", "gxjy");
        web = next();
        WebView wv = web.findViewById(R.id.web_webactivity);
        shadowOf(wv).getWebViewClient().shouldOverrideUrlLoading(wv, url);
        Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        drill = Robolectric.buildActivity((Class<Activity>) Class.forName(i.getComponent().getClassName()), i).setup();
        return drill.get();
    }

    Activity day(String mobile, String kw) throws Exception {
        return open(mobile, "memorySubject.html", "http://www.21tianxunlian.com/?type=" + kw + "&subType=1&day=1&grade=1");
    }

    static void idle(int s) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(s));
    }

    static TextView find(View v, String text) {
        if (v.getVisibility() == View.VISIBLE && v instanceof TextView && ((TextView) v).getText().toString().equals(text)) return (TextView) v;
        if (v.getVisibility() == View.VISIBLE && v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            TextView t = find(((ViewGroup) v).getChildAt(i), text);
            if (t != null) return t;
        }
        return null;
    }

    /** Taps the text on the top dialog, else on the screen. */
    static void tapText(Activity a, String text) {
        List<Dialog> ds = ShadowDialog.getShownDialogs();
        for (int i = ds.size() - 1; i >= 0; i--) {
            TextView t = ds.get(i).isShowing() ? find(ds.get(i).getWindow().getDecorView(), text) : null;
            if (t != null) {
                tap(t);
                return;
            }
        }
        TextView t = find(a.getWindow().getDecorView(), text);
        assertTrue("no " + text + " in " + texts(a), t != null);
        tap(t);
    }

    /** The voice pairs: a user hears which two tiles match; here their clips tell. */
    static void pairUp(RecyclerView rv) {
        List<VoiceBase> l = ((VoiceSupperzzleAdapter) rv.getAdapter()).getList();
        for (int i = 0; i < l.size(); i++)
            for (int j = i + 1; j < l.size() && !l.get(i).isIfremove(); j++)
                if (l.get(j).getTitle().equals(l.get(i).getTitle())) {
                    tap(rv.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.tv_item_text));
                    tap(rv.findViewHolderForAdapterPosition(j).itemView.findViewById(R.id.tv_item_text));
                }
    }

    /** What the server stored of the last post: key (kind:type:course:question_type:grade:day), point, score, coin. */
    @SuppressWarnings("unchecked")
    static Map<String, Object> posted() throws Exception {
        Field f = ApiServer.class.getDeclaredField("records");
        f.setAccessible(true);
        synchronized (api) {
            List<Map<String, Object>> l = (List<Map<String, Object>>) f.get(api);
            return l.get(l.size() - 1);
        }
    }

    /** The wallet, then the coin sheet, then back to the 21-day list; checks what the server stored. */
    void wallet(Activity a, String kw) throws Exception {
        assertTrue(settle(() -> texts(a).contains("金币已到账")));
        idle(3);
        assertTrue(texts(a), texts(a).contains("[dialog]  恭喜您已完成当日全部训练！ | 奖励10金币! | 返回21天列表 | 完成训练"));
        Map<String, Object> r = posted();
        assertEquals("twentyone:1::" + kw + ":1:1", r.get("key"));
        assertEquals("100", r.get("point"));
        assertEquals(100, r.get("score"));
        tapText(a, "返回21天列表");
        assertTrue(a.isFinishing());
        assertEquals("javascript:backWay()", shadowOf((WebView) web.findViewById(R.id.web_webactivity)).getLastLoadedUrl());
    }
}
