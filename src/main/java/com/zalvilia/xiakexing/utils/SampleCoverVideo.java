/*
 * A video player that shows a cover frame taken from the video and calls a listener when playback
 * starts. loadCoverImage makes the cover ImageView once and loads into it with Glide.
 * startPlayLogic runs the player's own start logic first, then calls the listener.
 */
package com.zalvilia.xiakexing.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * 带封面的视频播放器：封面取视频第 1 秒的画面，开始播放时通知监听者
 */
public class SampleCoverVideo extends StandardGSYVideoPlayer {

    private ImageView mCoverImage;
    private OnVideoStartListener listener;

    public SampleCoverVideo(Context context) {
        super(context);
    }

    public SampleCoverVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadCoverImage(String url, int res) {
        // The cover view is built and set as the thumbnail only once; later calls just reload the
        // image.
        if (mCoverImage == null) {
            mCoverImage = new ImageView(getContext());
            mCoverImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
            setThumbImageView(mCoverImage);
        }
        // frame() takes microseconds, so 1,000,000 is the 1-second mark; res is shown while
        // loading and on error.
        Glide.with(getContext())
                .setDefaultRequestOptions(new RequestOptions().frame(1000000).centerCrop().error(res).placeholder(res))
                .load(url)
                .into(mCoverImage);
    }

    public void setListener(OnVideoStartListener listener) {
        this.listener = listener;
    }

    @Override
    public void startPlayLogic() {
        super.startPlayLogic();
        // With no listener set, playback just starts.
        if (listener != null) {
            listener.OnStart();
        }
    }

    public interface OnVideoStartListener {
        void OnStart();
    }
}
