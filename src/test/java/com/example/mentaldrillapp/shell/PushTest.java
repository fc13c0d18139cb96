/*
 * Checks how push messages reach the app. The push agent must already hold a register callback
 * after start. A click on a notification built from BODY starts the splash screen in a new task
 * with tag 1, unless a task rooted at MainActivity is running. MipushActivity turns a vendor
 * intent's body extra into a PushBase.ExtraBean for the splash. runningTaskRootedAt replaces the
 * shadow ActivityManager's task list with one task, and that setting stays for the rest of the
 * test, so the order of steps matters.
 */
package com.example.mentaldrillapp.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.example.mentaldrillapp.AppHost;
import com.example.mentaldrillapp.MainActivity;
import com.example.mentaldrillapp.acitvity.MipushActivity;
import com.example.mentaldrillapp.acitvity.start_logoing.StratSpActivity;
import com.example.mentaldrillapp.base.PushBase;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

/** Umeng registration at start, a notification tap, and a vendor push opening MipushActivity. */
public class PushTest extends AppHost {

    /**
     * A notification message JSON with a title, a text, go_app as after_open and a page extra. It
     * is fed once parsed into a UMessage and once as a raw body extra.
     */
    static final String BODY = "{\"msg_id\":\"m1\",\"display_type\":\"notification\","
            + "\"body\":{\"title\":\"训练提醒\",\"text\":\"今天还没有训练\",\"after_open\":\"go_app\"},\"extra\":{\"page\":\"home\"}}";

    static void runningTaskRootedAt(Class<?> root) {
        Context app = RuntimeEnvironment.getApplication();
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.baseActivity = new ComponentName(app, root);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
    }

    /**
     * Marks the message as clicked, hands it to the click handler the app registered, and returns
     * the next activity started, or null if none.
     */
    static Intent tapNotification() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        UMessage msg = new UMessage(new JSONObject(BODY));
        msg.clickOrDismiss = true;
        PushAgent.getInstance(app).getNotificationClickHandler().handleMessage(app, msg);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void notificationTapStartsTheSplashUnlessMainRuns() throws Exception {
        assertNotNull(PushAgent.getInstance(RuntimeEnvironment.getApplication()).getRegisterCallback());
        Intent splash = tapNotification();
        assertEquals(StratSpActivity.class.getName(), splash.getComponent().getClassName());
        assertEquals(1, splash.getIntExtra("tag", 0));
        assertTrue((splash.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // Running the splash with that intent is expected to go on to MainActivity.
        Robolectric.buildActivity(StratSpActivity.class, splash).setup();
        assertTrue(next() instanceof MainActivity);

        // With a task based on MainActivity, a tap still starts an activity, but one without the
        // tag extra.
        runningTaskRootedAt(MainActivity.class);
        assertFalse(tapNotification().hasExtra("tag"));
    }

    @Test
    public void vendorPushBodyBecomesTheSplashBean() throws Exception {
        Activity push = Robolectric.buildActivity(MipushActivity.class).setup().get();
        // The task root is set to MipushActivity itself, so the app counts as not running and the
        // body leads to the splash with the bean.
        runningTaskRootedAt(MipushActivity.class);
        ((MipushActivity) push).onMessage(new Intent().putExtra("body", BODY));
        Intent splash = shadowOf(push).getNextStartedActivity();
        assertEquals(StratSpActivity.class.getName(), splash.getComponent().getClassName());
        assertEquals(1, splash.getIntExtra("tag", 0));
        assertTrue(splash.getSerializableExtra("bean") instanceof PushBase.ExtraBean);
        assertTrue(push.isFinishing());

        // An intent without a body leaves the activity open. With MainActivity as the task root,
        // the body only finishes it and starts nothing.
        Activity again = Robolectric.buildActivity(MipushActivity.class).setup().get();
        ((MipushActivity) again).onMessage(new Intent());
        assertFalse(again.isFinishing());
        runningTaskRootedAt(MainActivity.class);
        ((MipushActivity) again).onMessage(new Intent().putExtra("body", BODY));
        assertTrue(again.isFinishing());
        assertEquals(null, shadowOf(again).getNextStartedActivity());
    }
}
