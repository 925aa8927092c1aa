/*
 * Permission outcome callbacks; the denial and rationale callbacks receive denied permission
 * names.
 */
package com.zalvilia.xiakexing.utils.permission;

import java.util.List;

public interface PermissionListener {

    void onGranted();

    void onDenied(List<String> deniedPermission);

    void onShouldShowRationale(List<String> deniedPermission);
}
