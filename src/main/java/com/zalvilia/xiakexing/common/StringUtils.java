/*
 * Formats the current time in the device's default time zone as year-month-day hours:minutes on a
 * 24-hour clock.
 */
package com.zalvilia.xiakexing.common;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 字符串工具
 */
public class StringUtils {
    /**
     * 当前时间，如 2024-05-01 12:30
     */
    public static String getDate() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }
}
