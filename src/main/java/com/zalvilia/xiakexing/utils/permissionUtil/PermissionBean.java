/*
 * Mutable record of one runtime permission: its name, a label used in messages to the user, and
 * whether it should still be requested.
 */
package com.zalvilia.xiakexing.utils.permissionUtil;

public class PermissionBean {

    private String permission;//进行请求的权限
    private String permissionValue;//权限名称，用于提示用户
    /**
     * PermissionManager clears this after a denial so that later passes skip this entry.
     */
    private boolean isRequest;//是否需要进行请求


    public void setPermission(String permission) {
        this.permission = permission;
    }

    public void setRequest(boolean request) {
        isRequest = request;
    }

    public PermissionBean() {

    }

    public void setPermissionValue(String permissionValue) {
        this.permissionValue = permissionValue;
    }

    public String getPermission() {
        return permission;
    }

    public boolean isRequest() {
        return isRequest;
    }


    public String getPermissionValue() {
        return permissionValue;
    }


    /**
     * The arguments run permission, flag, label, which differs from the field order.
     */
    public PermissionBean(String permission, boolean isRequest, String permissionValue) {

        this.permission = permission;
        this.isRequest = isRequest;
        this.permissionValue = permissionValue;
    }
}
