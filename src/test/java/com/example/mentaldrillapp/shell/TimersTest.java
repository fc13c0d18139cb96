package com.example.mentaldrillapp.shell;

import static com.example.mentaldrillapp.shell.HomeJobsTest.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import com.example.mentaldrillapp.AppHost;
import com.example.mentaldrillapp.R;
import com.example.mentaldrillapp.myservice.TimerService;
import com.example.mentaldrillapp.myservice.TimerTotleService;
import com.example.mentaldrillapp.okhttp.utils.SharedPrefUtil;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.ScheduledExecutorService;

/** The online-time report each minute, the day's minutes with the eye-care and anti-addiction prompts. */
public class TimersTest extends AppHost {

    /** The minute ticks, run on the service's own scheduler instead of waiting a minute each. */
    static void tick(Service s, String executor, int minutes) throws Exception {
        Runnable r = (Runnable) field(s, "mRunnable");
        for (int i = 0; i < minutes; i++) {
            try {
                ((ScheduledExecutorService) field(s, executor)).submit(r).get();
            } catch (ExecutionException ended) {
                // a throwing run ends the scheduled task, as the scheduler would
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The service the home tab started last of that class, created and started as the system would. */
    static <T extends Service> T started(Class<T> c) {
        Intent[] last = {null};
        settle(() -> {
            for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
                if (i.getComponent().getClassName().equals(c.getName())) {
                    last[0] = i;
                }
            }
            return last[0] != null;
        });
        return Robolectric.buildService(c, last[0]).create().startCommand(0, 1).get();
    }

    private Service timer, totle;

    @After
    public void stopSchedulers() throws Exception {
        if (timer != null) ((ScheduledExecutorService) field(timer, "mExecutorService2")).shutdownNow();
        if (totle != null) ((ScheduledExecutorService) field(totle, "mExecutorService")).shutdownNow();
    }

    @Test
    public void onlineMinuteIsReportedAndTheHeaderRefreshes() throws Exception {
        Activity main = launch();
        login("13900030021");
        TextView online = main.findViewById(R.id.tv_on_line_time);
        settle(() -> online.getText().toString().equals("今日在线0分钟"));
        timer = started(TimerService.class);
        tick(timer, "mExecutorService2", 1);
        assertTrue(settle(() -> online.getText().toString().equals("今日在线1分钟")));
    }

    static String confirm(String title) {
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        assertEquals(title, ((TextView) d.findViewById(R.id.tv_title)).getText().toString());
        String tip = ((TextView) d.findViewById(R.id.tv_tip)).getText().toString();
        d.findViewById(R.id.tv_comit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return tip;
    }

    @Test
    public void eyeCareAt40ThenAntiAddictionAt180And360() throws Exception {
        Activity main = launch();
        login("13900030022");
        SharedPrefUtil.putBoolean("is_eye", true);
        SharedPrefUtil.putInt("eye_time", 40);
        totle = started(TimerTotleService.class);
        tick(totle, "mExecutorService", 39);
        assertEquals(39, SharedPrefUtil.getInt("totle_play", 0));
        Dialog before = ShadowDialog.getLatestDialog();
        tick(totle, "mExecutorService", 1);
        assertTrue(ShadowDialog.getLatestDialog() != before);
        assertTrue(confirm("护眼提示").contains("20%"));
        assertEquals(30, Settings.System.getInt(main.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS));
        assertFalse(SharedPrefUtil.getBoolean("is_eye", true));

        tick(totle, "mExecutorService", 140);
        assertTrue(confirm("防沉迷提示").startsWith("您已累计在线3小时"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(main.isFinishing());
        tick(totle, "mExecutorService", 180);
        assertTrue(confirm("防沉迷提示").startsWith("您已累计在线6小时"));
        assertTrue(main.isFinishing());
    }
}
