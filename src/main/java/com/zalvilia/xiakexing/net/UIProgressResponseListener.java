/*
 * Moves each progress report onto the main thread before passing it to onUIProgressRequest, so
 * subclasses can update views directly.
 */
package com.zalvilia.xiakexing.net;

import android.os.Handler;
import android.os.Looper;

/**
 * 下载进度回调，进度在主线程交给 onUIProgressRequest
 */
public abstract class UIProgressResponseListener implements ProgressResponseListener {
    /**
     * Bound to the main looper rather than the creating thread's looper, so the listener can be
     * built on any thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    @Override
    public void onProgressResponse(final long allBytes, final long currentBytes, final boolean done) {
        // Reports are posted in call order, so the main thread sees them in the order the bytes
        // were read.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                onUIProgressRequest(allBytes, currentBytes, done);
            }
        });
    }

    public abstract void onUIProgressRequest(long allBytes, long currentBytes, boolean isDone);
}
