/*
 * Holds download progress. Every field is set independently, so progress is not computed from the
 * byte counts here; the caller must keep them consistent.
 */
package com.zalvilia.xiakexing.bean;

/**
 * 下载进度
 */
public class FileDownloadBean {
    private long allBytes;
    private long currentBytes;
    private boolean done;
    private float progress;

    public void setAllBytes(long allBytes) {
        this.allBytes = allBytes;
    }

    public void setCurrentBytes(long currentBytes) {
        this.currentBytes = currentBytes;
    }

    public boolean isDone() {
        return done;
    }

    public void setDone(boolean done) {
        this.done = done;
    }

    public float getProgress() {
        return progress;
    }

    public void setProgress(float progress) {
        this.progress = progress;
    }
}
