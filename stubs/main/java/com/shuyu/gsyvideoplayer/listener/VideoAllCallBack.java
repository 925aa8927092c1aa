/*
 * Stand-in for com.shuyu.gsyvideoplayer.listener.VideoAllCallBack (GSYVideoPlayer, not served
 * here): told when the player's video is ready and has started.
 */
package com.shuyu.gsyvideoplayer.listener;

public interface VideoAllCallBack {

    /**
     * The library's interface declares many more callbacks.
     */
    void onPrepared(String url, Object... objects);
}
