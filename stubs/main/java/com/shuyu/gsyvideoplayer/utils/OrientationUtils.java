/*
 * Stand-in for com.shuyu.gsyvideoplayer.utils.OrientationUtils (GSYVideoPlayer, not served here):
 * tells whether the player's screen is turned landscape. There is no rotation sensor to follow,
 * so it reads the orientation the activity asked for.
 */
package com.shuyu.gsyvideoplayer.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;

import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

public class OrientationUtils {

    private Activity activity;

    public OrientationUtils(Activity activity, GSYBaseVideoPlayer player) {
        this.activity = activity;
    }

    public int getScreenType() {
        if (activity != null && activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            return ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        }
        return ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    }

    public void releaseListener() {
        activity = null;
    }
}
