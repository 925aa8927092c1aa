package com.zalvilia.xiakexing;

import android.os.Build;

/**
 * 系统信息
 */
public class SystemUtil {
    /**
     * 产品名
     */
    public static String getSystemProduct() {
        return Build.PRODUCT;
    }
}
