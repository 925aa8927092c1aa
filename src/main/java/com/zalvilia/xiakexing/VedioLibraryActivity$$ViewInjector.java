/*
 * Binds the video library screen's views to VedioLibraryActivity fields and routes back-icon
 * clicks to its onClick. reset undoes the binding by setting the same five fields back to null.
 * inject must run after the activity's layout is set, because every lookup is required.
 */
package com.zalvilia.xiakexing;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalvilia.xiakexing.view.Refreshload.SpringView;

/**
 * ButterKnife view injector
 */
public class VedioLibraryActivity$$ViewInjector {
  /**
   * Each findRequiredView fails with the given description, which names the field, if source has
   * no view with that id. A missing id therefore stops binding at that step.
   */
  public static void inject(ButterKnife.Finder finder, final VedioLibraryActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    target.tvTitle = (TextView) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.titleRoot = (LinearLayout) finder.findRequiredView(source, R.id.title_root, "field 'titleRoot'");
    target.listview = (ListView) finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.lvGroup = (SpringView) finder.findRequiredView(source, R.id.lvGroup, "field 'lvGroup'");
  }

  public static void reset(VedioLibraryActivity target) {
    target.ivBack = null;
    target.tvTitle = null;
    target.titleRoot = null;
    target.listview = null;
    target.lvGroup = null;
  }
}
