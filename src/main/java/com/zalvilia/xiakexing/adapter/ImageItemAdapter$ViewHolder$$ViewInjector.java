/*
 * Binds ImageItemAdapter.ViewHolder's views: inject looks up the image and delete-button views as
 * required views and stores them. reset clears both fields to null.
 */
package com.zalvilia.xiakexing.adapter;

import android.widget.ImageView;

import butterknife.ButterKnife;

import com.zalvilia.xiakexing.R;

import pl.droidsonroids.gif.GifImageView;

public class ImageItemAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ImageItemAdapter.ViewHolder target, Object source) {
    target.imgView = (GifImageView) finder.findRequiredView(source, R.id.image, "field 'imgView'");
    target.imgDel = (ImageView) finder.findRequiredView(source, R.id.upload_picture_delete, "field 'imgDel'");
  }

  public static void reset(ImageItemAdapter.ViewHolder target) {
    target.imgView = null;
    target.imgDel = null;
  }
}
