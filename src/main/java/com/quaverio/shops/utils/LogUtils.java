package com.quaverio.shops.utils;

import android.util.Log;

/**
 * Log helper. Everything goes out under the app's tag unless a tag is given; isDebug turns it off.
 */
public class LogUtils {
    public static boolean isDebug = true;
    private static final String TAG = "quaverio";

    public static void i(String msg) {
        if (isDebug) {
            Log.i(TAG, "" + msg);
        }
    }

    public static void e(String msg) {
        if (isDebug) {
            Log.e(TAG, "" + msg);
        }
    }

    public static void LogMy(String msg) {
        LogMy(TAG, msg);
    }

    /**
     * Logcat cuts a line at about 4000 characters, so long texts (whole server answers) are
     * written in pieces.
     */
    public static void LogMy(String tag, String msg) {
        if (!isDebug) {
            return;
        }
        String text = "" + msg;
        int max = 3000;
        for (int i = 0; i < text.length(); i += max) {
            Log.i(tag, text.substring(i, Math.min(text.length(), i + max)));
        }
        if (text.length() == 0) {
            Log.i(tag, text);
        }
    }
}
