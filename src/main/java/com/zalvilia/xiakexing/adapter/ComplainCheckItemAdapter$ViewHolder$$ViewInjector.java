/*
 * Binds the five views of a man_item row into ComplainCheckItemAdapter.ViewHolder by resource id,
 * and reset sets each back to null.
 */
package com.zalvilia.xiakexing.adapter;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalvilia.xiakexing.R;
import com.zalvilia.xiakexing.RoundedImage.RoundedImageView;

public class ComplainCheckItemAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ComplainCheckItemAdapter.ViewHolder target, Object source) {
    target.ivAvatar = (RoundedImageView) finder.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar'");
    target.tvCarnumber = (TextView) finder.findRequiredView(source, R.id.tv_carnumber, "field 'tvCarnumber'");
    target.llText = (LinearLayout) finder.findRequiredView(source, R.id.ll_text, "field 'llText'");
    // tv_sure is cast to Button here, so this succeeds only if the man_item layout declares that
    // view as a Button.
    target.tvSure = (Button) finder.findRequiredView(source, R.id.tv_sure, "field 'tvSure'");
    target.investmentDetil = (LinearLayout) finder.findRequiredView(source, R.id.investment_detil, "field 'investmentDetil'");
  }

  /**
   * Clears every bound field, leaving the holder with no views.
   */
  public static void reset(ComplainCheckItemAdapter.ViewHolder target) {
    target.ivAvatar = null;
    target.tvCarnumber = null;
    target.llText = null;
    target.tvSure = null;
    target.investmentDetil = null;
  }
}
