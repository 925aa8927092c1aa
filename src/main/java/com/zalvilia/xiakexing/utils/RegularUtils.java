/*
 * Checks whether a string has the layout of a 15- or 18-character ID card number; null gives
 * false.
 */
package com.zalvilia.xiakexing.utils;

/**
 * 身份证号格式校验
 */
public class RegularUtils {
    public static boolean isIDCard15(String input) {
        // One digit from 1 to 9, seven more digits, a month from 00 to 12, a day from 00 to 31,
        // then 3 digits: 15 in all.
        return input != null && input.matches("^[1-9]\\d{7}((0\\d)|(1[0-2]))(([0-2]\\d)|3[0-1])\\d{3}$");
    }

    public static boolean isIDCard18(String input) {
        // A 6-digit area code starting 1 to 9, a year from 18xx to 20xx, a month, a day, 3 digits,
        // and a final digit or X/x; the value of the check character is not verified.
        return input != null && input.matches("^[1-9]\\d{5}(18|19|20)\\d{2}((0\\d)|(1[0-2]))(([0-2]\\d)|3[0-1])\\d{3}[0-9Xx]$");
    }
}
