/*
 * Static runtime-permission helpers that treat API levels below 23 as already granted, since they
 * only perform checks from level 23 on.
 */
package com.zalvilia.xiakexing.utils.permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;

public class PermissionUtil {

    /**
     * 判断是否有权限
     *
     * @param mContext   上下文
     * @param permission 权限
     * @return 是否已授权
     */
    public static boolean hasPermission(Context mContext, String permission) {
        // Returns true below API 23 without checking; from 23 on, returns true only when the
        // permission is granted.
        return !(Build.VERSION.SDK_INT >= 23 && mContext.checkSelfPermission(permission)
                != PackageManager.PERMISSION_GRANTED);
    }

    /**
     * 请求权限
     *
     * @param mActivity    上下文
     * @param permissions  权限
     * @param requestCode  请求码
     */
    public static void requestPermissions(Activity mActivity, String[] permissions, int requestCode) {
        // Below API 23 nothing is requested, so no result callback follows.
        if (Build.VERSION.SDK_INT >= 23) {
            mActivity.requestPermissions(permissions, requestCode);
        }
    }

    /**
     * Returns the not-granted permissions in input order. It returns null, never an empty array,
     * when none are denied or when the API level is below 23. For example, {CAMERA, STORAGE} with
     * only CAMERA granted yields {STORAGE}.
     */
    public static String[] getDeniedPermissions(Context mContext, String[] permissions) {
        String[] deniedPermissions = null;
        if (Build.VERSION.SDK_INT >= 23) {
            List<String> deniedPermissionList = new ArrayList<>();
            for (String permission : permissions) {
                if (mContext.checkSelfPermission(permission)
                        != PackageManager.PERMISSION_GRANTED) {
                    deniedPermissionList.add(permission);
                }
            }
            if (deniedPermissionList.size() > 0) {
                deniedPermissions = deniedPermissionList.toArray(new String[deniedPermissionList.size()]);
            }
        }

        return deniedPermissions;
    }

}
