/*
 * Banner image loader that passes each item's path object straight to Glide, which accepts URL
 * strings or resource ids, and shows it centre-cropped.
 */
package com.zalvilia.xiakexing.view;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.youth.banner.loader.ImageLoader;

/**
 * Banner 的图片加载器：网络地址或本地图片资源 id
 */
public class GlideImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Glide.with(context).load(path).into(imageView);
    }
}
