/*
 * Drives the app's push receiver with broadcasts shaped as JPush sends them, and checks what it
 * does through Robolectric shadows, the shadow log and JPush's default notification builder. push
 * delivers a broadcast and runs the main looper so the receiver has finished before any assertion.
 * builder reads the builder the receiver installed, and logged searches the log output. One test
 * checks that opening a notification starts the welcome screen only while no task of the app is
 * running. The other checks that registration and custom-message broadcasts leave the builder
 * unset, and that a shown notification installs one with all defaults.
 */
package com.quaverio.shops.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.quaverio.shops.ShopTest;
import com.quaverio.shops.activity.MainActivity;
import com.quaverio.shops.activity.WelcomeActivity;

import cn.jpush.android.api.BasicPushNotificationBuilder;
import cn.jpush.android.api.JPushInterface;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.Collections;

/** J37: the push receiver (jpush.MyReceiver) and the JPush broadcasts it knows, sent through the app. */
public class PushTest extends ShopTest {

    /** A broadcast as JPush sends it to the app. */
    private static void push(Application app, Intent intent) {
        // The package name goes on as a category because the JPush broadcasts carry it. Idling the
        // main looper afterwards runs the receiver now, so callers can assert right after push
        // returns.
        app.sendBroadcast(intent.addCategory("com.quaverio.shops"));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static BasicPushNotificationBuilder builder() throws Exception {
        // sDefaultBuilder is a private static field, so it is read by reflection with a null
        // instance. A null field comes back as null, since casting null never fails.
        Field f = JPushInterface.class.getDeclaredField("sDefaultBuilder");
        f.setAccessible(true);
        return (BasicPushNotificationBuilder) f.get(null);
    }

    private static boolean logged(String tag, String msg) {
        // Both the tag and the message must equal those of a single log entry. Matching one of
        // them alone is not enough.
        return ShadowLog.getLogs().stream().anyMatch(l -> tag.equals(l.tag) && msg.equals(l.msg));
    }

    @Test
    public void anOpenedNotificationStartsTheAppOnlyWhenItIsNotRunning() {
        Application app = RuntimeEnvironment.getApplication();
        // No running tasks have been set on the ActivityManager shadow yet, so the receiver finds
        // the app not running and starts WelcomeActivity.
        push(app, new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED));
        Intent launch = shadowOf(app).getNextStartedActivity();
        assertEquals(WelcomeActivity.class.getName(), launch.getComponent().getClassName());
        // The flags are compared with equals, so any extra flag on the launch intent fails the
        // test.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED, launch.getFlags());

        // with a task of the app running, nothing is started
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(app, MainActivity.class);
        task.baseActivity = new ComponentName(app, WelcomeActivity.class);
        // A single running task whose top and base activities belong to the app makes the receiver
        // treat the app as running.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
        push(app, new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED));
        // getNextStartedActivity consumed the first launch above, so null here means this second
        // broadcast started nothing.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void aShownNotificationTurnsOnSoundAndVibrationAndAMessageIsOnlyLogged() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The builder is cleared first, so the assertNull below shows that neither the
        // registration broadcast nor the custom message installed one.
        JPushInterface.setDefaultPushNotificationBuilder(null);
        push(app, new Intent(JPushInterface.ACTION_REGISTRATION_ID));
        push(app, new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED).putExtra(JPushInterface.EXTRA_MESSAGE, "秒杀开始"));
        assertNull(builder());
        assertTrue(logged("=-----=", "秒杀开始"));

        push(app, new Intent(JPushInterface.ACTION_NOTIFICATION_RECEIVED)
                .putExtra(JPushInterface.EXTRA_NOTIFICATION_TITLE, "订单已发货")
                .putExtra(JPushInterface.EXTRA_ALERT, "您的订单已发货")
                .putExtra(JPushInterface.EXTRA_EXTRA, "{}"));
        // Notification.DEFAULT_ALL sets sound, vibration and lights together. The builder holding
        // it shows that the received notification itself installed the builder.
        assertEquals(Notification.DEFAULT_ALL, builder().notificationDefaults);
        assertTrue(logged("title==", "订单已发货"));
        // A shown notification, unlike an opened one, starts no screen.
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
