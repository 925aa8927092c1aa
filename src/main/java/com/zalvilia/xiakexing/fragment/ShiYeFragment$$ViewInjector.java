/*
 * Binds the five views that ShiYeFragment uses from its inflated layout and routes both tab labels
 * to the fragment's click handler. inject looks up each view by id through the Butter Knife
 * finder, which fails with the quoted field description if a view is missing. It then casts the
 * view into the fragment's package-private field. reset nulls the same fields, and the fragment
 * calls it from onDestroyView.
 */
package com.zalvilia.xiakexing.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalvilia.xiakexing.R;

public class ShiYeFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ShiYeFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.exposure_text, "field 'exposureText' and method 'onViewClicked'");
    target.exposureText = (TextView) view;
    // Both tab labels use the same forwarding listener, so onViewClicked tells them apart by view
    // id.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.positive_text, "field 'positiveText' and method 'onViewClicked'");
    target.positiveText = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.title_layout, "field 'titleLayout'");
    target.titleLayout = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.list_item, "field 'listItem'");
    target.listItem = (ListView) view;
    view = finder.findRequiredView(source, R.id.swipe_refresh, "field 'swipeRefresh'");
    target.swipeRefresh = (SwipeRefreshLayout) view;
  }

  public static void reset(ShiYeFragment target) {
    target.exposureText = null;
    target.positiveText = null;
    target.titleLayout = null;
    target.listItem = null;
    target.swipeRefresh = null;
  }
}
