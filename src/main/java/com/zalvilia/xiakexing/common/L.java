/*
 * Wraps android.util.Log so that every call logs only while the public static isDebug flag is
 * true.
 */
package com.zalvilia.xiakexing.common;

import android.util.Log;

/**
 * 自定义日志工具类
 */
public class L {
    // 是否处于调试状态
    public static boolean isDebug = true;
    /** 默认日志标签 */
    private static final String TAG = "aini";

    // 私有的构造函数
    private L() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    // Info
    public static void i(String msg) {
        // The one-argument overloads all use the fixed tag held in TAG.
        if (isDebug)
            Log.i(TAG, msg);
    }

    // Debug
    public static void d(String msg) {
        if (isDebug)
            Log.d(TAG, msg);
    }

    // Error
    public static void e(String msg) {
        if (isDebug)
            Log.e(TAG, msg);
    }

    // Verbose
    public static void v(String msg) {
        if (isDebug)
            Log.v(TAG, msg);
    }

    // Information
    public static void i(String tag, String msg) {
        // These overloads take the caller's tag instead of TAG and likewise do nothing when
        // isDebug is false.
        if (isDebug)
            Log.i(tag, msg);
    }

    // Debugging
    public static void d(String tag, String msg) {
        if (isDebug)
            Log.i(tag, msg);
    }

    // Error
    public static void e(String tag, String msg) {
        if (isDebug)
            Log.i(tag, msg);
    }

    // Verbose
    public static void v(String tag, String msg) {
        if (isDebug)
            Log.i(tag, msg);
    }

}
