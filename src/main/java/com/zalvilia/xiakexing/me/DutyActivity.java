/*
 * Shows the disclaimer screen. onCreate sets up the title bar, inflates activity_main2, binds the
 * views and sets the title; onViewClicked closes the screen on the back arrow.
 */
package com.zalvilia.xiakexing.me;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.zalvilia.xiakexing.R;
import com.zalvilia.xiakexing.main.BaseActivity;

/**
 * 免责协议
 */
public class DutyActivity extends BaseActivity {


    @InjectView(R.id.iv_back)
    ImageView ivBack;
    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.title_root)
    LinearLayout titleRoot;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTiteActionBars();
        setContentView(R.layout.activity_main2);
        // Binding must come after setContentView and before tvTitle is used on the next line.
        ButterKnife.inject(this);
        tvTitle.setText("免责协议");
    }

    /**
     * Receives taps from both iv_back and tv_title, but only iv_back has a case, so a tap on the
     * title does nothing.
     */
    @OnClick({R.id.iv_back, R.id.tv_title})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
