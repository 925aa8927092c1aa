/*
 * Reads the screen width and height in pixels from the activity's default display, and converts dp
 * to pixels.
 */
package com.zalvilia.xiakexing.utils;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

/**
 * 屏幕尺寸和 dp 换算
 */
public class DensityUtils {
    public static int getWindowWidth(Activity activity) {
        return getMetrics(activity).widthPixels;
    }

    public static int getWindowHeight(Activity activity) {
        return getMetrics(activity).heightPixels;
    }

    public static int dip2px(Context context, float dpValue) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds positive values to the nearest pixel: 3 dp at density
        // 1.5 gives 4.5 + 0.5 = 5.
        return (int) (dpValue * density + 0.5f);
    }

    private static DisplayMetrics getMetrics(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        // Fills a new DisplayMetrics on each call.
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics;
    }
}
