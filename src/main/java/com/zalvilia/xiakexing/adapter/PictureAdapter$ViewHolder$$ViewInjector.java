/*
 * Binds the one ImageView of a PictureAdapter cell to its ViewHolder field, and clears it in
 * reset.
 */
package com.zalvilia.xiakexing.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.zalvilia.xiakexing.R;

public class PictureAdapter$ViewHolder$$ViewInjector {
  /**
   * Fails with an error naming the quoted field if the cell layout has no view with the imageview
   * id.
   */
  public static void inject(ButterKnife.Finder finder, final PictureAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.imageview, "field 'imageview'");
    target.imageview = (ImageView) view;
  }

  public static void reset(PictureAdapter.ViewHolder target) {
    target.imageview = null;
  }
}
