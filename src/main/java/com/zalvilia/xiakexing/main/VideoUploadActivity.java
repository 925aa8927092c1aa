/*
 * Screen with remark and type inputs and an upload button; on create it inflates the layout, binds
 * the views and sets the title text. Clicks from the back image and the upload button both arrive
 * in onClick, which tells them apart by view id.
 */
package com.zalvilia.xiakexing.main;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.zalvilia.xiakexing.R;
import com.zalvilia.xiakexing.view.ClearEditText;

public class VideoUploadActivity extends BaseActivity {

    @InjectView(R.id.iv_back)
    ImageView ivBack;
    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.title_root)
    LinearLayout titleRoot;
    @InjectView(R.id.et_remark)
    EditText etRemark;
    @InjectView(R.id.et_youliao_type)
    EditText etYouliaoType;
    @InjectView(R.id.popupWindow)
    TextView popupWindow;
    @InjectView(R.id.auto_edit)
    ClearEditText autoEdit;
    @InjectView(R.id.bt_upload)
    Button btUpload;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_upload);
        ButterKnife.inject(this);
        tvTitle.setText("上传");
    }

    @Override
    @OnClick({R.id.iv_back, R.id.bt_upload})
    public void onClick(View view) {
        // Only the back image has a branch, and it finishes the activity; a click on bt_upload
        // reaches here and returns without effect.
        int id = view.getId();
        if (id == R.id.iv_back) {
            finish();
        }
    }
}
