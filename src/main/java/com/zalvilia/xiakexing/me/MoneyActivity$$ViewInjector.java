/*
 * Binds the MoneyActivity view fields to views found in a layout source through a ButterKnife
 * Finder, and routes clicks on the back icon, the withdraw button and the details text to the
 * activity's onClick. inject must run before the activity touches any of these fields, and reset
 * later sets every field it bound back to null.
 */
package com.zalvilia.xiakexing.me;

import android.view.View;

import com.zalvilia.xiakexing.R;

public class MoneyActivity$$ViewInjector {
  /**
   * source is the object the finder searches; ButterKnife.inject(this) passes the activity itself.
   * findRequiredView raises an error naming the quoted field when the id is absent from the
   * layout, so each id here must exist in the inflated layout.
   */
  public static void inject(final butterknife.ButterKnife.Finder finder, final com.zalvilia.xiakexing.me.MoneyActivity target, Object source) {
    View view;
    // The shared local view is used only for the three views that need both a field and a click
    // listener.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = (android.widget.ImageView) view;
    // The listener forwards the clicked view to target.onClick, where a switch on the view id
    // chooses the action; the same pattern repeats for btTixian and tvDetails.
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // Each cast throws ClassCastException if the layout declares a different widget type for that
    // id.
    target.tvTitle = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.titleRoot = (android.widget.LinearLayout) finder.findRequiredView(source, R.id.title_root, "field 'titleRoot'");
    target.ivMoney = (android.widget.ImageView) finder.findRequiredView(source, R.id.iv_money, "field 'ivMoney'");
    target.tvMoney = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_money, "field 'tvMoney'");
    view = finder.findRequiredView(source, R.id.bt_tixian, "field 'btTixian' and method 'onClick'");
    target.btTixian = (android.widget.Button) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    target.llMoney = (android.widget.LinearLayout) finder.findRequiredView(source, R.id.ll_money, "field 'llMoney'");
    target.month = (android.widget.TextView) finder.findRequiredView(source, R.id.month, "field 'month'");
    target.tixian = (android.widget.TextView) finder.findRequiredView(source, R.id.tixian, "field 'tixian'");
    target.yitixian = (android.widget.TextView) finder.findRequiredView(source, R.id.yitixian, "field 'yitixian'");
    target.weitongguo = (android.widget.TextView) finder.findRequiredView(source, R.id.weitongguo, "field 'weitongguo'");
    target.weitongguoLayout = (android.widget.LinearLayout) finder.findRequiredView(source, R.id.weitongguo_layout, "field 'weitongguoLayout'");
    view = finder.findRequiredView(source, R.id.tv_details, "field 'tvDetails' and method 'onClick'");
    target.tvDetails = (android.widget.TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    target.tvValue = (android.widget.LinearLayout) finder.findRequiredView(source, R.id.tv_value, "field 'tvValue'");
    target.idTvTextView = (android.widget.TextView) finder.findRequiredView(source, R.id.id_tv_textView, "field 'idTvTextView'");
    target.swipeRefresh = (android.support.v4.widget.SwipeRefreshLayout) finder.findRequiredView(source, R.id.swipe_refresh, "field 'swipeRefresh'");
    target.textView7 = (android.widget.TextView) finder.findRequiredView(source, R.id.textView7, "field 'textView7'");
    target.listItem = (android.widget.ListView) finder.findRequiredView(source, R.id.list_item, "field 'listItem'");
  }

  /**
   * Nulls the same 18 fields that inject assigns; the click listeners stay on the views
   * themselves.
   */
  public static void reset(com.zalvilia.xiakexing.me.MoneyActivity target) {
    target.ivBack = null;
    target.tvTitle = null;
    target.titleRoot = null;
    target.ivMoney = null;
    target.tvMoney = null;
    target.btTixian = null;
    target.llMoney = null;
    target.month = null;
    target.tixian = null;
    target.yitixian = null;
    target.weitongguo = null;
    target.weitongguoLayout = null;
    target.tvDetails = null;
    target.tvValue = null;
    target.idTvTextView = null;
    target.swipeRefresh = null;
    target.textView7 = null;
    target.listItem = null;
  }
}
