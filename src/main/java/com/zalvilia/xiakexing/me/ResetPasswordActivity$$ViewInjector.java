/*
 * Binds the reset-password screen's views into the activity's fields and routes clicks on the back
 * icon, the get-code button and the reset button to the activity's single onClick handler. inject
 * needs the layout already set so the ids resolve, and reset clears the same nine fields.
 */
package com.zalvilia.xiakexing.me;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalvilia.xiakexing.R;

public class ResetPasswordActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ResetPasswordActivity target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent, so a layout
    // without this view stops injection here rather than leaving a null field.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = (ImageView) view;
    // All three listeners forward to the same onClick, which tells the views apart by id.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View clicked
        ) {
          target.onClick(clicked);
        }
      });
    target.tvTitle = (TextView) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.titleRoot = (LinearLayout) finder.findRequiredView(source, R.id.title_root, "field 'titleRoot'");
    target.etEdtNumber = (EditText) finder.findRequiredView(source, R.id.et_edtNumber, "field 'etEdtNumber'");
    target.etResetsetYanzhengma = (EditText) finder.findRequiredView(source, R.id.et_resetset_yanzhengma, "field 'etResetsetYanzhengma'");
    // This view is both stored as mbutCode, whose text and clickability the countdown changes, and
    // given a click listener.
    view = finder.findRequiredView(source, R.id.bt_getcode, "field 'mbutCode' and method 'onClick'");
    target.mbutCode = (Button) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View clicked
        ) {
          target.onClick(clicked);
        }
      });
    target.etNewpassword = (EditText) finder.findRequiredView(source, R.id.et_newpassword, "field 'etNewpassword'");
    target.etSurenewpassword = (EditText) finder.findRequiredView(source, R.id.et_surenewpassword, "field 'etSurenewpassword'");
    view = finder.findRequiredView(source, R.id.activity_btnreset, "field 'activityBtnreset' and method 'onClick'");
    target.activityBtnreset = (Button) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View clicked
        ) {
          target.onClick(clicked);
        }
      });
  }

  /**
   * Drops every view reference that inject bound, so the activity stops holding the views after
   * teardown.
   */
  public static void reset(ResetPasswordActivity target) {
    target.ivBack = null;
    target.tvTitle = null;
    target.titleRoot = null;
    target.etEdtNumber = null;
    target.etResetsetYanzhengma = null;
    target.mbutCode = null;
    target.etNewpassword = null;
    target.etSurenewpassword = null;
    target.activityBtnreset = null;
  }
}
