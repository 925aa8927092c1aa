/*
 * Binds DutyActivity's three views. Both the back image and the title get a listener that passes
 * the clicked View to target.onViewClicked(View), and reset nulls all three fields.
 */
package com.zalvilia.xiakexing.me;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalvilia.xiakexing.R;

public class DutyActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.zalvilia.xiakexing.me.DutyActivity target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the id is missing from the layout.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    // tv_title is bound both as a field and as a click source, so taps on the title also reach
    // onViewClicked.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle' and method 'onViewClicked'");
    target.tvTitle = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    target.titleRoot = (LinearLayout) finder.findRequiredView(source, R.id.title_root, "field 'titleRoot'");
  }

  /**
   * Clears the same three fields that inject assigned.
   */
  public static void reset(com.zalvilia.xiakexing.me.DutyActivity target) {
    target.ivBack = null;
    target.tvTitle = null;
    target.titleRoot = null;
  }
}
