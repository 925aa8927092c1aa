/*
 * Static device-information helper whose IMEI lookup takes a Context and returns a String.
 */
package com.zalvilia.xiakexing.utils;

import android.content.Context;

public class SystemUtils {
    /**
     * 获取设备的IMEI
     */
    public static String getIMEI(Context context) {
        return "";
    }
}
