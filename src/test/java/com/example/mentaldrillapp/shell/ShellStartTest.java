/*
 * Covers the main shell from launch. It checks the agreement dialog on first start and the
 * notification-settings prompt after it, and the exit on refusal. It also checks the update dialog
 * when the server version is newer, the login-gated tabs with their click sound, a double Back to
 * exit, and a rebuild of the screen. Other test classes import the helpers here: opened reports
 * what a tapped view starts, started pops the next started activity, and exits traps System.exit.
 * Agreement state lives in the is_check_m preference, and tests that set it to 1 skip the
 * agreement.
 */
package com.example.mentaldrillapp.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;

import com.example.mentaldrillapp.AppHost;
import com.example.mentaldrillapp.MainActivity;
import com.example.mentaldrillapp.MyApplication;
import com.example.mentaldrillapp.R;
import com.example.mentaldrillapp.acitvity.start_logoing.LoginActivity;
import com.example.mentaldrillapp.okhttp.utils.SharedPrefUtil;
import com.example.mentaldrillapp.web.WebActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The first-start dialogs, the update check, the tabs and the Back key. */
public class ShellStartTest extends AppHost {
    static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Each call consumes one intent from the shadow application's queue and gives null once none
     * is left.
     */
    static Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Taps the view; gives the page (or the action and data) of the screen it opens. */
    static String opened(Activity main, int id) {
        // An intent with an action, such as dial or view, is reported as the action, a space and
        // the data. Otherwise the page comes from the url extra. If the tap starts nothing,
        // started gives null and this throws.
        tap(main.findViewById(id));
        Intent i = started();
        return i.getAction() != null ? i.getAction() + " " + i.getData() : i.getStringExtra("url");
    }

    static void notifications(boolean on) {
        // Sets the shadow notification manager's enabled flag, which decides whether start-up
        // shows the settings prompt.
        shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(on);
    }

