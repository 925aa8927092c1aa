/*
 * Binds ExampleActivity's five views to their fields. Only the back image gets a listener, and it
 * passes the clicked View to target.onViewClicked(View). reset clears the same five fields.
 */
package com.zalvilia.xiakexing.me;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalvilia.xiakexing.R;

public class ExampleActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.zalvilia.xiakexing.me.ExampleActivity target, Object source) {
    View view;
    // Each lookup fails with its quoted description if the id is missing from the layout.
    target.idTvTextView = (TextView) finder.findRequiredView(source, R.id.id_tv_textView, "field 'idTvTextView'");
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
    // Plain field bindings; each cast fails if the layout uses a different widget type for that
    // id.
    target.tvTitle = (TextView) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvDetails = (TextView) finder.findRequiredView(source, R.id.tv_details, "field 'tvDetails'");
    target.titleRoot = (LinearLayout) finder.findRequiredView(source, R.id.title_root, "field 'titleRoot'");
  }

  /**
   * Nulls every field that inject set, so the activity stops holding its views.
   */
  public static void reset(com.zalvilia.xiakexing.me.ExampleActivity target) {
    target.idTvTextView = null;
    target.ivBack = null;
    target.tvTitle = null;
    target.tvDetails = null;
    target.titleRoot = null;
  }
}
