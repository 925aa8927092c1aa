/*
 * Binds the approval screen's views to the fields of a PicApproveActivity and forwards clicks from
 * three of them to its onClick; reset clears those fields again.
 */
package com.zalvilia.xiakexing;

import android.view.View;

import butterknife.ButterKnife;

public class PicApproveActivity$$ViewInjector {
  /**
   * Looks up each id in source through the finder, which fails with the given description if the
   * id is missing, casts the view to the field's declared widget type and stores it on target.
   */
  public static void inject(ButterKnife.Finder finder, final PicApproveActivity target, Object source) {
    View view;
    // The back icon, the photo entry and the alipay entry each get a listener that calls
    // target.onClick with the tapped view, so one switch on the view id decides what happens.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = (android.widget.ImageView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    target.tvTitle = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.titleRoot = (android.widget.LinearLayout) finder.findRequiredView(source, R.id.title_root, "field 'titleRoot'");
    view = finder.findRequiredView(source, R.id.pic_layout, "field 'picLayout' and method 'onClick'");
    target.picLayout = (android.widget.TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.alipay_layout, "field 'alipayLayout' and method 'onClick'");
    target.alipayLayout = (android.widget.TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Only drops the field references; the click listeners set by inject stay attached to the views.
   */
  public static void reset(PicApproveActivity target) {
    target.ivBack = null;
    target.tvTitle = null;
    target.titleRoot = null;
    target.picLayout = null;
    target.alipayLayout = null;
  }
}
