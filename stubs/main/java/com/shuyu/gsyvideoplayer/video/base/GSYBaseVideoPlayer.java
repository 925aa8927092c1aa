/*
 * Stand-in for com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer (GSYVideoPlayer, not served
 * here): a FrameLayout that holds a video URL and, only when asked to start, plays it with
 * android.media.MediaPlayer on its surface. It can be moved to fill the window and back.
 */
package com.shuyu.gsyvideoplayer.video.base;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;

import java.io.File;
import java.util.Map;

/**
 * Plays with android.media.MediaPlayer. setUpLazy ignores cacheWithPlay, cachePath and
 * mapHeadData. startPlayLogic first registers with GSYVideoManager, which releases any other
 * playing player, then releases its own player and prepares asynchronously. When prepared, it
 * starts the video and reports onPrepared. On completion it goes back to STATE_NORMAL, and on an
 * error it goes to STATE_ERROR. startWindowFullscreen ignores actionBar and moves this same view
 * into android.R.id.content, then returns it. surfaceChanged does nothing.
 */
public abstract class GSYBaseVideoPlayer extends FrameLayout implements SurfaceHolder.Callback {

    protected static final int STATE_NORMAL = 0;
    protected static final int STATE_PREPARING = 1;
    protected static final int STATE_PLAYING = 2;
    protected static final int STATE_PAUSE = 3;
    protected static final int STATE_ERROR = 4;

    protected String url;
    protected String title = "";
    protected int state = STATE_NORMAL;
    private final SurfaceView surface;
    private MediaPlayer mediaPlayer;
    private VideoAllCallBack callBack;
    private ViewGroup oldParent;
    private int oldIndex;
    private ViewGroup.LayoutParams oldParams;
    private boolean hidStatusBar;

    public GSYBaseVideoPlayer(Context context) {
        this(context, null);
    }

    public GSYBaseVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        surface = new SurfaceView(context);
        surface.getHolder().addCallback(this);
        addView(surface, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Keeps the URL and title; nothing is read until playback is started. No cache is kept. */
    public boolean setUpLazy(String url, boolean cacheWithPlay, File cachePath, Map<String, String> mapHeadData,
                             String title) {
        release();
        this.url = url;
        this.title = title;
        return true;
    }

    public void startPlayLogic() {
        GSYVideoManager.setPlaying(this);
        release();
        mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(url);
            if (surface.getHolder().getSurface().isValid()) {
                mediaPlayer.setDisplay(surface.getHolder());
            }
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.start();
                    setState(STATE_PLAYING);
                    if (callBack != null) {
                        callBack.onPrepared(url);
                    }
                }
            });
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    release();
                }
            });
            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    release();
                    setState(STATE_ERROR);
                    return true;
                }
            });
            mediaPlayer.prepareAsync();
            setState(STATE_PREPARING);
        } catch (Exception e) {
            e.printStackTrace();
            release();
            setState(STATE_ERROR);
        }
    }

    public void pause() {
        if (state == STATE_PLAYING) {
            mediaPlayer.pause();
            setState(STATE_PAUSE);
        }
    }

    public void resume() {
        if (state == STATE_PAUSE) {
            mediaPlayer.start();
            setState(STATE_PLAYING);
        }
    }

    public void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        setState(STATE_NORMAL);
    }

    protected void setState(int state) {
        this.state = state;
    }

    /**
     * Moves this player over the whole content of its window (hiding the status bar when
     * statusBar is true). Called again while full window, it goes back, as the full-window
     * player's own fullscreen button does.
     */
    public GSYBaseVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        if (oldParent != null) {
            GSYVideoManager.backFromWindowFull(context);
            return this;
        }
        ViewGroup content = (ViewGroup) getRootView().findViewById(android.R.id.content);
        if (content == null || getParent() == null) {
            return this;
        }
        oldParent = (ViewGroup) getParent();
        oldIndex = oldParent.indexOfChild(this);
        oldParams = getLayoutParams();
        oldParent.removeView(this);
        content.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        hidStatusBar = statusBar && context instanceof Activity;
        if (hidStatusBar) {
            ((Activity) context).getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        GSYVideoManager.setFull(this);
        return this;
    }

    /** Puts the player back where it was before startWindowFullscreen. */
    public void backFromFull() {
        if (oldParent == null) {
            return;
        }
        if (hidStatusBar && getContext() instanceof Activity) {
            ((Activity) getContext()).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        ((ViewGroup) getParent()).removeView(this);
        oldParent.addView(this, oldIndex, oldParams);
        oldParent = null;
    }

    public void setVideoAllCallBack(VideoAllCallBack callBack) {
        this.callBack = callBack;
    }

    /*
     * The settings below are for features this stand-in has not got (play lists, orientation by
     * video size, audio focus, animations, touch gestures); they are accepted and change nothing.
     */
    public void setPlayTag(String playTag) {
    }

    public void setPlayPosition(int playPosition) {
    }

    public void setAutoFullWithSize(boolean autoFullWithSize) {
    }

    public void setReleaseWhenLossAudio(boolean releaseWhenLossAudio) {
    }

    public void setShowFullAnimation(boolean showFullAnimation) {
    }

    public void setIsTouchWiget(boolean isTouchWiget) {
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (mediaPlayer != null) {
            mediaPlayer.setDisplay(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (mediaPlayer != null) {
            mediaPlayer.setDisplay(null);
        }
    }
}
