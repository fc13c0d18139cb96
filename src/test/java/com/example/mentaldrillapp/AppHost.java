package com.example.mentaldrillapp;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.example.mentaldrillapp.acitvity.start_logoing.LoginActivity;
import com.example.mentaldrillapp.okhttp.utils.SharedPrefUtil;

import com.example.stubserver.ApiServer;

import butterknife.internal.DebouncingOnClickListener;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** Plays the host's part for the start and the tests: the API server stand-in, the media, the main looper. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppHost {
    public static ApiServer api;

    @Before
    public void host() throws Exception {
        if (api == null) {
            try {
                api = ApiServer.start(18080);
            } catch (java.net.BindException e) {
                System.out.println("Using the API server that already listens on 18080");
            }
        }
        // ButterKnife re-enables taps through the main looper; a tap that an earlier test left pending would block this test's taps
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        // screens of earlier tests are never destroyed: a new bus keeps them from hearing this test's events
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        ShadowMediaPlayer.setMediaInfoProvider((DataSource ds) -> new ShadowMediaPlayer.MediaInfo(500, 0));
    }

    /** A private field's value: state that the app and the stand-ins keep to themselves. */
    public static Object field(Object o, String name) {
        try {
            Field f = o.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(o);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public interface Step {
        void run() throws Exception;
    }

    /** Takes paths out of the API server stand-in, so that requests to them fail as on a broken network; gives back what to put back. */
    @SuppressWarnings("unchecked")
    public static Map<String, Object> unroute(String... paths) {
        Map<String, Object> routes = (Map<String, Object>) field(api, "routes"), taken = new HashMap<>();
        synchronized (api) {
            for (String p : paths) {
                taken.put(p, routes.remove(p));
            }
        }
        return taken;
    }

    @SuppressWarnings("unchecked")
    public static void reroute(Map<String, Object> taken) {
        synchronized (api) {
            ((Map<String, Object>) field(api, "routes")).putAll(taken);
        }
    }

    /** The failed request's toast has shown. */
    public static void failed() {
        assertTrue(settle(() -> "网络异常，请稍后重试".equals(ShadowToast.getTextOfLatestToast())));
        ShadowToast.reset();
    }

    /** Does the step while requests to the path fail; the app says so. */
    public static void failing(String path, Step step) throws Exception {
        Map<String, Object> taken = unroute(path);
        try {
            step.run();
            failed();
        } finally {
            reroute(taken);
        }
    }

    /** Runs the main looper, letting the network answer, until the condition holds or about 5 s pass. */
    public static boolean settle(BooleanSupplier done) {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                return false;
            }
        }
        return false;
    }

    /** Taps a view and runs the main looper (ButterKnife ignores a second tap until the looper has run). */
    public static void tap(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the activity that the app asked for last, as the system would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next() throws ClassNotFoundException {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent == null || intent.getComponent() == null) {
            return null;
        }
        Class<T> c = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(c, intent).setup().get();
    }

    /** Starts the app from its launcher intent and follows it to its first screen. */
    public static Activity launch() throws ClassNotFoundException {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity first = Robolectric.buildActivity((Class<? extends Activity>) Class.forName(
                launcher.getComponent().getClassName()), launcher).setup().get();
        Activity main = next();
        settle(() -> false);
        return main != null ? main : first;
    }

    /** Logs in through LoginActivity as a user would: phone, the code the server "sent", the agreement tick. */
    public static void login(String mobile) {
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.et_login_phone)).setText(mobile);
        tap(a.findViewById(R.id.tv_login_getcode));
        settle(() -> api.smsCode(mobile) != null);
        ((EditText) a.findViewById(R.id.et_login_code)).setText(api.smsCode(mobile));
        if (SharedPrefUtil.getInt("is_check_x", 0) == 0) {
            tap(a.findViewById(R.id.iv_choice));
        }
        tap(a.findViewById(R.id.btn_login));
        settle(() -> !SharedPrefUtil.getjwt().isEmpty());
    }

    /** The texts on screen: the activity's views, then each dialog shown. */
    public static String texts(Activity a) {
        StringBuilder b = new StringBuilder();
        collect(a.getWindow().getDecorView(), b);
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing()) {
                b.append("[dialog] ");
                collect(d.getWindow().getDecorView(), b);
            }
        }
        return b.toString();
    }

    private static void collect(View v, StringBuilder b) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            b.append(((TextView) v).getText()).append(" | ");
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), b);
            }
        }
    }
}
