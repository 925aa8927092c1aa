/*
 * Binds ContactUsActivity's five views. inject stores each looked-up view on its field and gives
 * the back image a listener that calls the no-argument target.onClick(). reset nulls the same five
 * fields.
 */
package com.zalvilia.xiakexing.me;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalvilia.xiakexing.R;

public class ContactUsActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.zalvilia.xiakexing.me.ContactUsActivity target, Object source) {
    View view;
    // findRequiredView fails with the quoted text if iv_back is absent from the layout.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          // The clicked View is dropped here because the target's onClick takes no arguments.
          target.onClick();
        }
      });
    target.tvTitle = (TextView) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.Text_About = (TextView) finder.findRequiredView(source, R.id.Text_About, "field 'Text_About'");
    target.titleRoot = (LinearLayout) finder.findRequiredView(source, R.id.title_root, "field 'titleRoot'");
    target.version = (TextView) finder.findRequiredView(source, R.id.version, "field 'version'");
  }

  /**
   * Clears exactly the fields that inject assigned.
   */
  public static void reset(com.zalvilia.xiakexing.me.ContactUsActivity target) {
    target.ivBack = null;
    target.tvTitle = null;
    target.Text_About = null;
    target.titleRoot = null;
    target.version = null;
  }
}
