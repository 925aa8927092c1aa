/*
 * Results of PermissionManager.commitPermission: all granted, or one message per denial.
 */
package com.zalvilia.xiakexing.utils.permissionUtil;

public interface PermissionListener {

    //请求权限成功回调
    void requestAllPermissionSuccess();

    void requestPermissionFailure(String msg);
}
