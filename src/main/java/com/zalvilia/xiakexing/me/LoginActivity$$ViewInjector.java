/*
 * Binds LoginActivity's six view fields to views looked up by id in the source. Clicks from the
 * login button, the register text, the reset-password text and the agreement text all go to the
 * activity's single onClick, which tells them apart by view id. reset nulls the stored fields; the
 * agreement text has no field, so only its listener exists and reset has nothing to clear for it.
 */
package com.zalvilia.xiakexing.me;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalvilia.xiakexing.R;

public class LoginActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final LoginActivity target, Object source) {
        target.etMobile = (EditText) finder.findRequiredView(source, R.id.et_mobile, "field 'etMobile'");
        View view;
        view = finder.findRequiredView(source, R.id.activity_login_btnlogin, "field 'activityLoginBtnlogin' and method 'onClick'");
        target.activityLoginBtnlogin = (Button) view;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_register, "field 'tvRegister' and method 'onClick'");
        target.tvRegister = (TextView) view;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clicked) {
                target.onClick(clicked);
            }
        });
        // mAgreeButton gets no click listener here; LoginActivity attaches its own checked-change
        // listener after injection.
        target.mAgreeButton = (RadioButton) finder.findRequiredView(source, R.id.mAgreeButton, "field 'mAgreeButton'");
        view = finder.findRequiredView(source, R.id.tv_resetpd, "field 'tvResetpd' and method 'onClick'");
        target.tvResetpd = (TextView) view;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.etPassword = (EditText) finder.findRequiredView(source, R.id.et_password, "field 'etPassword'");
        // The agreement text is looked up only to attach a listener, so the result is not cast or
        // stored.
        view = finder.findRequiredView(source, R.id.mAgree_txt, "method 'onClick'");
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    /**
     * After reset the activity's bound fields are null, so any later use of them needs a fresh
     * inject.
     */
    public static void reset(LoginActivity target) {
        target.etMobile = null;
        target.activityLoginBtnlogin = null;
        target.tvRegister = null;
        target.mAgreeButton = null;
        target.tvResetpd = null;
        target.etPassword = null;
    }
}
