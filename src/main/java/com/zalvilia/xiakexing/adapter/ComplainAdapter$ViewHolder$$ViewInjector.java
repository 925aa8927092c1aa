/*
 * Binds the nine views of a complaint row into ComplainAdapter.ViewHolder by resource id, and
 * reset sets each of those fields back to null. inject has to run before the adapter touches any
 * holder field, because getView reads them directly.
 */
package com.zalvilia.xiakexing.adapter;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalvilia.xiakexing.R;
import com.zalvilia.xiakexing.RoundedImage.RoundedImageView;

public class ComplainAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ComplainAdapter.ViewHolder target, Object source) {
    // Every lookup uses findRequiredView, so a row layout that lacks any one of these ids fails
    // here with an exception naming that field, rather than leaving a null field.
    target.shareBtn = (Button) finder.findRequiredView(source, R.id.share_btn, "field 'shareBtn'");
    target.tvTime = (TextView) finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.IntoStore = (LinearLayout) finder.findRequiredView(source, R.id.Into_store, "field 'IntoStore'");
    target.ivAvatar = (RoundedImageView) finder.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar'");
    target.tvCarnumber = (TextView) finder.findRequiredView(source, R.id.tv_carnumber, "field 'tvCarnumber'");
    target.tvType = (TextView) finder.findRequiredView(source, R.id.tv_type, "field 'tvType'");
    target.llText = (LinearLayout) finder.findRequiredView(source, R.id.ll_text, "field 'llText'");
    target.tvSure = (TextView) finder.findRequiredView(source, R.id.tv_sure, "field 'tvSure'");
    target.investmentDetil = (LinearLayout) finder.findRequiredView(source, R.id.investment_detil, "field 'investmentDetil'");
  }

  /**
   * Nulls all nine fields, so the holder no longer refers to the row's views after a reset.
   */
  public static void reset(ComplainAdapter.ViewHolder target) {
    target.shareBtn = null;
    target.tvTime = null;
    target.IntoStore = null;
    target.ivAvatar = null;
    target.tvCarnumber = null;
    target.tvType = null;
    target.llText = null;
    target.tvSure = null;
    target.investmentDetil = null;
  }
}
