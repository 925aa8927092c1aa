/*
 * Shows a titled contact screen with a version line and closes on the back arrow. onCreate sets up
 * the title bar, inflates activity_my_capture, binds views and fills the texts; onClick only
 * finishes the activity.
 */
package com.zalvilia.xiakexing.me;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.zalvilia.xiakexing.R;
import com.zalvilia.xiakexing.main.BaseActivity;

public class ContactUsActivity extends BaseActivity {

    @InjectView(R.id.iv_back)
    ImageView ivBack;
    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.Text_About)
    TextView Text_About;
    @InjectView(R.id.title_root)
    LinearLayout titleRoot;
    @InjectView(R.id.version)
    TextView version;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTiteActionBars();
        setContentView(R.layout.activity_my_capture);
        // Binding has to follow setContentView, since tvTitle and version are looked up in the
        // layout it inflates.
        ButterKnife.inject(this);
        tvTitle.setText("联系我们");

        // Reads the package info for this app's own package name. A NameNotFoundException is
        // caught and its stack trace printed, so onCreate carries on either way.
        try {
            String versionName = getApplicationContext()
                    .getPackageManager()
                    .getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        version.setText("");
    }

    /**
     * Bound to iv_back alone, so it needs no view argument to tell sources apart.
     */
    @OnClick(R.id.iv_back)
    public void onClick() {
        finish();
    }
}
