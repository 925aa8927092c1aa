/*
 * Stand-in for com.umeng.socialize.media.UMImage (Umeng share SDK, can't run here): an image to
 * share, from a resource or a bitmap.
 */
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

public class UMImage {

    private final String source;

    public UMImage(Context context, int resId) {
        source = "res:" + resId;
    }

    public UMImage(Context context, Bitmap bitmap) {
        source = "bitmap:" + bitmap.getWidth() + "x" + bitmap.getHeight();
    }

    @Override
    public String toString() {
        return source;
    }
}
