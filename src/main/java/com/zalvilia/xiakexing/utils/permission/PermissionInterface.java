/*
 * Contract for a host that supplies a request code and permissions and receives grant or refusal
 * callbacks.
 */
package com.zalvilia.xiakexing.utils.permission;

public interface PermissionInterface {
    // 获取请求权限的请求码
    int getPermissionsRequestCode();

    // 获取权限组数据
    String[] getPermissions();

    // 权限请求成功的回调方法
    void requestPermissionsSuccess();

    // 用户取消授权的回调方法
    void requestPermissionsFail();
}
