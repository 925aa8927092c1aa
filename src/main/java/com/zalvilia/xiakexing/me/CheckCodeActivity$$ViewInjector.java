/*
 * Binds the views of CheckCodeActivity's layout to its fields and sends its clicks to it. inject
 * looks up each id in source through the finder, casts the view into the matching field of target,
 * and gives the back button and both action buttons a listener that calls target.onClick. reset
 * nulls the same six fields, so the fields are only usable between an inject call and a reset
 * call.
 */
package com.zalvilia.xiakexing.me;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalvilia.xiakexing.R;

public class CheckCodeActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.zalvilia.xiakexing.me.CheckCodeActivity target, Object source) {
    View view;
    // The quoted description names the field and method in the error raised when this id is
    // missing from source, so a missing view fails at inject time rather than as a later null.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = (ImageView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
            android.view.View p0
        ) {
          // Each listener passes the clicked view on, so the single onClick can tell the buttons
          // apart by id.
          target.onClick(p0);
        }
      });
    target.tvTitle = (TextView) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.etYanzhengma = (EditText) finder.findRequiredView(source, R.id.checkyanzhengma, "field 'etYanzhengma'");
    target.etPhoneNumber = (EditText) finder.findRequiredView(source, R.id.checkphonenumber, "field 'etPhoneNumber'");
    view = finder.findRequiredView(source, R.id.bt_checkCodeBtn, "field 'mbutCode' and method 'onClick'");
    target.mbutCode = (Button) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
            android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.bt_checkCodeNextBtn, "field 'btRegister' and method 'onClick'");
    target.btRegister = (Button) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
            android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Drops every reference inject stored, leaving the target holding no views.
   */
  public static void reset(com.zalvilia.xiakexing.me.CheckCodeActivity target) {
    target.ivBack = null;
    target.tvTitle = null;
    target.etYanzhengma = null;
    target.etPhoneNumber = null;
    target.mbutCode = null;
    target.btRegister = null;
  }
}
