/*
 * Identifies the device maker by a case-insensitive comparison with Build.MANUFACTURER, and gives
 * a model name that falls back to the caller's product name.
 */
package com.zalvilia.xiakexing.common;

import android.os.Build;
import android.text.TextUtils;

/**
 * 手机厂商判断
 */
public class DeviceUtils {
    public static boolean isHUAWEI() {
        return "huawei".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static boolean isOPPO() {
        return "oppo".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static boolean isHVIVO() {
        return "vivo".equalsIgnoreCase(Build.MANUFACTURER);
    }

    /**
     * 华为手机的型号：有 Build.MODEL 时用它，否则用产品名
     */
    public static String getHuaweiPhoneModel(String product) {
        // TextUtils.isEmpty counts both null and an empty string as missing, so product is
        // returned in either case.
        return TextUtils.isEmpty(Build.MODEL) ? product : Build.MODEL;
    }
}
