/*
 * Returns the app-wide Context held by UIUtils.
 */
package com.zalvilia.xiakexing.utils;

import android.content.Context;

/**
 * 全局 Context，交给 UIUtils
 */
public class Utils {
    public static Context getContext() {
        return UIUtils.getContext();
    }
}
