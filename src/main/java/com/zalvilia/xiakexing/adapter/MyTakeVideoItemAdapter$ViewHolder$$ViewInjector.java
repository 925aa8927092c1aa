/*
 * Binds the four child views of a MyTakeVideoItemAdapter row to its ViewHolder fields, and clears
 * them in reset.
 */
package com.zalvilia.xiakexing.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalvilia.xiakexing.R;
import com.zalvilia.xiakexing.RoundedImage.RoundedImageView;

public class MyTakeVideoItemAdapter$ViewHolder$$ViewInjector {
  /**
   * Looks up each id inside source and casts it; findRequiredView fails with the quoted field name
   * if an id is missing, so the layout must contain all four.
   */
  public static void inject(ButterKnife.Finder finder, final MyTakeVideoItemAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar'");
    target.ivAvatar = (RoundedImageView) view;
    view = finder.findRequiredView(source, R.id.tv_carnumber, "field 'tvCarnumber'");
    target.tvCarnumber = (TextView) view;
    view = finder.findRequiredView(source, R.id.ll_text, "field 'llText'");
    target.llText = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.investment_detil, "field 'investmentDetil'");
    target.investmentDetil = (LinearLayout) view;
  }

  /**
   * Nulls all four fields, dropping the holder's references to the row's views.
   */
  public static void reset(MyTakeVideoItemAdapter.ViewHolder target) {
    target.ivAvatar = null;
    target.tvCarnumber = null;
    target.llText = null;
    target.investmentDetil = null;
  }
}
