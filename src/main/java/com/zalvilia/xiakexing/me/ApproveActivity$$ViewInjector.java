/*
 * Binds sixteen views of an ApproveActivity to its fields and routes clicks from six of them into
 * the activity's onClick(View). The activity calls it through ButterKnife.inject after setting its
 * layout, and reset undoes the field assignments.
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

public class ApproveActivity$$ViewInjector {
    /**
     * Views are fetched with findRequiredView, so each id must exist in the layout. The iv_back,
     * sex, ll_location, pay_type, bt_register and example_text views each get their own listener.
     * The other ten are only stored.
     */
    public static void inject(ButterKnife.Finder finder, final ApproveActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
        target.ivBack = (ImageView) view;
        // The clicked view is passed on unchanged, so the activity's single onClick can tell the
        // buttons apart by view id.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = (TextView) view;
        view = finder.findRequiredView(source, R.id.title_root, "field 'titleRoot'");
        target.titleRoot = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.card_txt, "field 'cardTxt'");
        target.cardTxt = (EditText) view;
        view = finder.findRequiredView(source, R.id.sex, "field 'sex' and method 'onClick'");
        target.sex = (TextView) view;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_location, "field 'tvLocation'");
        target.tvLocation = (TextView) view;
        view = finder.findRequiredView(source, R.id.ll_location, "field 'llLocation' and method 'onClick'");
        target.llLocation = (LinearLayout) view;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.pay_type, "field 'payType' and method 'onClick'");
        target.payType = (TextView) view;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.pay_account, "field 'payAccount'");
        target.payAccount = (EditText) view;
        view = finder.findRequiredView(source, R.id.et_carnumber, "field 'etCarnumber'");
        target.etCarnumber = (EditText) view;
        view = finder.findRequiredView(source, R.id.bt_register, "field 'btRegister' and method 'onClick'");
        target.btRegister = (Button) view;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.name, "field 'nameEditText'");
        target.nameEditText = (EditText) view;
        view = finder.findRequiredView(source, R.id.id_tv_textView, "field 'idTvTextView'");
        target.idTvTextView = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_details, "field 'tvDetails'");
        target.tvDetails = (TextView) view;
        view = finder.findRequiredView(source, R.id.textView10, "field 'textView10'");
        target.textView10 = (TextView) view;
        view = finder.findRequiredView(source, R.id.example_text, "field 'exampleText' and method 'onClick'");
        target.exampleText = (TextView) view;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Nulls the same sixteen fields that inject assigned. It leaves the click listeners on the
     * views.
     */
    public static void reset(ApproveActivity target) {
        target.ivBack = null;
        target.tvTitle = null;
        target.titleRoot = null;
        target.cardTxt = null;
        target.sex = null;
        target.tvLocation = null;
        target.llLocation = null;
        target.payType = null;
        target.payAccount = null;
        target.etCarnumber = null;
        target.btRegister = null;
        target.nameEditText = null;
        target.idTvTextView = null;
        target.tvDetails = null;
        target.textView10 = null;
        target.exampleText = null;
    }
}
