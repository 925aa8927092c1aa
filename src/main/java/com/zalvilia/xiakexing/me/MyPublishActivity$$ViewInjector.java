package com.zalvilia.xiakexing.me;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalvilia.xiakexing.R;
import com.zalvilia.xiakexing.view.Refreshload.SpringView;

/**
 * Field and method binding for Butter Knife's compiler plugin. Do not edit
 * this file, may change at any time!
 */
public class MyPublishActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final MyPublishActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = (ImageView) view;
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        target.onClick(view);
      }
    });
    target.tvTitle = (TextView) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.titleRoot = (LinearLayout) finder.findRequiredView(source, R.id.title_root, "field 'titleRoot'");
    target.listview = (ListView) finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.mSpringView = (SpringView) finder.findRequiredView(source, R.id.lvGroup, "field 'mSpringView'");
  }

  public static void reset(MyPublishActivity target) {
    target.ivBack = null;
    target.tvTitle = null;
    target.titleRoot = null;
    target.listview = null;
    target.mSpringView = null;
  }
}
