/*
 * Drives the two timer services without waiting real minutes. A TimerService minute updates the
 * home header's online minutes. TimerTotleService counts the day's minutes in totle_play and
 * raises the eye-care and anti-addiction dialogs. tick runs each service's mRunnable on its own
 * mExecutorService, while minute takes out and runs the task the service actually scheduled.
 * started and startIntent build a service from the last start intent the app sent, so the app must
 * be launched and logged in first. stopSchedulers shuts both executors after each test.
 */
package com.example.mentaldrillapp.shell;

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
import com.example.mentaldrillapp.base.Reload;
import com.example.mentaldrillapp.myservice.TimerService;
import com.example.mentaldrillapp.myservice.TimerTotleService;
import com.example.mentaldrillapp.okhttp.utils.SharedPrefUtil;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/** The online-time report each minute, the day's minutes with the eye-care and anti-addiction prompts. */
public class TimersTest extends AppHost {

    /** The minute ticks, run on the service's own scheduler instead of waiting a minute each. */
    static void tick(Service s, String executor, int minutes) throws Exception {
        // Submitting mRunnable directly skips the scheduled delay, and each get waits at most one
        // second. The main looper is idled once at the end so the UI updates that were posted are
        // applied.
        Runnable r = (Runnable) field(s, "mRunnable");
        for (int i = 0; i < minutes; i++) {
            try {
                ((ScheduledExecutorService) field(s, executor)).submit(r).get(1, TimeUnit.SECONDS);
            } catch (ExecutionException ended) {
                // a throwing run ends the scheduled task, as the scheduler would
            } catch (TimeoutException paused) {
                // the run waits until the service is started again
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The service's own scheduled minute, run now as its scheduler would; false when the scheduler no longer holds it. */
    static boolean minute(Service s, String executor) throws Exception {
        // The executor must be a ScheduledThreadPoolExecutor so its pending scheduled task can be
        // seen, and settle waits until one is queued. The task is removed before it runs, so a
        // task that is already gone gives false instead of running twice.
        BlockingQueue<Runnable> queue = ((ScheduledThreadPoolExecutor) field(s, executor)).getQueue();
        settle(() -> !queue.isEmpty());
        Runnable task = queue.peek();
        if (task == null || !queue.remove(task)) {
            return false;
        }
        // The task runs on its own thread, joined for at most one second because a run can block.
        // Idling the looper afterwards lets its UI posts through.
        Thread run = new Thread(task);
        run.start();
        run.join(1000);
        shadowOf(Looper.getMainLooper()).idle();
        return true;
    }

    /** The service the home tab started last of that class, created and started as the system would. */
    static <T extends Service> T started(Class<T> c) {
        // startCommand(0, 1) passes flags 0 and start id 1.
        return Robolectric.buildService(c, startIntent(c)).create().startCommand(0, 1).get();
    }

    /** The last start of that service class that the app sent. */
    static Intent startIntent(Class<?> c) {
        Intent[] last = {null};
        settle(() -> {
            // Drains every started-service intent and keeps the last one of class c. Intents of
            // other services are thrown away along the way, and settle repeats until a match is
            // found.
            for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
                if (i.getComponent().getClassName().equals(c.getName())) {
                    last[0] = i;
                }
            }
            return last[0] != null;
        });
        return last[0];
    }

    private Service timer, totle;

    @After
    public void stopSchedulers() throws Exception {
        // shutdownNow interrupts any run still waiting, so no scheduled task carries into later
        // tests.
        if (timer != null) ((ScheduledExecutorService) field(timer, "mExecutorService")).shutdownNow();
        if (totle != null) ((ScheduledExecutorService) field(totle, "mExecutorService")).shutdownNow();
    }

    @Test
    public void onlineMinuteIsReportedAndTheHeaderRefreshesUntilTheServiceEnds() throws Exception {
        Activity main = launch();
        login("13900030021");
        TextView online = main.findViewById(R.id.tv_on_line_time);
        // Waits for the header's initial 0-minute text, so the later 1-minute text must come from
        // this tick.
        settle(() -> online.getText().toString().equals("今日在线0分钟"));
        timer = started(TimerService.class);
        tick(timer, "mExecutorService", 1);
        assertTrue(settle(() -> online.getText().toString().equals("今日在线1分钟")));
        timer.onDestroy();
        assertTrue(((ScheduledExecutorService) field(timer, "mExecutorService")).isShutdown());
    }

    /**
     * Checks that the latest dialog shows the given title, gives its tip text and presses
     * tv_comit. It then idles the looper so what the press posted has run before the caller
     * checks.
     */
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
        // Eye care is on at 40 minutes, so 39 ticks only count and the 40th must open a new
        // dialog.
        SharedPrefUtil.putBoolean("is_eye", true);
        SharedPrefUtil.putInt("eye_time", 40);
        totle = started(TimerTotleService.class);
        tick(totle, "mExecutorService", 39);
        assertEquals(39, SharedPrefUtil.getInt("totle_play", 0));
        Dialog before = ShadowDialog.getLatestDialog();
        tick(totle, "mExecutorService", 1);
        // A different latest dialog object shows that the 40th tick opened a new dialog.
        assertTrue(ShadowDialog.getLatestDialog() != before);
        assertTrue(confirm("护眼提示").contains("20%"));
        // Confirming sets system brightness to 30 and turns is_eye off, so this prompt comes only
        // once.
        assertEquals(30, Settings.System.getInt(main.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS));
        assertFalse(SharedPrefUtil.getBoolean("is_eye", true));

        // 140 more ticks reach 180 minutes and the three-hour prompt, which closes and leaves the
        // activity open. 180 further ticks reach 360, and confirming the six-hour prompt finishes
        // the activity.
        tick(totle, "mExecutorService", 140);
        assertTrue(confirm("防沉迷提示").startsWith("您已累计在线3小时"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(main.isFinishing());
        tick(totle, "mExecutorService", 180);
        assertTrue(confirm("防沉迷提示").startsWith("您已累计在线6小时"));
        assertTrue(main.isFinishing());
    }

    /** At 360 minutes the day's count pauses; the next day's start lets it count on; the stopped service ticks no more. */
    @Test
    public void dayCountPausesAt360UntilTheNextDayAndEndsWithTheService() throws Exception {
        launch();
        Calendar now = Calendar.getInstance();
        // totle_data is today's date as year-month-day, with the month counted from 1 and no
        // padding, so the stored 359 minutes count as today's. One minute then makes 360 and shows
        // the six-hour prompt.
        SharedPrefUtil.putString("totle_data", now.get(Calendar.YEAR) + "-" + (now.get(Calendar.MONTH) + 1) + "-" + now.get(Calendar.DAY_OF_MONTH));
        SharedPrefUtil.putInt("totle_play", 359);
        login("13900030023");
        totle = started(TimerTotleService.class);
        assertTrue(minute(totle, "mExecutorService"));
        assertTrue(confirm("防沉迷提示").startsWith("您已累计在线6小时"));
        // Clearing totle_data makes the stored day differ from today. After the Reload event and a
        // second start command with id 2, the next minute restarts the count at 1.
        SharedPrefUtil.putString("totle_data", "");
        EventBus.getDefault().post(new Reload(true));
        totle.onStartCommand(startIntent(TimerTotleService.class), 0, 2);
        assertTrue(minute(totle, "mExecutorService"));
        assertEquals(1, SharedPrefUtil.getInt("totle_play", 0));
        // Destroying the service must shut its executor down.
        totle.onDestroy();
        assertTrue(((ScheduledExecutorService) field(totle, "mExecutorService")).isShutdown());
    }
}
