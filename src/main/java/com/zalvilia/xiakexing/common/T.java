/*
 * Shows short toasts; a call must be made on a thread that has a Looper, usually the main thread.
 */
package com.zalvilia.xiakexing.common;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast 工具
 */
public class T {
    public static void showShort(Context context, CharSequence message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
