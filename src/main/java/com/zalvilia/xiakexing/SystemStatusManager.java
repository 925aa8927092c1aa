package com.zalvilia.xiakexing;

import android.app.Activity;

import com.zalvilia.xiakexing.utils.SystemBarTintManager;

/**
 * 状态栏着色，交给 utils.SystemBarTintManager
 */
public class SystemStatusManager {
    private final SystemBarTintManager manager;

    public SystemStatusManager(Activity activity) {
        manager = new SystemBarTintManager(activity);
    }

    public void setStatusBarTintEnabled(boolean enabled) {
        manager.setStatusBarTintEnabled(enabled);
    }

    public void setStatusBarTintResource(int res) {
        manager.setStatusBarTintResource(res);
    }
}
