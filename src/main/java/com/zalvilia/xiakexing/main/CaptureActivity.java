/*
 * Screen built from the activity_capture layout. ButterKnife binds its buttons and routes both to
 * onClick, which tells them apart by view id.
 */
package com.zalvilia.xiakexing.main;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.zalvilia.xiakexing.R;

public class CaptureActivity extends BaseActivity  {

    @InjectView(R.id.bt_back)
    Button btBack;
    @InjectView(R.id.bt_save)
    Button btSave;
    @InjectView(R.id.activity_capture)
    RelativeLayout activityCapture;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture);
        ButterKnife.inject(this);
    }

    @Override
    @OnClick({R.id.bt_back, R.id.bt_save})
    public void onClick(View view) {
        // Only bt_back has an action here, and it finishes the activity.
        switch (view.getId()) {
            case R.id.bt_back:
                finish();
                break;
            case R.id.bt_save:
                break;
        }
    }

}
