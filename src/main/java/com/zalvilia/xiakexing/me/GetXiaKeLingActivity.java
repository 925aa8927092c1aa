/*
 * Shows a screen whose title is set through tvTitle; it binds its views with ButterKnife after the
 * layout is set and closes itself when the back image is tapped.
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

public class GetXiaKeLingActivity extends BaseActivity { //获取侠客令

    /**
     * These fields are package-visible because the injector in the same package assigns them
     * directly; making them private would break that binding.
     */
    @InjectView(R.id.id_tv_textView)
    TextView idTvTextView;
    @InjectView(R.id.iv_back)
    ImageView ivBack;
    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.tv_details)
    TextView tvDetails;
    @InjectView(R.id.title_root)
    LinearLayout titleRoot;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTiteActionBars();
        setContentView(R.layout.activity_get_xia_ke_ling);
        ButterKnife.inject(this);
        tvTitle.setText("获取侠客令");
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked(View view) {
        int id = view.getId();
        // The id check makes the method do nothing for any other view passed in.
        if (id == R.id.iv_back) {
            finish();
        }
    }
}
