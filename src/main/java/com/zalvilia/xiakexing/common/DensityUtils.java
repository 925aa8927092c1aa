/*
 * Thin static forwards to utils.DensityUtils for an activity's window width and for converting dip
 * values to pixels, adding no logic of their own.
 */
package com.zalvilia.xiakexing.common;

import android.app.Activity;
import android.content.Context;

/**
 * 尺寸工具，交给 utils.DensityUtils
 */
public class DensityUtils {
    public static int getWindowWidth(Activity activity) {
        return com.zalvilia.xiakexing.utils.DensityUtils.getWindowWidth(activity);
    }

    public static int dip2px(Context context, int dip) {
        return com.zalvilia.xiakexing.utils.DensityUtils.dip2px(context, dip);
    }
}
