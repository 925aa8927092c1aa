/*
 * Binds PhotoIllustrationActivity's annotated fields to views found by id in the given source, and
 * routes clicks on the back icon to the activity's onClick. reset clears the same eight fields.
 */
package com.zalvilia.xiakexing;

import android.view.View;

import butterknife.ButterKnife;

public class PhotoIllustrationActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.zalvilia.xiakexing.PhotoIllustrationActivity target, Object source) {
    View view;
    // findRequiredView fails with the given description if an id is absent from the source, and
    // each cast fails if the layout declares a different view type. Binding stops at the first
    // failure, leaving later fields unset.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = (android.widget.ImageView) view;
    // The anonymous listener holds target, so the activity stays reachable for as long as this
    // view keeps the listener.
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.title_root, "field 'titleRoot'");
    target.titleRoot = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.btn_good_person, "field 'btnGoodPerson'");
    target.btnGoodPerson = (android.widget.RadioButton) view;
    view = finder.findRequiredView(source, R.id.btn_suggest, "field 'btnSuggest'");
    target.btnSuggest = (android.widget.RadioButton) view;
    view = finder.findRequiredView(source, R.id.btn_take_picture, "field 'btnTakePicture'");
    target.btnTakePicture = (android.widget.RadioButton) view;
    view = finder.findRequiredView(source, R.id.service_segmented, "field 'serviceSegmented'");
    target.serviceSegmented = (info.hoang8f.android.segmented.SegmentedGroup) view;
    view = finder.findRequiredView(source, R.id.content_layout, "field 'contentLayout'");
    target.contentLayout = (android.widget.FrameLayout) view;
  }
  /**
   * Sets every field that inject assigned to null; the click listener on the back view stays
   * attached.
   */
  public static void reset(com.zalvilia.xiakexing.PhotoIllustrationActivity target) {
    target.ivBack = null;
    target.tvTitle = null;
    target.titleRoot = null;
    target.btnGoodPerson = null;
    target.btnSuggest = null;
    target.btnTakePicture = null;
    target.serviceSegmented = null;
    target.contentLayout = null;
  }
}
