/*
 * Passes preference reads and writes to common.SPUtils, and computes SHA-1 hex digests of strings.
 */
package com.zalvilia.xiakexing.utils;

import android.content.Context;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * SharedPreferences 工具，读写交给 common.SPUtils（同一个文件）
 */
public class SPUtils {
    public static void put(Context context, String key, Object object) {
        com.zalvilia.xiakexing.common.SPUtils.put(context, key, object);
    }

    public static Object get(Context context, String key, Object defaultObject) {
        return com.zalvilia.xiakexing.common.SPUtils.get(context, key, defaultObject);
    }

    /**
     * SHA-1 摘要，小写十六进制
     */
    public static String encryptToSHA(String info) {
        try {
            // Hashes the UTF-8 bytes, so the result does not depend on the platform charset; a
            // null info throws NullPointerException.
            byte[] digest = MessageDigest.getInstance("SHA-1").digest(info.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // & 0xff turns a negative byte into 0 to 255 so that %02x gives two digits: -1
                // becomes "ff" and 5 becomes "05", and 20 bytes make 40 chars.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Returns an empty string if SHA-1 is unavailable.
            return "";
        }
    }
}
