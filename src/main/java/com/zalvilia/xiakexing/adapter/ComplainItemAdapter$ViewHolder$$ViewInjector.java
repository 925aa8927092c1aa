/*
 * Binds the five view fields of ComplainItemAdapter.ViewHolder to views found by resource id in a
 * row, and clears them again. inject must run before any of the holder's fields is read, and reset
 * sets every field back to null.
 */
package com.zalvilia.xiakexing.adapter;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalvilia.xiakexing.R;
import com.zalvilia.xiakexing.RoundedImage.RoundedImageView;

public class ComplainItemAdapter$ViewHolder$$ViewInjector {
    /**
     * Each lookup goes through findRequiredView, so a row layout that lacks one of these ids fails
     * here with the quoted field name, not later with a null field.
     */
    public static void inject(ButterKnife.Finder finder, final ComplainItemAdapter.ViewHolder target, Object source) {
        target.ivAvatar = (RoundedImageView) finder.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar'");
        target.tvCarnumber = (TextView) finder.findRequiredView(source, R.id.tv_carnumber, "field 'tvCarnumber'");
        target.llText = (LinearLayout) finder.findRequiredView(source, R.id.ll_text, "field 'llText'");
        target.tvSure = (Button) finder.findRequiredView(source, R.id.tv_sure, "field 'tvSure'");
        target.investmentDetil = (LinearLayout) finder.findRequiredView(source, R.id.investment_detil, "field 'investmentDetil'");
    }

    public static void reset(ComplainItemAdapter.ViewHolder target) {
        target.ivAvatar = null;
        target.tvCarnumber = null;
        target.llText = null;
        target.tvSure = null;
        target.investmentDetil = null;
    }
}
