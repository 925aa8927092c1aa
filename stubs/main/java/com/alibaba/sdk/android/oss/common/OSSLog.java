/*
 * Stand-in for com.alibaba.sdk.android.oss.common.OSSLog (Aliyun OSS SDK, can't run here): turns
 * on the stand-in's upload log lines.
 */
package com.alibaba.sdk.android.oss.common;

import android.util.Log;

public class OSSLog {

    private static boolean enabled;

    public static void enableLog() {
        enabled = true;
    }

    public static void log(String message) {
        if (enabled) {
            Log.d("OSS", message);
        }
    }
}
