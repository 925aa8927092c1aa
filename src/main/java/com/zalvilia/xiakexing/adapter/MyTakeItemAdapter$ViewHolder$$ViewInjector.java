/*
 * Binds the single avatar view of a MyTakeItemAdapter row to its ViewHolder field, and clears it
 * in reset.
 */
package com.zalvilia.xiakexing.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.zalvilia.xiakexing.R;
import com.zalvilia.xiakexing.RoundedImage.RoundedImageView;

public class MyTakeItemAdapter$ViewHolder$$ViewInjector {
  /**
   * findRequiredView raises an error naming ivAvatar if the layout has no view with that id.
   */
  public static void inject(ButterKnife.Finder finder, final MyTakeItemAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar'");
    target.ivAvatar = (RoundedImageView) view;
  }

  public static void reset(MyTakeItemAdapter.ViewHolder target) {
    target.ivAvatar = null;
  }
}
