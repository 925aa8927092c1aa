/*
 * Binds GetXiaKeLingActivity's view fields to views looked up by id in the given source, and sends
 * the back image's clicks to the activity's onViewClicked; reset clears the same five fields.
 * inject must run after the layout is set, because every lookup is required and fails when the id
 * is absent.
 */
package com.zalvilia.xiakexing.me;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalvilia.xiakexing.R;

public class GetXiaKeLingActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final GetXiaKeLingActivity target, Object source) {
        target.idTvTextView = (TextView) finder.findRequiredView(source, R.id.id_tv_textView, "field 'idTvTextView'");
        View view;
        // The description names both the field and the click method, so a failed lookup reports
        // which binding needed this view.
        view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = (ImageView) view;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.tvTitle = (TextView) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvDetails = (TextView) finder.findRequiredView(source, R.id.tv_details, "field 'tvDetails'");
        target.titleRoot = (LinearLayout) finder.findRequiredView(source, R.id.title_root, "field 'titleRoot'");
    }

    public static void reset(GetXiaKeLingActivity target) {
        target.idTvTextView = null;
        target.ivBack = null;
        target.tvTitle = null;
        target.tvDetails = null;
        target.titleRoot = null;
    }
}
