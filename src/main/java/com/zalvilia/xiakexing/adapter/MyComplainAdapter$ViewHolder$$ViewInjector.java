/*
 * Binds the four view fields of a complaint group row holder and clears them again. Each lookup is
 * required by id and cast to the field's type, and reset nulls the same four fields.
 */
package com.zalvilia.xiakexing.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalvilia.xiakexing.R;
import com.zalvilia.xiakexing.view.MyListView;

public class MyComplainAdapter$ViewHolder$$ViewInjector {
  /**
   * Reached through ViewHolder's constructor; a missing id or a view of another class makes it
   * fail.
   */
  public static void inject(ButterKnife.Finder finder, final MyComplainAdapter.ViewHolder target, Object source) {
    target.tvTime = (TextView) finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.IntoStore = (LinearLayout) finder.findRequiredView(source, R.id.Into_store, "field 'IntoStore'");
    target.listview = (MyListView) finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.investmentDetil = (LinearLayout) finder.findRequiredView(source, R.id.investment_detil, "field 'investmentDetil'");
  }

  public static void reset(MyComplainAdapter.ViewHolder target) {
    target.tvTime = null;
    target.IntoStore = null;
    target.listview = null;
    target.investmentDetil = null;
  }
}
