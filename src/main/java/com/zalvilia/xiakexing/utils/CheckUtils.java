/*
 * Null-or-empty checks for strings and lists, plus a plain null check.
 */
package com.zalvilia.xiakexing.utils;

import java.util.List;

/**
 * 空值判断
 */
public class CheckUtils {
    public static boolean isEmpty(String str) {
        // A string made of spaces is not empty here.
        return str == null || str.length() == 0;
    }

    public static boolean isEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }

    public static boolean isNull(Object object) {
        return object == null;
    }
}
