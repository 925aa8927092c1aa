/*
 * Binds the five view fields of ComplainValueItemAdapter.ViewHolder to views in a man_item row by
 * resource id, and clears them. inject runs when the holder is built; reset nulls each field
 * again.
 */
package com.zalvilia.xiakexing.adapter;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalvilia.xiakexing.R;
import com.zalvilia.xiakexing.RoundedImage.RoundedImageView;

public class ComplainValueItemAdapter$ViewHolder$$ViewInjector {
    /**
     * findRequiredView fails with the quoted field name when an id is absent, so no field stays
     * null after this call.
     */
    public static void inject(ButterKnife.Finder finder, final ComplainValueItemAdapter.ViewHolder target, Object source) {
        target.ivAvatar = (RoundedImageView) finder.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar'");
        target.tvCarnumber = (TextView) finder.findRequiredView(source, R.id.tv_carnumber, "field 'tvCarnumber'");
        target.llText = (LinearLayout) finder.findRequiredView(source, R.id.ll_text, "field 'llText'");
        target.tvSure = (Button) finder.findRequiredView(source, R.id.tv_sure, "field 'tvSure'");
        target.investmentDetil = (LinearLayout) finder.findRequiredView(source, R.id.investment_detil, "field 'investmentDetil'");
    }

    public static void reset(ComplainValueItemAdapter.ViewHolder target) {
        target.ivAvatar = null;
        target.tvCarnumber = null;
        target.llText = null;
        target.tvSure = null;
        target.investmentDetil = null;
    }
}
