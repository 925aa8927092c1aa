/*
 * Binds the activity's view fields to views found by ID and routes clicks on the back row to the
 * activity's onViewClicked; reset clears those fields again.
 */
package com.zalvilia.xiakexing.me;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalvilia.xiakexing.R;

public class XiaKeLingDetailsActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final XiaKeLingDetailsActivity target, Object source) {
        View view;
        // The description string names the field and method that need this view, for use in the
        // error raised when the ID is not found.
        view = finder.findRequiredView(source, R.id.back_layout, "field 'backLayout' and method 'onViewClicked'");
        target.backLayout = (LinearLayout) view;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View p0) {
                target.onViewClicked();
            }
        });
        target.tvTitle = (TextView) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.listItem = (ListView) finder.findRequiredView(source, R.id.list_item, "field 'listItem'");
        target.swipeRefresh = (SwipeRefreshLayout) finder.findRequiredView(source, R.id.swipe_refresh, "field 'swipeRefresh'");
    }

    /**
     * Nulls every field that inject set, so the activity keeps no view references afterwards.
     */
    public static void reset(XiaKeLingDetailsActivity target) {
        target.backLayout = null;
        target.tvTitle = null;
        target.listItem = null;
        target.swipeRefresh = null;
    }
}
