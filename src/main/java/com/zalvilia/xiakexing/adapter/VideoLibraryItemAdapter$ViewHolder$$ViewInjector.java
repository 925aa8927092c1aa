/*
 * Connects VideoLibraryItemAdapter.ViewHolder's four fields to their views in a row layout and
 * clears them again. inject looks up each id under source through the finder and casts it to the
 * field's type; reset nulls the fields.
 */
package com.zalvilia.xiakexing.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalvilia.xiakexing.R;
import com.zalvilia.xiakexing.RoundedImage.RoundedImageView;

public class VideoLibraryItemAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final VideoLibraryItemAdapter.ViewHolder target, Object source) {
    ButterKnife.Finder localfinder = finder;
    // findRequiredView throws, naming the quoted field, if the inflated row lacks this id.
    View view = localfinder.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar'");
    target.ivAvatar = (RoundedImageView)view;
    view = (TextView)localfinder.findRequiredView(source, R.id.tv_carnumber, "field 'tvCarnumber'");
    target.tvCarnumber = (TextView)view;
    view = (LinearLayout)localfinder.findRequiredView(source, R.id.ll_text, "field 'llText'");
    target.llText = (LinearLayout)view;
    view = (LinearLayout)localfinder.findRequiredView(source, R.id.investment_detil, "field 'investmentDetil'");
    target.investmentDetil = (LinearLayout)view;
  }

  /**
   * Nulls all four fields set by inject.
   */
  public static void reset(VideoLibraryItemAdapter.ViewHolder target) {
    target.ivAvatar = null;
    target.tvCarnumber = null;
    target.llText = null;
    target.investmentDetil = null;
  }
}
