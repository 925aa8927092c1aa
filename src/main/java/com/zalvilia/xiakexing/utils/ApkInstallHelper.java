/*
 * Starts installation of a downloaded APK, first checking whether the app may install packages. On
 * Android 8.0 and later without that permission, it shows a dialog on the current foreground
 * activity, taken from MyActivityManager, that can open the system setting for unknown sources.
 * Otherwise it launches the package installer with a file URI below API 24 and a FileProvider
 * content URI from API 24. The static flag pop is shared by every call and keeps a second dialog
 * from stacking while one is open.
 */
package com.zalvilia.xiakexing.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.annotation.RequiresApi;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;

import com.zalvilia.xiakexing.MyActivityManager;

import java.io.File;

public class ApkInstallHelper {


    /**
     * Guards against showing the permission dialog twice; it is reset when the dialog is
     * closed.
     */
    static boolean pop;

    public static void installAPK(final Context context, File file) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !context.getPackageManager().canRequestPackageInstalls()) {//8.0及以上，如果不允许安装未知来源则跳转设置界面
            // While a dialog is showing, a repeat call does nothing, and the file is not queued;
            // the caller must call again once permission is granted.
            if (pop) return;
            pop = true;
            AlertDialog.Builder builder = new AlertDialog.Builder(MyActivityManager.getInstance().getCurrentActivity());
            builder.setMessage("安装应用需要打开未知来源权限，请去设置中开启权限");
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    pop = false;
                    // This call is reached only inside the API 26+ branch, which satisfies the
                    // RequiresApi(O) annotation on the method.
                    startInstallPermissionSettingActivity();
                }
            });
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    pop = false;
                }
            });
            builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // Dismiss also covers Back and outside touches, which neither button listener
                    // sees, so pop is cleared on every way the dialog can close.
                    pop = false;
                }
            });
            builder.show();
            return;
        } else {
            try {
                // Any exception from the launch is caught and dropped here, so the caller gets no
                // signal that installation did not start.
                installAPKTrue(context, file);
            } catch (Exception e) {

            }

        }
    }


    @RequiresApi(api = Build.VERSION_CODES.O)
    private static void startInstallPermissionSettingActivity() {
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
        Activity activity = MyActivityManager.getInstance().getCurrentActivity();
        // The settings screen reports back to the current activity's onActivityResult with request
        // code 10086; this helper does not resume the install itself.
        activity.startActivityForResult(intent, 10086);
    }


    public static void installAPKTrue(final Context context, File ff) {
        // The launch uses the foreground activity, not the context parameter.
        final Activity activity = MyActivityManager.getInstance().getCurrentActivity();
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT < 24) {
            intent.setAction(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.setDataAndType(Uri.fromFile(ff), "application/vnd.android.package-archive");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            activity.startActivity(intent);
        } else {
            //7.0及以上
            Uri uri = FileProvider.getUriForFile(activity, "com.huanling.xiakexin.com.ukao.cashregister.fileProvider", ff);
            // The read grant lets the installer open the content URI made above; the authority
            // string must match the FileProvider declared in the manifest.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setAction(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            //本地文件需用FileProvider转换成已授权可读的URI
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            activity.startActivity(intent);
        }

    }
}
