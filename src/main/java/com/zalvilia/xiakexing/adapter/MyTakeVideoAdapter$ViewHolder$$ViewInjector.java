/*
 * Binds the three child views of a MyTakeVideoAdapter row, including its nested list, to the
 * ViewHolder fields, and clears them in reset.
 */
package com.zalvilia.xiakexing.adapter;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.zalvilia.xiakexing.R;
import com.zalvilia.xiakexing.view.MyListView;

public class MyTakeVideoAdapter$ViewHolder$$ViewInjector {
  /**
   * Each id must exist in source, or findRequiredView fails with the quoted field name; listview
   * must also be a MyListView for its cast to succeed.
   */
  public static void inject(ButterKnife.Finder finder, final MyTakeVideoAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.Into_store, "field 'IntoStore'");
    target.IntoStore = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = (MyListView) view;
    view = finder.findRequiredView(source, R.id.investment_detil, "field 'investmentDetil'");
    target.investmentDetil = (LinearLayout) view;
  }

  public static void reset(MyTakeVideoAdapter.ViewHolder target) {
    target.IntoStore = null;
    target.listview = null;
    target.investmentDetil = null;
  }
}
