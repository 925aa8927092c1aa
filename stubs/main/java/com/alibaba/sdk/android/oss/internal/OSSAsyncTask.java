/*
 * Stand-in for com.alibaba.sdk.android.oss.internal.OSSAsyncTask (Aliyun OSS SDK, can't run here):
 * one running upload of the stand-in OSSClient; cancel() stops it, waitUntilFinished() waits for it.
 */
package com.alibaba.sdk.android.oss.internal;

public class OSSAsyncTask<T> {

    private volatile boolean canceled;
    private Thread thread;

    public void start(Thread thread) {
        this.thread = thread;
        thread.start();
    }

    public void cancel() {
        canceled = true;
    }

    public boolean isCanceled() {
        return canceled;
    }

    public void waitUntilFinished() {
        if (thread == null || thread == Thread.currentThread()) {
            return;
        }
        try {
            thread.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
