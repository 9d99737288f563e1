/*
 * Gives screen width in pixels from display metrics, either cached in a static field or read fresh
 * on each call.
 */
package com.quaverio.shops.utils;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen width in pixels. WIDTH_SCREEN stays 0 until initiScreenParam runs.
 */
public class ScreenUtils {
    public static int WIDTH_SCREEN = 0;

    public static void initiScreenParam(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        WIDTH_SCREEN = dm.widthPixels;
    }

    /**
     * Reads the current value on each call, unlike the cached field.
     */
    public static int getWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
