/*
 * Attaches UrgentListActivity's four view fields to their layout ids and wires the back layout to
 * the activity's onViewClicked. inject looks each id up through the finder as a required view and
 * casts it to the field type. reset nulls the same four fields.
 */
package com.zalvilia.xiakexing.main;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalvilia.xiakexing.R;

public class UrgentListActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final UrgentListActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.back_layout, "field 'backLayout' and method 'onViewClicked'");
        target.backLayout = (LinearLayout) view;
        // The listener calls onViewClicked on the captured target, so any click on back_layout
        // finishes the activity.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                target.onViewClicked();
            }
        });
        target.tvTitle = (TextView) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.listItem = (ListView) finder.findRequiredView(source, R.id.list_item, "field 'listItem'");
        target.swipeRefresh = (SwipeRefreshLayout) finder.findRequiredView(source, R.id.swipe_refresh, "field 'swipeRefresh'");
    }

    public static void reset(UrgentListActivity target) {
        target.backLayout = null;
        target.tvTitle = null;
        target.listItem = null;
        target.swipeRefresh = null;
    }
}
