/*
 * A video recording screen that hosts Camera1BasicFragment in record_content and forwards
 * unhandled touches to the fragment's scale gesture detector. goXkxVideoRecorder starts it for a
 * result, passing the recorder config and the isPublisEnter flag as extras, and these become the
 * fragment's arguments.
 */
package com.zalvilia.xiakexing.video;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;

import com.zalvilia.xiakexing.R;
import com.zalvilia.xiakexing.main.BaseActivity;
import com.xkx.com.cameravideolib.MediaRecorderConfig;

/**
 * 录像界面：承载 Camera1BasicFragment，把触摸交给它的缩放手势。
 */
public class MainRecordActivity extends BaseActivity {

    private Camera1BasicFragment mFragment;

    /**
     * 打开录像界面。
     *
     * @param keyName       调用方都传 ""，不用
     * @param config        录像参数
     * @param requestCode   回到调用方 onActivityResult 的请求码
     * @param isPublisEnter 从发帖进入：存好一段视频就把它交回并关闭
     */
    public static void goXkxVideoRecorder(Activity activity, String keyName, MediaRecorderConfig config,
                                          int requestCode, boolean isPublisEnter) {
        Intent intent = new Intent(activity, MainRecordActivity.class);
        intent.putExtra("media_recorder_config_key", config);
        intent.putExtra("isPublisEnter", isPublisEnter);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_record);

        // After recreation the fragment manager has already restored the fragment, so it is looked
        // up instead of adding a second one.
        if (savedInstanceState != null) {
            mFragment = (Camera1BasicFragment) getSupportFragmentManager().findFragmentById(R.id.record_content);
        }
        if (mFragment == null) {
            mFragment = Camera1BasicFragment.newInstance();
            // The fragment gets all the intent extras, including the config and isPublisEnter.
            mFragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(R.id.record_content, mFragment).commit();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // An activity's onTouchEvent only gets touches that no view consumed; when the fragment
        // has a detector, that detector decides whether the event is handled.
        if (mFragment.mScaleGestureDetector != null) {
            return mFragment.mScaleGestureDetector.onTouchEvent(event);
        }
        return super.onTouchEvent(event);
    }
}
