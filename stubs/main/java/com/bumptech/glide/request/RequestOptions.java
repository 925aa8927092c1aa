/*
 * Stand-in for com.bumptech.glide.request.RequestOptions (Glide image loader, not served here):
 * the options this app sets: video frame time, centre crop, error and placeholder drawables.
 */
package com.bumptech.glide.request;

public class RequestOptions {

    private long frame = -1;
    private boolean centerCrop;
    private int error;
    private int placeholder;

    /** Time of the video frame to show, in microseconds. */
    public RequestOptions frame(long frameTimeMicros) {
        frame = frameTimeMicros;
        return this;
    }

    public RequestOptions centerCrop() {
        centerCrop = true;
        return this;
    }

    public RequestOptions error(int resourceId) {
        error = resourceId;
        return this;
    }

    public RequestOptions placeholder(int resourceId) {
        placeholder = resourceId;
        return this;
    }

    public long getFrame() {
        return frame;
    }

    public boolean isCenterCrop() {
        return centerCrop;
    }

    public int getError() {
        return error;
    }

    public int getPlaceholder() {
        return placeholder;
    }
}
