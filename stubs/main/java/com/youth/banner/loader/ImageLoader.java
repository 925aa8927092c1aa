/*
 * Stand-in for com.youth.banner.loader.ImageLoader (Banner library, not served here):
 * the app's loader puts each banner image into the ImageView the Banner makes for it.
 */
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {

    public ImageView createImageView(Context context) {
        return new ImageView(context);
    }

    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
