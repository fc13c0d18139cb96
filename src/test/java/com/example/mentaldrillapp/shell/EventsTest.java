package com.example.mentaldrillapp.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.webkit.WebView;

import com.example.mentaldrillapp.AppHost;
import com.example.mentaldrillapp.R;
import com.example.mentaldrillapp.base.DrillFiveBase;
import com.example.mentaldrillapp.base.PayBase;
import com.example.mentaldrillapp.base.Reload;
import com.example.mentaldrillapp.base.ZhiBo;
import com.example.mentaldrillapp.okhttp.utils.SharedPrefUtil;
import com.example.mentaldrillapp.web.WebActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** Job 12: what the other screens' events do to the main screen. */
public class EventsTest extends AppHost {

    static void assertTab(Activity main, int icon, int label) {
        int[] icons = {R.id.main_tv_home, R.id.main_tv_tool, R.id.main_tv_find, R.id.main_tv_account};
        int[] labels = {R.id.home_txt, R.id.home_txt2, R.id.home_txt3, R.id.home_txt4};
        for (int i = 0; i < 4; i++) {
            assertEquals(icons[i] == icon, main.findViewById(icons[i]).isSelected());
            assertEquals(labels[i] == label, main.findViewById(labels[i]).isSelected());
        }
    }

    @Test
    public void payDrillLiveAndReloadEvents() throws Exception {
        Activity main = launch();
        login("13900030031");
        String jwt = SharedPrefUtil.getjwt();
        tap(main.findViewById(R.id.main_ll_tool));

        PayBase unpaid = new PayBase();
        EventBus.getDefault().post(unpaid);
        shadowOf(Looper.getMainLooper()).idle();
        assertTab(main, R.id.main_tv_tool, R.id.home_txt2);
        PayBase paid = new PayBase();
        paid.setIspay(true);
        EventBus.getDefault().post(paid);
        shadowOf(Looper.getMainLooper()).idle();
        assertTab(main, R.id.main_tv_account, R.id.home_txt4);
        assertTrue(main.findViewById(R.id.tv_personage_name).isShown());

        EventBus.getDefault().post(new Reload(false));
        shadowOf(Looper.getMainLooper()).idle();
        assertTab(main, R.id.main_tv_home, R.id.home_txt);
        assertFalse(main.findViewById(R.id.tv_personage_name).isShown());

        EventBus.getDefault().post(new DrillFiveBase());
        shadowOf(Looper.getMainLooper()).idle();
        assertTab(main, R.id.main_tv_account, R.id.home_txt4);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        WebView chart = ShadowDialog.getLatestDialog().findViewById(R.id.web_wuxian);
        assertEquals("file:///android_asset/chart.html?jwt=" + jwt, shadowOf(chart).getLastLoadedUrl());

        EventBus.getDefault().post(new ZhiBo());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Activity courses = next();
        assertTrue(courses instanceof WebActivity);
        assertEquals("file:///android_asset/feeCourses.html?jwt=" + jwt, courses.getIntent().getStringExtra("url"));
    }
}
