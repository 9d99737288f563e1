package com.quaverio.shops.utils;

/**
 * Fast double click guard: a click within INTERVAL ms of the last one counts as a repeat.
 * The id form only counts repeats on the same view id.
 */
public class ClickEventUtils {
    private static final long INTERVAL = 500;
    private static long lastClickTime = 0;
    private static long lastIdClickTime = 0;
    private static int lastViewId = -1;

    public static boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        lastClickTime = time;
        return timeD > 0 && timeD < INTERVAL;
    }

    public static boolean isFastDoubleClick(int viewId) {
        long time = System.currentTimeMillis();
        long timeD = time - lastIdClickTime;
        if (lastViewId == viewId && timeD > 0 && timeD < INTERVAL) {
            return true;
        }
        lastIdClickTime = time;
        lastViewId = viewId;
        return false;
    }
}
