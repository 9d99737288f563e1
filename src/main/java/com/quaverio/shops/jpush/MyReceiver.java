/*
 * Turns JPush broadcasts into app reactions, dispatching on the intent action in onReceive.
 * Registration broadcasts are ignored, and custom messages are only logged. Received notifications
 * have their title, alert and extras logged, then setSound installs a sound-and-vibrate default
 * builder. Opened notifications launch the app when isRun finds none of its tasks among the
 * running tasks. Nothing is kept between broadcasts except the builder handed to JPushInterface.
 */
package com.quaverio.shops.jpush;

import android.app.ActivityManager;
import android.app.Notification;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.jpush.android.api.BasicPushNotificationBuilder;
import cn.jpush.android.api.JPushInterface;

import java.util.List;

public class MyReceiver extends BroadcastReceiver {
    /**
     * Tag for the action logs; other log calls in this class use their own ad hoc tags.
     */
    private static final String TAG = "JPush";

    /**
     * Used twice: as the package isRun looks for, and as the package whose launch intent starts
     * the app.
     */
    private static final String MY_PKG_NAME = "com.quaverio.shops";

    @Override
    public void onReceive(Context context, Intent intent) {
        // Extras are read once here and used only by the message and notification-received
        // branches.
        Bundle bundle = intent.getExtras();
        Log.d(TAG, "onReceive - " + intent.getAction());

        // Each comparison calls equals on the library constant, so a null action matches no branch
        // and ends in the final else.
        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
            // Registration broadcasts are ignored
        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            System.out.println("收到了自定义消息。消息内容是："
                    + bundle.getString(JPushInterface.EXTRA_MESSAGE));
            Log.e("=-----=", bundle.getString(JPushInterface.EXTRA_MESSAGE));
            // 自定义消息不会展示在通知栏，完全要开发者写代码去处理


        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {


            // String.valueOf below turns a missing title, alert or extras into the text "null" in
            // the log.
            String title = bundle.getString(JPushInterface.EXTRA_NOTIFICATION_TITLE);
            String content = bundle.getString(JPushInterface.EXTRA_ALERT);
            String extras = bundle.getString(JPushInterface.EXTRA_EXTRA);
            Log.e("title==", String.valueOf(title));
            Log.e("content==", String.valueOf(content));
            Log.e("extras==", String.valueOf(extras));
            // Both flags true selects DEFAULT_ALL in setSound.
            setSound(context, true, true);
        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            // 应用未运行时启动应用
            if (isRun(context, MY_PKG_NAME)) {

                Log.e("title==", "888888888888888");
            } else {
                Log.i("NotificationReceiver", "the app process is dead");

                // FLAG_ACTIVITY_NEW_TASK is required because startActivity is called from a
                // receiver context, not from an activity.
                Intent launch = context.getPackageManager()
                        .getLaunchIntentForPackage(MY_PKG_NAME);
                launch.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                context.startActivity(launch);
            }

        } else {
            Log.d(TAG, "Unhandled intent - " + intent.getAction());
        }
    }

    /**
     * Maps two booleans to one Notification defaults constant and installs a fresh builder
     * carrying it as JPush's default.
     */
    public void setSound(Context context, boolean isOpenSound, boolean isOpenVibrate) {
        BasicPushNotificationBuilder builder = new BasicPushNotificationBuilder(context);
        if (!isOpenSound && isOpenVibrate) {
            builder.notificationDefaults = Notification.DEFAULT_VIBRATE;
        } else if (isOpenSound && !isOpenVibrate) {
            builder.notificationDefaults = Notification.DEFAULT_SOUND;
        } else if (isOpenSound && isOpenVibrate) {
            builder.notificationDefaults = Notification.DEFAULT_ALL;
        } else {
            // With both flags false, only the default light is kept.
            builder.notificationDefaults = Notification.DEFAULT_LIGHTS;
        }
        JPushInterface.setDefaultPushNotificationBuilder(builder);
    }

    /**
     * The parameter hides the field of the same name, so the package matched is the argument.
     */
    public boolean isRun(Context mContext, String MY_PKG_NAME) {
        ActivityManager am = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        // Looks at up to 100 tasks; a task matches when its top or base activity belongs to the
        // package.
        List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(100);
        boolean isAppRunning = false;

        for (ActivityManager.RunningTaskInfo info : list) {
            if (info.topActivity.getPackageName().equals(MY_PKG_NAME)
                    || info.baseActivity.getPackageName().equals(MY_PKG_NAME)) {
                isAppRunning = true;
                // find it, break

                Log.i("ActivityService isRun()", info.topActivity.getPackageName() + " info.baseActivity.getPackageName()=" + info.baseActivity.getPackageName());
                // Stops at the first matching task, since one match settles the answer.
                break;
            }
        }

        Log.i("ActivityService isRun()", MY_PKG_NAME + " 程序  ...isAppRunning......" + isAppRunning);
        return isAppRunning;
    }
}
