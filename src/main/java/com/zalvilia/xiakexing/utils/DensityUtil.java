/*
 * Converts dp to pixels by passing the value to DensityUtils.dip2px, which does the rounding.
 */
package com.zalvilia.xiakexing.utils;

import android.content.Context;

/**
 * dp 换算，交给 DensityUtils
 */
public class DensityUtil {
    public static int dp2px(Context context, int dp) {
        return DensityUtils.dip2px(context, dp);
    }
}
