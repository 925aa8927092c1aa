/*
 * Sets one activity's status bar color, but only after tinting has been enabled with
 * setStatusBarTintEnabled(true).
 */
package com.zalvilia.xiakexing.utils;

import android.app.Activity;
import android.graphics.Color;
import android.view.WindowManager;

/**
 * 状态栏着色
 */
public class SystemBarTintManager {
    private final Activity activity;
    private boolean enabled;

    public SystemBarTintManager(Activity activity) {
        this.activity = activity;
    }

    public void setStatusBarTintEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * 状态栏颜色，0 为透明
     */
    public void setStatusBarTintResource(int res) {
        // Disabled by default, so calls made before enabling do nothing.
        if (!enabled) {
            return;
        }
        // The window must draw system bar backgrounds for setStatusBarColor to take effect; res is
        // a color resource id.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        activity.getWindow().setStatusBarColor(res == 0 ? Color.TRANSPARENT : activity.getResources().getColor(res));
    }
}
