/*
 * Opens the system settings page for this app, where the user can grant permissions.
 */
package com.zalvilia.xiakexing.utils.permission;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * 打开本应用的权限设置页
 */
public class PermissionUtils {
    public static void goPermission(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The data is a package: URI naming this app's own package.
        intent.setData(Uri.parse("package:" + activity.getPackageName()));
        activity.startActivity(intent);
    }
}
