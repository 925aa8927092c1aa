/*
 * Plays one video given by the launching intent. onCreate sets the layout, binds the VideoView and
 * calls initView. initView points the view at the URI, attaches playback controls and starts
 * playback once the media is prepared.
 */
package com.zalvilia.xiakexing;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.zalvilia.xiakexing.main.BaseActivity;

public class VideoViewActivity extends BaseActivity {

    @InjectView(R.id.video_view)
    VideoView videoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_view);
        ButterKnife.inject(this);
        initView();
    }

    private void initView() {
        // The launching intent is expected to carry the video path as a string extra under the key
        // VideoViewUrl.
        Uri uri = Uri.parse(getIntent().getStringExtra("VideoViewUrl")); //视频路径
        videoView.setVideoURI(uri);
        videoView.setMediaController(new MediaController(this));
        // Calling start only in onPrepared waits for the player to load the source before playback
        // begins.
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                videoView.start();
            }
        });
    }
}
