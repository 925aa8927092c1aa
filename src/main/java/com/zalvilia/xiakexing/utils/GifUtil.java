/*
 * Shows a GIF from a small in-memory cache when it has one for the URL, and otherwise starts a
 * GifImageLoader for the view.
 */
package com.zalvilia.xiakexing.utils;

import android.util.LruCache;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class GifUtil {

    /**
     * Default LruCache sizing counts entries, so at most five drawables are kept;
     * GifImageLoader.onCancelled adds to it.
     */
    static LruCache<String, GifDrawable> cache = new LruCache<>(5);

    public static void loadImage(GifImageView gifImageView, String url) {
        GifDrawable gifImageDrawable = cache.get(url);
        if (gifImageDrawable != null) {
            gifImageView.setImageDrawable(gifImageDrawable);
        } else {
            new GifImageLoader(gifImageView).execute(url);
        }
    }
}
