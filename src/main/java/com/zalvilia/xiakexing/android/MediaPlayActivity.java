/*
 * Plays one recorded video file full screen on a TextureView, lets the user pinch-zoom it, and
 * captures up to three frames (two in highway mode) as saved images before handing them to an
 * upload screen. onCreate reads the VideoBean and mode flags from the intent, sets the data
 * source, configures the capture controls and starts a 100 ms timer. The player is prepared only
 * once the texture surface becomes available, and onPrepared starts playback and sets the seek bar
 * range in milliseconds. The timer, the Handler and the seek bar listener share the player and
 * seek bar to keep the position labels and progress in step. Each captured frame path is held
 * three ways: in a slot string, in its slot view's visibility and in imageUrlList; capture, delete
 * and next-click keep these together.
 */
package com.zalvilia.xiakexing.android;

import alximageloader.SelectPhotoAdapter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.TextureView;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.zalvilia.xiakexing.R;
import com.zalvilia.xiakexing.bean.VideoBean;
import com.zalvilia.xiakexing.common.CommonFunction;
import com.zalvilia.xiakexing.common.Constant;
import com.zalvilia.xiakexing.common.L;
import com.zalvilia.xiakexing.eventbus.AppEvent;
import com.zalvilia.xiakexing.main.BaseActivity;
import com.zalvilia.xiakexing.utils.ActivityUtils;
import com.zalvilia.xiakexing.utils.AppManager;
import com.zalvilia.xiakexing.utils.DateUtils;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.Subscribe;

/**
 * The activity is its own texture listener and its own handler for every MediaPlayer callback, so
 * player, surface and seek bar state are touched only from these methods.
 */
