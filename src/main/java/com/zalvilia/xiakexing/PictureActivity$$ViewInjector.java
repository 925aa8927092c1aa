/*
 * Binds PictureActivity's title bar, its three photo slots and their containers to the activity's
 * fields. It attaches a click listener, forwarding to target.onClick, to the three photo images,
 * the submit button and the notice view. reset nulls the stored fields.
 */
package com.zalvilia.xiakexing;

import android.view.View;

import butterknife.ButterKnife;

public class PictureActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final PictureActivity target, Object source) {
    View view;
    // These views are only stored; none of them gets a click listener here.
    target.ivBack = (android.widget.ImageView) finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
    target.tvTitle = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.titleRoot = (android.widget.LinearLayout) finder.findRequiredView(source, R.id.title_root, "field 'titleRoot'");
    // Each photo image is both stored in its field and made clickable, so tapping a slot reaches
    // the activity's switch with that image's id.
    view = finder.findRequiredView(source, R.id.certify01, "field 'certify01' and method 'onClick'");
    target.certify01 = (android.widget.ImageView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.certify02, "field 'certify02' and method 'onClick'");
    target.certify02 = (android.widget.ImageView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    target.certify02Layout = (android.widget.LinearLayout) finder.findRequiredView(source, R.id.certify02_layout, "field 'certify02Layout'");
    view = finder.findRequiredView(source, R.id.certify03, "field 'certify03' and method 'onClick'");
    target.certify03 = (android.widget.ImageView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    target.certify03Layout = (android.widget.LinearLayout) finder.findRequiredView(source, R.id.certify03_layout, "field 'certify03Layout'");
    target.activityPicApprove = (android.widget.LinearLayout) finder.findRequiredView(source, R.id.activity_pic_approve, "field 'activityPicApprove'");
    // The submit button and the notice view get only a listener and no field, which is why reset
    // does not touch them.
    view = finder.findRequiredView(source, R.id.bt_register, "method 'onClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.notice, "method 'onClick'");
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
   * Clears the nine stored view fields; listeners stay attached to the views.
   */
  public static void reset(PictureActivity target) {
    target.ivBack = null;
    target.tvTitle = null;
    target.titleRoot = null;
    target.certify01 = null;
    target.certify02 = null;
    target.certify02Layout = null;
    target.certify03 = null;
    target.certify03Layout = null;
    target.activityPicApprove = null;
  }
}
