/*
 * Binds the four annotated views of MediaFileList by resource id and routes their clicks. inject
 * must run after the layout is set; reset clears the same fields.
 */
package com.zalvilia.xiakexing.android;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalvilia.xiakexing.R;

public class MediaFileList$$ViewInjector {
  /**
   * Each lookup is required, so a missing id fails inside finder. Clicks on the back icon and the
   * tool button both go to target.onClick, which switches on the view id.
   */
  public static void inject(ButterKnife.Finder finder, final com.zalvilia.xiakexing.android.MediaFileList target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = (ImageView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(android.view.View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.listview, "field 'listView'");
    target.listView = (ListView) view;
    view = finder.findRequiredView(source, R.id.toolButton, "field 'toolButton' and method 'onClick'");
    target.toolButton = (TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(android.view.View p0) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Nulls exactly the four fields that inject assigns and leaves the click listeners on the views.
   */
  public static void reset(com.zalvilia.xiakexing.android.MediaFileList target) {
    target.ivBack = null;
    target.tvTitle = null;
    target.listView = null;
    target.toolButton = null;
  }
}