    /** Runs r, which must end the process with status 0 (caught, so the JVM lives on). */
    @SuppressWarnings("removal")
    static void exits(Runnable r) {
        // checkExit throws instead of letting the VM stop. checkPermission is emptied so other
        // permission checks pass while this manager is installed. The finally removes the manager
        // so later tests run without it.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }

            @Override
            public void checkPermission(java.security.Permission p) {
            }
        });
        try {
            r.run();
            fail("the app did not exit");
        } catch (SecurityException e) {
            // The exception message carries the status, so only exit 0 is accepted; a run that
            // returns normally fails instead.
            assertEquals("exit 0", e.getMessage());
        } finally {
            System.setSecurityManager(null);
        }
    }

    /** The tab page on screen. */
    static String shownTab(MainActivity main) {
        // Only fragments in the R.id.main container count, and the first visible one wins; the
        // result is null when none is shown.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.getId() == R.id.main && f.isVisible()) {
                return f.getClass().getSimpleName();
            }
        }
        return null;
    }

    @Test
    public void firstStartAgreementThenNotificationPrompt() throws Exception {
        // Notifications are off, so accepting the agreement must lead on to the prompt.
        notifications(false);
        MainActivity main = (MainActivity) launch();
        assertEquals("HomepageFragment", shownTab(main));
        assertTrue(main.findViewById(R.id.main_tv_home).isSelected());
        Dialog agreement = ShadowDialog.getLatestDialog();
        // The agreement link opens the local explain page with id=3, and the same dialog is used
        // again below.
        tap(agreement.findViewById(R.id.tv_xiey));
        Intent page = started();
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("file:///android_asset/readExplain.html?id=3", page.getStringExtra("url"));

        tap(agreement.findViewById(R.id.tv_agree));
        assertEquals(1, SharedPrefUtil.getInt("is_check_m", 0));
        Dialog prompt = ShadowDialog.getLatestDialog();
        // The prompt reuses tv_agree and tv_refuse but has no tv_xiey, which is how it is told
        // apart from the agreement.
        assertTrue(!agreement.isShowing() && prompt.isShowing() && prompt.findViewById(R.id.tv_xiey) == null);
        tap(prompt.findViewById(R.id.tv_agree));
        Intent settings = started();
        assertEquals("android.settings.APP_NOTIFICATION_SETTINGS", settings.getAction());
        assertEquals(app().getPackageName(), settings.getStringExtra("android.provider.extra.APP_PACKAGE"));
    }

    @Test
    public void refusingTheAgreementEndsTheApp() throws Exception {
        Activity main = launch();
        // Refusing must call System.exit(0) and finish the main activity.
        exits(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_refuse).performClick());
        assertTrue(main.isFinishing());
    }

    @Test
    public void laterStartsShowOnlyTheNotificationPromptWhenOff() throws Exception {
        // With the agreement accepted and notifications in their default state, the first launch
        // shows no dialog. The second launch, with notifications off, shows only the prompt.
        SharedPrefUtil.putInt("is_check_m", 1);
        launch();
        assertNull(ShadowDialog.getLatestDialog());
        notifications(false);
        launch();
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing() && prompt.findViewById(R.id.tv_xiey) == null);
        tap(prompt.findViewById(R.id.tv_refuse));
        assertTrue(!prompt.isShowing());
    }

    /** An optional update closes after 立即更新; a required one ("1") stays on screen. */
    @Test
    public void newerServerVersionOpensTheUpdateDialog() throws Exception {
        // The installed version is lowered to 0.9 so the server's version counts as newer.
        // field(api, "app") reaches the served JSON, whose ANDROID_VERSION_IS_HAVE is switched in
        // place. The finally puts it back to 0 so other tests see the optional case.
        shadowOf(app().getPackageManager()).getInternalMutablePackageInfo(app().getPackageName()).versionName = "0.9";
        JsonObject version = ((JsonObject) field(api, "app")).getAsJsonObject("version");
        try {
            for (String required : new String[]{"0", "1"}) {
                version.addProperty("ANDROID_VERSION_IS_HAVE", required);
                launch();
                settle(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
                AlertDialog update = ShadowAlertDialog.getLatestAlertDialog();
                assertTrue(shadowOf(update).getMessage().toString().contains("新增二十一天训练计划"));
                // In both passes the positive button opens the download URL by ACTION_VIEW, and
                // only value 1 leaves the dialog showing. reset clears the latest dialog so the
                // next pass waits for a new one.
                tap(update.getButton(AlertDialog.BUTTON_POSITIVE));
                Intent download = started();
                assertEquals(Intent.ACTION_VIEW, download.getAction());
                assertEquals("http://app.drillapp.example/", download.getDataString());
                assertEquals(required.equals("1"), update.isShowing());
                ShadowAlertDialog.reset();
            }
        } finally {
            version.addProperty("ANDROID_VERSION_IS_HAVE", "0");
        }
    }

    @Test
    public void gatedTabsAskForLoginThenOpenWithTheClickSound() throws Exception {
        SharedPrefUtil.putInt("is_check_m", 1);
        MainActivity main = (MainActivity) launch();
        // Before login, each of these three tabs shows the toast and starts LoginActivity.
        for (int tab : new int[]{R.id.main_ll_tool, R.id.main_ll_find, R.id.main_ll_account}) {
            tap(main.findViewById(tab));
            assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
            assertEquals(LoginActivity.class.getName(), started().getComponent().getClassName());
        }
        login("13900020001");
        // mPlayer is the activity's click sound. Resetting it before each tap means isPlaying
        // shows that this tap started it.
        MediaPlayer sound = (MediaPlayer) field(main, "mPlayer");
        int[] tabs = {R.id.main_ll_tool, R.id.main_ll_find, R.id.main_ll_account, R.id.main_ll_home};
        String[] tabPages = {"StudyArtifactFragment", "RankingWebFragment", "PersonageFragment", "HomepageFragment"};
        for (int i = 0; i < tabs.length; i++) {
            sound.reset();
            tap(main.findViewById(tabs[i]));
            assertEquals(tabPages[i], shownTab(main));
            assertTrue(tabPages[i], sound.isPlaying());
        }
        // After login, none of the tab taps started another screen.
        assertNull(started());
    }

    @Test
    public void backTwiceWithinTwoSecondsEndsTheApp() throws Exception {
        SharedPrefUtil.putInt("is_check_m", 1);
        Activity main = launch();
        // The same event is sent twice in a row. The first only shows the toast, and the second,
        // well within two seconds, exits with 0.
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals("再按一次退出应用", ShadowToast.getTextOfLatestToast());
        assertTrue(!main.isFinishing());
        exits(() -> main.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertTrue(main.isFinishing());
    }

    /** Turning the device rebuilds the screen: one tab shows, the answer to a tile tapped just before finds no screen, the old tab sound and screen are let go. */
    @Test
    public void turnedScreenShowsOneTabAndLetsTheOldOneGo() throws Exception {
        SharedPrefUtil.putInt("is_check_m", 1);
        login("13900020081");
        ActivityController<MainActivity> turn = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity old = turn.get();
        // The tool tab is opened first so that its fragment and its mPlayer exist before the
        // rebuild.
        tap(old.findViewById(R.id.main_ll_tool));
        MediaPlayer toolSound = (MediaPlayer) field(field(old, "studyArtifactFragment"), "mPlayer");
        tap(old.findViewById(R.id.main_ll_home));
        Throwable[] crash = {null};
        // An uncaught exception from the reply to the iv_memory tap would be caught by this
        // handler. The finally clears the handler again.
        Thread.currentThread().setUncaughtExceptionHandler((t, e) -> crash[0] = e);
        try {
            old.findViewById(R.id.iv_memory).performClick();
            turn.recreate();
            // settle gets a condition that never holds, so its result is ignored and it only lets
            // queued work run, including that reply.
            settle(() -> false);
        } finally {
            Thread.currentThread().setUncaughtExceptionHandler(null);
        }
        assertNull(crash[0]);
        MainActivity now = turn.get();
        // Exactly one visible fragment in the main container means old and new tab pages are not
        // stacked after the rebuild.
        assertEquals(1, now.getSupportFragmentManager().getFragments().stream().filter(f -> f.getId() == R.id.main && f.isVisible()).count());
        assertEquals("HomepageFragment", shownTab(now));
        // END is the MediaPlayer state after release, so the old tool tab's sound must have been
        // released.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(toolSound).getState());
        // The application's mList must no longer hold the destroyed activity.
        assertFalse(((List<?>) field(MyApplication.getInstance(), "mList")).contains(old));
    }
}
