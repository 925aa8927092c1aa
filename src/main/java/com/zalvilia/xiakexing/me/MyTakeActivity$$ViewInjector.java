package com.zalvilia.xiakexing.me;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalvilia.xiakexing.R;

/**
 * Field and method binding for Butter Knife's compiler plugin. Do not edit
 * this file, may change at any time!
 */
public class MyTakeActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final MyTakeActivity target, Object source) {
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
    view = finder.findRequiredView(source, R.id.tv_photo, "field 'tvPhoto' and method 'onClick'");
    target.tvPhoto = (TextView) view;
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_video, "field 'tvVideo' and method 'onClick'");
    target.tvVideo = (TextView) view;
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        target.onClick(view);
      }
    });
    target.myOrderTab = (LinearLayout) finder.findRequiredView(source, R.id.my_order_tab, "field 'myOrderTab'");
    target.fragContent = (FrameLayout) finder.findRequiredView(source, R.id.frag_content, "field 'fragContent'");
  }

  public static void reset(MyTakeActivity target) {
    target.ivBack = null;
    target.tvTitle = null;
    target.titleRoot = null;
    target.tvPhoto = null;
    target.tvVideo = null;
    target.myOrderTab = null;
    target.fragContent = null;
  }
}
