/*
 * Binds ImageDisplayAdapter.ViewHolder's GIF view: inject looks up R.id.imageview as a required
 * view and stores it, and reset clears the field to null again.
 */
package com.zalvilia.xiakexing.adapter;

import butterknife.ButterKnife;

import com.zalvilia.xiakexing.R;

import pl.droidsonroids.gif.GifImageView;

public class ImageDisplayAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ImageDisplayAdapter.ViewHolder target, Object source) {
    target.imageview = (GifImageView) finder.findRequiredView(source, R.id.imageview, "field 'imageview'");
  }

  public static void reset(ImageDisplayAdapter.ViewHolder target) {
    target.imageview = null;
  }
}
