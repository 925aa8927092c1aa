/*
 * Binds FeedbackActivity's five view fields by looking up each required view by id in the source
 * and casting it. Clicks on the back icon and the submit view are routed to the activity's single
 * onClick. reset nulls the same five fields, so the activity holds no view references after
 * unbinding.
 */
package com.zalvilia.xiakexing;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

public class FeedbackActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final FeedbackActivity target, Object source) {
        View view;
        // The description string labels this lookup in ButterKnife's error if the layout lacks the
        // id; the cast below throws if the view is of another type.
        view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
        target.ivBack = (ImageView) view;
        view.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View p1)
            {
                target.onClick(p1);
            }
        });
        target.tvTitle = (TextView) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.titleRoot = (LinearLayout) finder.findRequiredView(source, R.id.title_root, "field 'titleRoot'");
        target.feedEdit = (EditText) finder.findRequiredView(source, R.id.feed_edit, "field 'feedEdit'");
        view = finder.findRequiredView(source, R.id.submit, "field 'submit' and method 'onClick'");
        target.submit = (TextView) view;
        view.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View p1)
            {
                target.onClick(p1);
            }
        });
    }

    public static void reset(FeedbackActivity feedbackActivity) {
        feedbackActivity.ivBack = null;
        feedbackActivity.tvTitle = null;
        feedbackActivity.titleRoot = null;
        feedbackActivity.feedEdit = null;
        feedbackActivity.submit = null;
    }
}
