/*
 * Screen built from activity_example with a title bar and two text views. onCreate binds the views
 * before calling setTiteActionBars and initView, and the only action is closing on the back arrow.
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

public class ExampleActivity extends BaseActivity {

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
        setContentView(R.layout.activity_example);
        ButterKnife.inject(this);
        setTiteActionBars();
        initView();
    }

    /**
     * Must run after ButterKnife.inject, since tvTitle is null until then; it sets the title to an
     * empty string.
     */
    private void initView() {
        tvTitle.setText("");
    }

    /**
     * Bound to iv_back only, so the switch has a single case and any other id does nothing.
     */
    @OnClick(R.id.iv_back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
