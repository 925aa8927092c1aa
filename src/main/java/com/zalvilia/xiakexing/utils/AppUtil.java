/*
 * Reads this app's versionCode from the package manager.
 */
package com.zalvilia.xiakexing.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 本机APP信息
 */
public class AppUtil {
    /**
     * 版本号（versionCode），和服务器的 app_versions 比较
     */
    public static int getVersionName(Context context) {
        try {
            // Returns the versionCode, or 0 if this package cannot be found.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
