package com.zalvilia.xiakexing.me;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalvilia.xiakexing.R;

/**
 * Field and method binding for Butter Knife's compiler plugin. Do not edit
 * this file, may change at any time!
 */
public class RegisterActivity_new$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final RegisterActivity_new target, Object source) {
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
    view = finder.findRequiredView(source, R.id.bt_register, "field 'btRegister' and method 'onClick'");
    target.btRegister = (Button) view;
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        target.onClick(view);
      }
    });
  }

  public static void reset(RegisterActivity_new target) {
    target.ivBack = null;
    target.tvTitle = null;
    target.btRegister = null;
  }
}
