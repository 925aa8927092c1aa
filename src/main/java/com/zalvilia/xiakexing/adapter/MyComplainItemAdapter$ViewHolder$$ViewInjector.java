/*
 * Binds the five child views of a MyComplainItemAdapter row to its ViewHolder fields, and clears
 * them again in reset.
 */
package com.zalvilia.xiakexing.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalvilia.xiakexing.R;
import com.zalvilia.xiakexing.RoundedImage.RoundedImageView;

public class MyComplainItemAdapter$ViewHolder$$ViewInjector {
  /**
   * Looks up each id inside source and casts the view to its field's type; findRequiredView fails
   * with an error naming the quoted field if the id is absent, and a different widget type fails
   * at the cast.
   */
  public static void inject(ButterKnife.Finder finder, final MyComplainItemAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar'");
    target.ivAvatar = (RoundedImageView) view;
    view = finder.findRequiredView(source, R.id.tv_carnumber, "field 'tvCarnumber'");
    target.tvCarnumber = (TextView) view;
    view = finder.findRequiredView(source, R.id.ll_text, "field 'llText'");
    target.llText = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tv_sure, "field 'tvSure'");
    target.tvSure = (Button) view;
    view = finder.findRequiredView(source, R.id.investment_detil, "field 'investmentDetil'");
    target.investmentDetil = (LinearLayout) view;
  }

  /**
   * Nulls every field, so the holder no longer refers to any of the row's views.
   */
  public static void reset(MyComplainItemAdapter.ViewHolder target) {
    target.ivAvatar = null;
    target.tvCarnumber = null;
    target.llText = null;
    target.tvSure = null;
    target.investmentDetil = null;
  }
}
