/*
 * Stand-in for com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer (GSYVideoPlayer, not served
 * here): the player with its controls: a back button and the title at the top, a start/pause
 * button in the middle, a fullscreen button at the bottom right, and a thumbnail shown until the
 * video plays.
 */
package com.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

import java.io.File;
import java.util.Map;

/**
 * Builds its controls in code from platform drawables. The start button pauses while playing,
 * resumes while paused, does nothing while preparing, and otherwise starts playback. setState
 * swaps the start icon and hides the thumbnail while playing or paused. In this stub, the back and
 * fullscreen buttons have no click handlers of their own, so callers must attach them.
 */
public class StandardGSYVideoPlayer extends GSYBaseVideoPlayer {

    private final FrameLayout thumb;
    private final ImageView backButton;
    private final TextView titleTextView;
    private final ImageView startButton;
    private final ImageView fullscreenButton;

    public StandardGSYVideoPlayer(Context context) {
        this(context, null);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        thumb = new FrameLayout(context);
        addView(thumb, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        LinearLayout top = new LinearLayout(context);
        top.setGravity(Gravity.CENTER_VERTICAL);
        backButton = new ImageView(context);
        backButton.setImageResource(android.R.drawable.ic_menu_revert);
        top.addView(backButton);
        titleTextView = new TextView(context);
        titleTextView.setTextColor(Color.WHITE);
        top.addView(titleTextView);
        addView(top, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));

        startButton = new ImageView(context);
        startButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (state == STATE_PLAYING) {
                    pause();
                } else if (state == STATE_PAUSE) {
                    resume();
                } else if (state != STATE_PREPARING) {
                    startPlayLogic();
                }
            }
        });
        addView(startButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        fullscreenButton = new ImageView(context);
        fullscreenButton.setImageResource(android.R.drawable.ic_menu_zoom);
        addView(fullscreenButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.END));
        setState(STATE_NORMAL);
    }

    @Override
    public boolean setUpLazy(String url, boolean cacheWithPlay, File cachePath, Map<String, String> mapHeadData,
                             String title) {
        boolean result = super.setUpLazy(url, cacheWithPlay, cachePath, mapHeadData, title);
        titleTextView.setText(title);
        return result;
    }

    @Override
    protected void setState(int state) {
        super.setState(state);
        startButton.setImageResource(state == STATE_PLAYING ? android.R.drawable.ic_media_pause
                : android.R.drawable.ic_media_play);
        thumb.setVisibility(state == STATE_PLAYING || state == STATE_PAUSE ? GONE : VISIBLE);
    }

    /** The view shown as the thumbnail until the video plays. */
    public void setThumbImageView(View view) {
        thumb.removeAllViews();
        thumb.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public TextView getTitleTextView() {
        return titleTextView;
    }

    public ImageView getBackButton() {
        return backButton;
    }

    public View getStartButton() {
        return startButton;
    }

    public ImageView getFullscreenButton() {
        return fullscreenButton;
    }
}
