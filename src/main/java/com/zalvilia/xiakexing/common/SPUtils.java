/*
 * Stores and reads SharedPreferences values in one private file named by App.SP_NAME. The typed
 * setter or getter is chosen from the runtime type of the value or the default. put saves with
 * apply, so the disk write is asynchronous but later reads see the value at once. The class also
 * holds a static map choice and reads the app's version name.
 */
package com.zalvilia.xiakexing.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.zalvilia.xiakexing.App;

/**
 * SharedPreferences 工具：common.SPUtils 和 utils.SPUtils 共用 App.SP_NAME 这一个文件
 */
public class SPUtils {
    /** 定位用哪家地图：0 腾讯，其他 高德 */
    public static int useMap = 1;

    private static SharedPreferences getSp(Context context) {
        return context.getSharedPreferences(App.SP_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 保存数据，按值的类型写入
     */
    public static void put(Context context, String key, Object object) {
        SharedPreferences.Editor editor = getSp(context).edit();
        if (object instanceof String) {
            editor.putString(key, (String) object);
        } else if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else {
            // Any other type, null included, is stored as its String.valueOf text, so null becomes
            // the text "null".
            editor.putString(key, String.valueOf(object));
        }
        editor.apply();
    }

    /**
     * 读取数据，按默认值的类型读出
     */
    public static Object get(Context context, String key, Object defaultObject) {
        SharedPreferences sp = getSp(context);
        if (defaultObject instanceof String) {
            // The default's type must match how the key was written; reading a key stored as
            // another type throws ClassCastException.
            return sp.getString(key, (String) defaultObject);
        } else if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        }
        // A null or unsupported default reads the key as a string with a null default, so a
        // missing key returns null.
        return sp.getString(key, null);
    }

    /**
     * 本机APP的版本名
     */
    public static String getAPPVersionString(Context context) {
        try {
            // Uses the application context from App, not the argument; any failure, such as a
            // package lookup error, yields an empty string.
            Context app = App.getApplication();
            return app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }
}
