/*
 * Binds the settings screen's eleven views into the activity's fields. Only the back icon gets a
 * click listener, which forwards to the activity's onClick, and reset clears those same fields.
 */
package com.zalvilia.xiakexing.me;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalvilia.xiakexing.R;

public class SettingActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final SettingActivity target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the layout lacks the id, so every
    // field below is non-null once inject returns.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = (ImageView) view;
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
    target.txtVideoSize = (TextView) finder.findRequiredView(source, R.id.txt_videosize, "field 'txtVideoSize'");
    target.txtvoice = (TextView) finder.findRequiredView(source, R.id.txt_voice, "field 'txtvoice'");
    target.txtvoicecontrol = (TextView) finder.findRequiredView(source, R.id.txt_voicecontrol, "field 'txtvoicecontrol'");
    target.llWork1 = (LinearLayout) finder.findRequiredView(source, R.id.ll_work1, "field 'llWork1'");
    target.textView4 = (TextView) finder.findRequiredView(source, R.id.textView4, "field 'textView4'");
    target.llWork2 = (LinearLayout) finder.findRequiredView(source, R.id.ll_work2, "field 'llWork2'");
    target.tvBitRate = (TextView) finder.findRequiredView(source, R.id.tv_bitRate, "field 'tvBitRate'");
    // The spinner is bound without a listener; the activity reads its choice back when it pauses.
    target.spinner = (Spinner) finder.findRequiredView(source, R.id.spinner, "field 'spinner'");
  }

  /**
   * Nulls every injected view, so the activity stops referencing views from the old layout.
   */
  public static void reset(SettingActivity target) {
    target.ivBack = null;
    target.tvTitle = null;
    target.titleRoot = null;
    target.txtVideoSize = null;
    target.txtvoice = null;
    target.txtvoicecontrol = null;
    target.llWork1 = null;
    target.textView4 = null;
    target.llWork2 = null;
    target.tvBitRate = null;
    target.spinner = null;
  }
}
