/*
 * Binds the guide screen's back icon, title and title bar into the activity, routing back-icon
 * clicks to onViewClicked. reset clears the three fields.
 */
package com.zalvilia.xiakexing.me;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalvilia.xiakexing.R;

public class UseGuideActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final UseGuideActivity target, Object source) {
    View view;
    // Fails with the quoted description if the layout lacks the back icon, rather than leaving the
    // field null.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View clicked
        ) {
          target.onViewClicked(clicked);
        }
      });
    target.tvTitle = (TextView) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.titleRoot = (LinearLayout) finder.findRequiredView(source, R.id.title_root, "field 'titleRoot'");
  }

  /**
   * Nulls the three references that inject set.
   */
  public static void reset(UseGuideActivity target) {
    target.ivBack = null;
    target.tvTitle = null;
    target.titleRoot = null;
  }
}
