/*
 * Binds MyCodeActivity's view fields to the views in its inflated layout and wires up the back
 * button. inject looks up each view by resource id in source and casts it to the field's type.
 * reset sets every field that inject filled back to null. The quoted strings name the field, and
 * the method where there is one, so ButterKnife can report which one failed when a required view
 * is missing.
 */
package com.zalvilia.xiakexing.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalvilia.xiakexing.R;

public class MyCodeActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final MyCodeActivity target, Object source) {
        target.idTvTextView = (TextView) finder.findRequiredView(source, R.id.id_tv_textView, "field 'idTvTextView'");
        View view;
        // iv_back needs both a field and a click listener, so the found view is held in a local
        // variable first. Each tap is passed to onViewClicked along with the tapped view.
        view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = (ImageView) view;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(
                    android.view.View p0
            ) {
                target.onViewClicked(p0);
            }
        });
        target.tvTitle = (TextView) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvDetails = (TextView) finder.findRequiredView(source, R.id.tv_details, "field 'tvDetails'");
        target.titleRoot = (LinearLayout) finder.findRequiredView(source, R.id.title_root, "field 'titleRoot'");
        target.image = (ImageView) finder.findRequiredView(source, R.id.image, "field 'image'");
        target.sharewenanView = (TextView) finder.findRequiredView(source, R.id.sharewenan, "field 'sharewenanView'");
        target.shareimgView = (ScrollView) finder.findRequiredView(source, R.id.shareimg, "field 'shareimgView'");
        target.share = (TextView) finder.findRequiredView(source, R.id.id_iv_share, "field 'share'");
    }

    /**
     * Clears the same nine fields that inject assigned, so the activity no longer holds those
     * views.
     */
    public static void reset(MyCodeActivity target) {
        target.idTvTextView = null;
        target.ivBack = null;
        target.tvTitle = null;
        target.tvDetails = null;
        target.titleRoot = null;
        target.image = null;
        target.sharewenanView = null;
        target.shareimgView = null;
        target.share = null;
    }
}
