/*
 * Stand-in for com.shuyu.gsyvideoplayer.GSYVideoManager (GSYVideoPlayer, not served here):
 * keeps the one player that is playing and the one shown full window, and pauses, resumes or
 * releases them for the screen's life cycle.
 */
package com.shuyu.gsyvideoplayer;

import android.content.Context;

import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

public class GSYVideoManager {

    private static GSYBaseVideoPlayer playing;
    private static GSYBaseVideoPlayer full;

    /** Makes player the one playing, releasing the one that played before. */
    public static void setPlaying(GSYBaseVideoPlayer player) {
        if (playing != null && playing != player) {
            playing.release();
        }
        playing = player;
    }

    public static void setFull(GSYBaseVideoPlayer player) {
        full = player;
    }

    /** Puts the full-window player back in its place; false when none is full window. */
    public static boolean backFromWindowFull(Context context) {
        if (full == null) {
            return false;
        }
        GSYBaseVideoPlayer player = full;
        full = null;
        player.backFromFull();
        return true;
    }

    public static void onPause() {
        if (playing != null) {
            playing.pause();
        }
    }

    public static void onResume() {
        if (playing != null) {
            playing.resume();
        }
    }

    public static void releaseAllVideos() {
        if (playing != null) {
            playing.release();
            playing = null;
        }
    }
}