public class MediaPlayActivity extends BaseActivity implements TextureView.SurfaceTextureListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener,
        MediaPlayer.OnPreparedListener, MediaPlayer.OnSeekCompleteListener,
        MediaPlayer.OnVideoSizeChangedListener {

    private ScaleGestureDetector mScaleGestureDetector;
    /**
     * mScale is the zoom applied during the current pinch. mOldScale is the zoom kept from the
     * previous pinch; it stays 0 until the first pinch ends, and onScale reads 0 as no earlier
     * zoom.
     */
    private float mScale;
    private float mOldScale;
    private TextureView surfaceView;
    private Button btnPlayPause;
    private ImageView imgView1;
    private ImageView imgView2;
    private ImageView imgView3;
    private Button capturebutton;
    private SeekBar seekBar;
    private TextView startPoint;
    private TextView finishPoint;
    private TextView hite;
    private MediaPlayer player;
    private Surface surface;
    private SurfaceHolder holder;
    private Display currDisplay;
    private int vWidth;
    private int vHeight;
    private Timer mTimer = new Timer();
    private TextView nextText;
    private LinearLayout imageLayout;
    /**
     * Paths of the saved frames shown in slots 1 to 3. An empty string means the slot is free,
     * which matches its RelativeLayout being GONE.
     */
    private String strBitmap1 = "";
    private String strBitmap2 = "";
    private String strBitmap3 = "";
    private String mFileName = "";
    private String mFilePath = "";
    /**
     * True while playback is expected to run. It starts as true because onPrepared starts the
     * player without any click.
     */
    private Boolean bPlay = true;
    private String pindao = "";
    private RelativeLayout rlImgview1;
    private RelativeLayout rlImgview2;
    private RelativeLayout rlImgview3;
    private boolean isGaoSu;
    private boolean isJinji;

    /**
     * Paths of captured frames in capture order. The list is handed to the photo viewer and
     * checked for emptiness before a highway upload; deleteListImage removes entries one at a
     * time.
     */
    private List<String> imageUrlList;

    /**
     * Finishes this activity on any intent it receives, without checking the action.
     */
    BroadcastReceiver finishBroadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            MediaPlayActivity.this.finish();
        }
    };

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The extra must be present: without a VideoBean the next line dereferences null before
        // any view is set up.
        VideoBean videoBean = (VideoBean) getIntent().getSerializableExtra("selectfile");
        mFileName = videoBean.getValue();
        mFilePath = videoBean.getPath();
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_media_play);
        isGaoSu = getIntent().getBooleanExtra("TypeIsGaoSu", false);
        isJinji = getIntent().getBooleanExtra("isJinji", false);
        pindao = getIntent().getStringExtra("pindao");
        imageUrlList = new ArrayList<String>();
        AppManager.getAppManager().addActivity(this);
        surfaceView = (TextureView) this.findViewById(R.id.movie_texture_view);
        seekBar = (SeekBar) this.findViewById(R.id.tfcZoom_seekbar);
        btnPlayPause = (Button) this.findViewById(R.id.play_stop_button);
        imgView1 = (ImageView) findViewById(R.id.imageView_first);
        imgView2 = (ImageView) findViewById(R.id.imageView_two);
        imgView3 = (ImageView) findViewById(R.id.imageView_three);
        capturebutton = (Button) this.findViewById(R.id.capture_button);
        startPoint = (TextView) this.findViewById(R.id.Text_startPoint);
        finishPoint = (TextView) this.findViewById(R.id.Text_finishPoint);
        hite = (TextView) findViewById(R.id.hite);
        nextText = (TextView) this.findViewById(R.id.next_button);
        imageLayout = (LinearLayout) this.findViewById(R.id.image_layout);
        rlImgview1 = (RelativeLayout) this.findViewById(R.id.rl_imageView_first);
        rlImgview2 = (RelativeLayout) this.findViewById(R.id.rl_imageView_two);
        rlImgview3 = (RelativeLayout) this.findViewById(R.id.rl_imageView_three);
        // All three thumbnail slots start hidden; GONE is the free-slot marker that capture,
        // delete and next-click all test.
        rlImgview1.setVisibility(View.GONE);
        rlImgview2.setVisibility(View.GONE);
        rlImgview3.setVisibility(View.GONE);
        imgView1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Opens the photo viewer at index 1 with every captured path; the other two
                // thumbnails pass 2 and 3 the same way.
                ActivityUtils.startPhotoActivityH(MediaPlayActivity.this, 1,
                        (ArrayList<String>) imageUrlList);
            }
        });
        imgView2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                ActivityUtils.startPhotoActivityH(MediaPlayActivity.this, 2,
                        (ArrayList<String>) imageUrlList);
            }
        });
        imgView3.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                ActivityUtils.startPhotoActivityH(MediaPlayActivity.this, 3,
                        (ArrayList<String>) imageUrlList);
            }
        });

        // Registered before the file check. If setup stops early below, the callback still arrives
        // but finds no player and does nothing.
        surfaceView.setSurfaceTextureListener(this);

        // Runs before the existence check, so endTime is parsed from the name even when the file
        // is missing.
        getFileTime();
        String strPlayPath = videoBean.getPath() + "/" + mFileName;
        File playFile = new File(strPlayPath);
        // A missing file stops setup here: no player, timer task or zoom detector is created, and
        // the capture controls keep their layout defaults.
        if (!playFile.exists()) {
            Log.v("Next:::", "play file is not exist");
            return;
        }

        // Chooses the capture UI. Highway mode shows it with a two-frame prompt. Otherwise,
        // screenshots being disabled hides it, version type 2 shows it without a prompt, and any
        // other version shows it with a three-frame prompt.
        if (isGaoSu) {
            imageLayout.setVisibility(View.VISIBLE);
            capturebutton.setVisibility(View.VISIBLE);
            hite.setVisibility(View.VISIBLE);
            hite.setText("请手动截取两张违法过程的图片");
        } else if (!Constant.isscreenshot()) {
            imageLayout.setVisibility(View.GONE);
            capturebutton.setVisibility(View.GONE);
            hite.setVisibility(View.GONE);
        } else if (Constant.getVersionType(this) == 2) {
            imageLayout.setVisibility(View.VISIBLE);
            capturebutton.setVisibility(View.VISIBLE);
            hite.setVisibility(View.GONE);
        } else {
            imageLayout.setVisibility(View.VISIBLE);
            capturebutton.setVisibility(View.VISIBLE);
            hite.setVisibility(View.VISIBLE);
            hite.setText("请手动截取违法前、违法中、违法后三张图片");
        }
        // Every callback is routed to this activity. The player stays idle with only a data source
        // until a surface is available.
        player = new MediaPlayer();
        player.setOnCompletionListener(this);
        player.setOnErrorListener(this);
        player.setOnInfoListener(this);
        player.setOnPreparedListener(this);
        player.setOnSeekCompleteListener(this);
        player.setOnVideoSizeChangedListener(this);
        // Failures are only printed and the player is left without a source; the later
        // prepareAsync then throws IllegalStateException, which onSurfaceTextureAvailable catches.
        try {
            player.setDataSource(strPlayPath);
        } catch (IllegalArgumentException e1) {
            e1.printStackTrace();
        } catch (IllegalStateException e1) {
            e1.printStackTrace();
        } catch (IOException e1) {
            e1.printStackTrace();
        }

        currDisplay = this.getWindowManager().getDefaultDisplay(); // 获取显示容器
        seekBar.setOnSeekBarChangeListener(seekChange);
        // Starts polling at once, every 100 ms, on the Timer's own thread; the task does nothing
        // until the player is playing.
        mTimer.schedule(mTimerTask, 0, 100);
        mScaleGestureDetector = new ScaleGestureDetector(this, new ScaleGestureListener());
    }

    @Subscribe
    public void onEvent(AppEvent msg) {

        AppEvent.Message message = msg.getMessage();
        msg.getMessage();
        // Only the finish message is acted on; any other AppEvent is ignored.
        if (message == AppEvent.Message.finish) {
            try {
                finish();
            } catch (Exception e) {
                finish();
            }

        }

    }

    /**
     * Sets endTime from the file name without its extension, so "ABC.mp4" passes "ABC" to
     * DateUtils. A name with no dot, or any exception while parsing, leaves endTime at 0, and
     * captures then use the untimed save path.
     */
    private void getFileTime() {

        try {
            String til = "";
            int jiexi = mFileName.lastIndexOf(".");
            if (jiexi != -1) {
                til = mFileName.substring(0, jiexi);
                endTime = DateUtils.timeConvertYearTimesFile(til);
            }
        } catch (Exception e) {

        }

    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {

        Log.v("Video Size Change", "onVideoSizeChanged called");
    }

    /**
     * Stops playback when the texture goes away. Returning true lets the TextureView release the
     * SurfaceTexture itself.
     */
    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {

        System.out.println("onSurfaceTextureDestroyed onSurfaceTextureDestroyed");
        if (player != null) {
            player.stop();
        }
        return true;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {

        System.out.println("onSurfaceTextureAvailable onSurfaceTextureAvailable");
        // the player is not created when the video file is missing
        if (player == null) {
            return;
        }
        try {
            // The Surface wraps the new texture, and setSurface comes before prepareAsync so
            // decoding has an output; the result arrives in onPrepared.
            surface = new Surface(surfaceTexture);
            player.setSurface(surface);
            player.prepareAsync();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

        System.out.println("onSurfaceTextureSizeChanged onSurfaceTextureSizeChanged");
    }

    @Override
    public void onSeekComplete(MediaPlayer mp) {

        Log.v("Seek Completion", "onSeekComplete called");
    }

    /**
     * Runs once preparation finishes. Playback starts at once and the seek bar range becomes the
     * duration in milliseconds, the same unit used by seekTo and by the timestamp maths in the
     * capture methods.
     */
    @Override
    public void onPrepared(MediaPlayer mp) {

        vWidth = player.getVideoWidth(); // 获取视频实际宽度
        vHeight = player.getVideoHeight(); // 获取视频实际高度
        player.start();
        L.i("player.getDuration()=" + player.getDuration());
        seekBar.setMax(player.getDuration()); // 获取视频时间长度
    }

    /**
     * Returning false reports the info event as not handled.
     */
    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {

        return false;
    }

    /**
     * Returning false leaves the error unhandled, so the MediaPlayer then calls onCompletion,
     * which resets the button and the seek bar.
     */
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {

        Log.v("Play Error:::", "onError called");
        switch (what) {
            case MediaPlayer.MEDIA_ERROR_SERVER_DIED:
                Log.v("Play Error:::", "MEDIA_ERROR_SERVER_DIED");
                break;
            case MediaPlayer.MEDIA_ERROR_UNKNOWN:
                Log.v("Play Error:::", "MEDIA_ERROR_UNKNOWN");
                break;
            default:
                break;
        }
        return false;
    }

    /**
     * Puts the controls back in the stopped state: play icon, bPlay false and progress 0. The next
     * play click then calls start, which restarts a completed player from the beginning.
     */
    @Override
    public void onCompletion(MediaPlayer mp) {

        Log.v("Play Over:::", "onComletion called");
        Drawable drawable2 = getResources().getDrawable(R.drawable.play);
        drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
        btnPlayPause.setCompoundDrawables(drawable2, null, null, null);
        bPlay = false;
        seekBar.setProgress(0);
    }

    /**
     * 监听暂停滚动条的开始和停止滚动
     */
    private SeekBar.OnSeekBarChangeListener seekChange = new SeekBar.OnSeekBarChangeListener() {
        // Seeks only for user drags. The Handler's own setProgress calls arrive here with fromUser
        // false, and seeking on those would move the player to where it already is on every tick.
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            if (fromUser) {
                if (player != null) {
                    player.seekTo(progress);
                }
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }

    };

    /**
     * Runs on the Timer thread, so it only posts a message. Updates are skipped while the user
     * holds the seek bar, so the thumb is not moved under the finger.
     */
    TimerTask mTimerTask = new TimerTask() {
        @Override
        public void run() {

            if (player == null) {
                return;
            }
            if (player.isPlaying() && seekBar.isPressed() == false) {
                handleProgress.sendEmptyMessage(0);
            }
        }
    };

    /**
     * Created on the main thread, so handleMessage updates views there. Labels show seconds only:
     * a position of 7400 ms gives sec 7 and "00:07", 12345 ms gives "00:12", and the end label is
     * the whole duration in seconds after "00:".
     */
    Handler handleProgress = new Handler() {
        public void handleMessage(Message msg) {

            if (player != null) {
                try {
                    int position = player.getCurrentPosition();
                    seekBar.setProgress(position);

                    int sec = position / 1000;

                    finishPoint.setText("00:" + (player.getDuration() / 1000));
                    if (sec <= 9) {

                        startPoint.setText("00:0" + sec);
                    } else {
                        startPoint.setText("00:" + sec);
                    }

                    // Within the last 500 ms the start label is reset to "00:00", matching the
                    // progress reset done on completion.
                    if (player.getCurrentPosition() >= (player.getDuration() - 500)) {
                        startPoint.setText("00:00");
                    }
                } catch (Exception e) {

                }

            }
        }
    };

    /**
     * Toggles playback. When bPlay is false it starts the player and shows the pause icon.
     * Otherwise it pauses only if the player is actually playing, so a click before onPrepared has
     * run does nothing.
     */
    public void onBtnPlayClick(View v) {

        if (player == null) {
            return;
        }

        if (bPlay == false) {
            Drawable drawable2 = getResources().getDrawable(R.drawable.pause);
            drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
            btnPlayPause.setCompoundDrawables(drawable2, null, null, null);
            player.start();
            bPlay = true;
        } else if (player != null && player.isPlaying() == true) {
            player.pause();
            Drawable drawable2 = getResources().getDrawable(R.drawable.play);
            drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
            btnPlayPause.setCompoundDrawables(drawable2, null, null, null);
            bPlay = false;
        }
    }

    /**
     * 功能描述：按缩放比例调整视频显示大小，并保持居中
     *
     * @param scale 缩放比例
     */
    private void adjustAspectRatioEx(float scale) {

        WindowManager wm = getWindowManager();
        int mScreenWidth = wm.getDefaultDisplay().getWidth();
        int mScreenHeight = wm.getDefaultDisplay().getHeight();

        // Scales the view from its origin and then shifts it back by half the growth, which keeps
        // the centre fixed: on a 1080-wide screen at scale 2, w is 2160 and deltaX is -540.
        int w = (int) (mScreenWidth * scale);
        int h = (int) (mScreenHeight * scale);

        int deltaX = (mScreenWidth - w) / 2;
        int deltaY = (mScreenHeight - h) / 2;

        // setScale overwrites what getTransform filled in, so each call builds the transform from
        // this scale alone instead of compounding earlier zooms.
        Matrix m = new Matrix();
        surfaceView.getTransform(m);
        m.setScale(scale, scale);
        m.postTranslate(deltaX, deltaY);
        surfaceView.setTransform(m);
        // A paused player produces no new frames, so the view is redrawn explicitly to show the
        // new transform.
        if (player != null && !player.isPlaying()) {
            surfaceView.invalidate();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // the detector is not created when the video file is missing
        if (mScaleGestureDetector == null) {
            return super.onTouchEvent(event);
        }
        // Once the detector exists, every touch goes to it and its result is returned.
        return mScaleGestureDetector.onTouchEvent(event);
    }

    /**
     * Turns pinch gestures into a zoom between 1 and 5, carried across gestures through mOldScale.
     */
    public class ScaleGestureListener implements ScaleGestureDetector.OnScaleGestureListener {

        @Override
        public boolean onScale(ScaleGestureDetector detector) {

            // Because onScale returns false, the detector keeps measuring from the start of the
            // gesture, so this factor covers the whole pinch so far.
            float mCurrentFactor = detector.getScaleFactor();

            // A new pinch adds its change to the kept zoom: a kept zoom of 2 with factor 1.3 gives
            // 2.3. On the first pinch mOldScale is 0 and the factor is used directly, so 0.8 is
            // taken as is and then clamped to 1.
            if (mOldScale != 0) {
                mScale = mOldScale + mCurrentFactor - 1;
            } else {
                mScale = mCurrentFactor;
            }

            // The clamp to the range 1 to 5 means zooming out never shrinks the video below its
            // unzoomed size.
            if (mScale < 1) {
                mScale = 1;
            }

            if (mScale > 5) {
                mScale = 5;
            }

            adjustAspectRatioEx(mScale);

            return false;
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {

            // The zoom reached becomes the base for the next pinch; the floor of 1 keeps it in
            // range.
            mOldScale = mScale;
            if (mOldScale < 1) {
                mOldScale = 1;
            }

        }

        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {

            // Returning true accepts the gesture so that onScale events follow.
            return true;
        }
    }

    public void onImageClick(View v) {

    }

    /**
     * The delete button's tag selects the slot: "1" and "2" match those slots, and any other tag
     * clears slot 3. The path is removed from imageUrlList, the slot is hidden and its string
     * emptied, so the slot is free again.
     */
    public void onDelImgClick(View v) {

        if (v.getTag().toString().equals("1")) {
            deleteListImage(imageUrlList, strBitmap1);
            rlImgview1.setVisibility(View.GONE);
            strBitmap1 = "";
        } else if (v.getTag().toString().equals("2")) {
            deleteListImage(imageUrlList, strBitmap2);
            rlImgview2.setVisibility(View.GONE);
            strBitmap2 = "";
        } else {

            deleteListImage(imageUrlList, strBitmap3);
            rlImgview3.setVisibility(View.GONE);
            strBitmap3 = "";
        }
    }

    /**
     * Time parsed from the file name by getFileTime and used as Date milliseconds; 0 means
     * unknown.
     */
    private long endTime = 0l;

    public void onBtnCaptionClick(View v) {

        // Highway mode allows two frames; every other mode allows three.
        if (isGaoSu) {

            onBtnCaptionGaoSu();
        } else {

            onBtnCaption();
        }
    }

    private void onBtnCaption() {
        // The capture is refused only when all three slots are visible.
        if (rlImgview1.getVisibility() != View.GONE && rlImgview2.getVisibility() != View.GONE
                && rlImgview3.getVisibility() != View.GONE) {
            Toast.makeText(MediaPlayActivity.this, "最多只能截取三张图片", Toast.LENGTH_SHORT).show();
            return;
        }
        // Grabs the current frame at the view's size. The thumbnail is decoded at a fifth of that,
        // so 1920x1080 gives 384x216.
        Bitmap bitmapCaption = surfaceView.getBitmap();
        int iWidth = bitmapCaption.getWidth();
        int iHeight = bitmapCaption.getHeight();
        int newWidth = iWidth / 5;
        int newHeight = iHeight / 5;

        String currentTime = "";
        if (endTime != 0) {
            // The frame's wall-clock time, counted back from endTime by the playback time still
            // remaining: for a 60000 ms video at progress 15000, the stamp is endTime minus 45000
            // ms. The save call's return value is used as the file path below.
            long shijiancuo = endTime - seekBar.getMax() + seekBar.getProgress();

            currentTime = new SimpleDateFormat("yyyy年MM月dd日-HH时mm分ss秒SSS").format(new Date(shijiancuo));
            currentTime = CommonFunction.saveTimeImageToGallery(bitmapCaption, currentTime);

        } else {
            currentTime = CommonFunction.saveImageToGallery(bitmapCaption);
        }

        // The frame goes into the first free slot, in order 1, 2, 3, and its path is appended to
        // imageUrlList.
        if (rlImgview1.getVisibility() == View.GONE) {
            Picasso.with(this).load("file:///" + currentTime).resize(newWidth, newHeight)
                    .into(imgView1);
            strBitmap1 = currentTime;
            imageUrlList.add(strBitmap1);
            rlImgview1.setVisibility(View.VISIBLE);
        } else if (rlImgview2.getVisibility() == View.GONE) {
            Picasso.with(this).load("file:///" + currentTime).resize(newWidth, newHeight)
                    .into(imgView2);
            strBitmap2 = currentTime;
            imageUrlList.add(strBitmap2);
            rlImgview2.setVisibility(View.VISIBLE);
        } else if (rlImgview3.getVisibility() == View.GONE) {
            Picasso.with(this).load("file:///" + currentTime).resize(newWidth, newHeight)
                    .into(imgView3);
            strBitmap3 = currentTime;
            imageUrlList.add(strBitmap3);
            rlImgview3.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Same capture as onBtnCaption but limited to two slots; slot 3 is never filled in this mode.
     */
    private void onBtnCaptionGaoSu() {
        if (rlImgview1.getVisibility() != View.GONE && rlImgview2.getVisibility() != View.GONE) {
            Toast.makeText(MediaPlayActivity.this, "最多只能截取两张图片", Toast.LENGTH_SHORT).show();
            return;
        }
        Bitmap bitmapCaption = surfaceView.getBitmap();
        int iWidth = bitmapCaption.getWidth();
        int iHeight = bitmapCaption.getHeight();
        int newWidth = iWidth / 5;
        int newHeight = iHeight / 5;

        String currentTime = "";
        if (endTime != 0) {
            long shijiancuo = endTime - seekBar.getMax() + seekBar.getProgress();

            currentTime = new SimpleDateFormat("yyyy年MM月dd日-HH时mm分ss秒SSS").format(new Date(shijiancuo));
            currentTime = CommonFunction.saveTimeImageToGallery(bitmapCaption, currentTime);

        } else {
            currentTime = CommonFunction.saveImageToGallery(bitmapCaption);
        }

        if (rlImgview1.getVisibility() == View.GONE) {
            Picasso.with(this).load("file:///" + currentTime).resize(newWidth, newHeight)
                    .into(imgView1);
            strBitmap1 = currentTime;
            imageUrlList.add(strBitmap1);
            rlImgview1.setVisibility(View.VISIBLE);
        } else if (rlImgview2.getVisibility() == View.GONE) {
            Picasso.with(this).load("file:///" + currentTime).resize(newWidth, newHeight)
                    .into(imgView2);
            strBitmap2 = currentTime;
            imageUrlList.add(strBitmap2);
            rlImgview2.setVisibility(View.VISIBLE);
        }
    }

    public void onBtnResultClick(View v) {

        this.finish();
    }

    /**
     * Builds the upload list in slot order from the visible slots only, so a deleted middle slot
     * leaves no gap.
     */
    public void onBtnNextClick(View v) {

        ArrayList<SelectPhotoAdapter.SelectPhotoEntity> photoUrls = new ArrayList<SelectPhotoAdapter.SelectPhotoEntity>();
        if (rlImgview1.getVisibility() != View.GONE) {
            SelectPhotoAdapter.SelectPhotoEntity selectPhotoEntity = new SelectPhotoAdapter.SelectPhotoEntity();
            selectPhotoEntity.url = strBitmap1;
            photoUrls.add(selectPhotoEntity);
        }
        if (rlImgview2.getVisibility() != View.GONE) {
            SelectPhotoAdapter.SelectPhotoEntity selectPhotoEntity = new SelectPhotoAdapter.SelectPhotoEntity();
            selectPhotoEntity.url = strBitmap2;
            photoUrls.add(selectPhotoEntity);
        }
        if (rlImgview3.getVisibility() != View.GONE) {
            SelectPhotoAdapter.SelectPhotoEntity selectPhotoEntity = new SelectPhotoAdapter.SelectPhotoEntity();
            selectPhotoEntity.url = strBitmap3;
            photoUrls.add(selectPhotoEntity);
        }
        Intent intent;
        if (isGaoSu) {
            // In highway mode at least one capture is required before the upload screen opens.
            if (imageUrlList.size() != 0) {
                intent = new Intent(MediaPlayActivity.this, HighwayUploadActivity.class);
                intent.putExtra("selectPhotos", photoUrls);
                intent.putExtra("isFromCamera", false);
                intent.putExtra("isBitmap", true);
                intent.putExtra("VideoFileName", mFileName);
                intent.putExtra("VideoFilePath", mFilePath);
                startActivityForResult(intent, 258);
            } else {

                Toast.makeText(this, "必须要截图才能上传", Toast.LENGTH_LONG).show();
            }

        } else {

            // Version type 2 selects a different upload screen. Both screens get the same extras
            // plus pindao, and isJinji is added only when it is set.
            if (Constant.getVersionType(this) == 2) {
                intent = new Intent(MediaPlayActivity.this, UploadCgFileActivity.class);
            } else {
                intent = new Intent(MediaPlayActivity.this, UploadFileActivity.class);
            }
            intent.putExtra("selectPhotos", photoUrls);
            intent.putExtra("isFromCamera", false);
            intent.putExtra("isBitmap", true);
            intent.putExtra("VideoFileName", mFileName);
            intent.putExtra("VideoFilePath", mFilePath);
            intent.putExtra("pindao", pindao);
            if (isJinji) {
                intent.putExtra("isJinji", true);
            }
            // Request code 258 links to onActivityResult, which closes this screen when the upload
            // reports RESULT_OK.
            startActivityForResult(intent, 258);
        }

    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
        // The timer is cancelled first to stop further position polls. The player is then released
        // and set to null, so the null checks in the timer task and Handler skip it.
        mTimer.cancel();
        if (player != null) {
            player.stop();
            player.release();
            player = null;
        }
        // Deletes the temporary photo directory tree on every exit, whatever the upload outcome.
        File file = new File(CommonFunction.getPhotoTempPath());
        CommonFunction.RecursionDeleteFile(file);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful 258 result is acted on: this screen reports RESULT_OK to its own
        // caller and closes.
        if (resultCode == RESULT_OK) {

            switch (requestCode) {
                case 258:
                    setResult(RESULT_OK);
                    finish();
                    break;

            }
        }
    }

    /**
     * Removes the first entry equal to url and stops. With duplicates only one copy is removed,
     * and a url not in the list leaves it unchanged.
     */
    private void deleteListImage(List<String> asList, String url) {

        for (int i = 0; i < asList.size(); i++) {
            if (url.equals(asList.get(i))) {
                asList.remove(i);
                break;
            }
        }
    }

}
