/*
 * Runs the video play screen. onCreate sets the layout and binds the avatars, buttons and root
 * view, and onClick dispatches on the tapped button's id.
 */
package com.zalvilia.xiakexing;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.zalvilia.xiakexing.RoundedImage.RoundedImageView;
import com.zalvilia.xiakexing.common.Constant;
import com.zalvilia.xiakexing.main.BaseActivity;
import com.zalvilia.xiakexing.main.VideoUploadActivity;

public class VideoPlayActivity extends BaseActivity {

    @InjectView(R.id.iv_avatar)
    RoundedImageView ivAvatar;
    @InjectView(R.id.iv_avatar1)
    RoundedImageView ivAvatar1;
    @InjectView(R.id.iv_avatar2)
    RoundedImageView ivAvatar2;
    @InjectView(R.id.bt_back)
    Button btBack;
    @InjectView(R.id.bt_next)
    Button btNext;
    @InjectView(R.id.bt_capture)
    Button btCapture;
    @InjectView(R.id.bt_save)
    Button btSave;
    @InjectView(R.id.activity_capture)
    RelativeLayout activityCapture;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_play);
        ButterKnife.inject(this);


    }

    /**
     * One handler serves all four bound buttons, with the switch choosing the action by view id.
     */
    @Override
    @OnClick({R.id.bt_back, R.id.bt_next, R.id.bt_capture, R.id.bt_save})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_back:
                // Back finishes this activity and starts nothing new.
                finish();
                break;
            case R.id.bt_next:
                // Next hands off to VideoUploadActivity through the shared Constant.JumpToActivity
                // helper, passing this activity as the starting context.
                Constant.JumpToActivity(VideoPlayActivity.this, VideoUploadActivity.class);
                break;
            case R.id.bt_capture:

                break;
            case R.id.bt_save:
                break;
        }
    }
}
