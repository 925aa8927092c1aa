/*
 * Shows a static user-guide page with a titled bar whose back icon closes the screen.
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

public class UseGuideActivity extends BaseActivity {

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
        setContentView(R.layout.activity_use_guide);
        // Injection follows setContentView, so tvTitle is found before its text is set.
        ButterKnife.inject(this);
        tvTitle.setText("用户指导");
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked(View view) {
        // Only the back icon is handled; it finishes the activity and returns to the previous
        // screen.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
        }
    }
}
