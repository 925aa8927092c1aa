/*
 * Binds the eight view fields of ComplainNovalueAdapter.ViewHolder, including the date header
 * container and its time text, to views in a mycomplain_groupitem row, and clears them. inject has
 * to run before getView writes to the holder; reset nulls each field.
 */
package com.zalvilia.xiakexing.adapter;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalvilia.xiakexing.R;
import com.zalvilia.xiakexing.RoundedImage.RoundedImageView;

public class ComplainNovalueAdapter$ViewHolder$$ViewInjector {
    /**
     * findRequiredView fails at once, naming the quoted field, when the row has no view with that
     * id, so every field is non-null after this method returns.
     */
    public static void inject(ButterKnife.Finder finder, final ComplainNovalueAdapter.ViewHolder target, Object source) {
        target.tvTime = (TextView) finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
        target.IntoStore = (LinearLayout) finder.findRequiredView(source, R.id.Into_store, "field 'IntoStore'");
        target.ivAvatar = (RoundedImageView) finder.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar'");
        target.tvCarnumber = (TextView) finder.findRequiredView(source, R.id.tv_carnumber, "field 'tvCarnumber'");
        target.tvType = (TextView) finder.findRequiredView(source, R.id.tv_type, "field 'tvType'");
        target.llText = (LinearLayout) finder.findRequiredView(source, R.id.ll_text, "field 'llText'");
        target.tvSure = (Button) finder.findRequiredView(source, R.id.tv_sure, "field 'tvSure'");
        target.investmentDetil = (LinearLayout) finder.findRequiredView(source, R.id.investment_detil, "field 'investmentDetil'");
    }

    /**
     * Drops every view reference held by the holder.
     */
    public static void reset(ComplainNovalueAdapter.ViewHolder target) {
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
