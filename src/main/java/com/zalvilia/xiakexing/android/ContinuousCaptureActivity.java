/*
 * Shows the back camera's preview in a SurfaceView through GLES and draws each frame a second time
 * into a CircularEncoder, which keeps only the last RECORDING_LENGTH seconds of encoded video. A
 * tap on the capture button, or a wake word heard by the "wp" EventManager, calls clickCapture,
 * which asks the encoder to write that buffer to a timestamped mp4. Encoder callbacks and camera
 * frame notices reach the UI thread through MainHandler, so all GL work and all state changes stay
 * on one thread. onResume must open the camera before surfaceCreated builds the EGL objects and
 * the encoder, and onPause tears these down again. After a successful save, a sound plays, a
 * thumbnail is written, and in AMap mode a JSON file with the last location fix is written beside
 * the video.
 */
package com.zalvilia.xiakexing.android;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.location.LocationManager;
import android.media.AudioManager;
import android.media.SoundPool;
import android.media.ThumbnailUtils;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.util.AndroidRuntimeException;
import android.util.Log;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.ScaleGestureDetector;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.zalvilia.xiakexing.MainActivity;
import com.zalvilia.xiakexing.R;
import com.zalvilia.xiakexing.android.gles.EglCore;
import com.zalvilia.xiakexing.android.gles.FullFrameRect;
import com.zalvilia.xiakexing.android.gles.Sprite2d;
import com.zalvilia.xiakexing.android.gles.Texture2dProgram;
import com.zalvilia.xiakexing.android.gles.WindowSurface;
import com.zalvilia.xiakexing.common.CommonFunction;
import com.zalvilia.xiakexing.common.Constant;
import com.zalvilia.xiakexing.common.L;
import com.zalvilia.xiakexing.common.NumberSeekBar;
import com.zalvilia.xiakexing.common.SPUtils;
import com.zalvilia.xiakexing.main.BaseActivity;
import com.baidu.speech.EventListener;
import com.baidu.speech.EventManager;
import com.baidu.speech.EventManagerFactory;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Captures camera video into a ring buffer.  When the capture button is clicked (or the
 * wake-up word is heard), the buffered video is saved to a file.
 *
 * The video is displayed (with a GLES-based renderer) in a SurfaceView.  Input comes
 * from the camera.
 */
public class ContinuousCaptureActivity extends BaseActivity implements SurfaceHolder.Callback,
        SurfaceTexture.OnFrameAvailableListener, TencentLocationListener {
    private static final String TAG = "UKAO";

    // Fixed parameters.
    private static final int DESIRED_PREVIEW_FPS = 24;         // must be one of the FPS ranges

    // Encoder parameters we potentially want to adjust.  Modifying the frame rate
    // would require fiddling with MediaCodec fps, CircularEncoder size calculations,
    // and video playback frame rate.
    private static final int RECORDING_LENGTH = 15;             // 15 seconds of video

    // Camera state.  Note these are assumed to be operated on by the main thread.
    private Camera mCamera;
    /**
     * Preview rate in frames per second times 1000, as the camera API reports ranges; for example
     * 24 fps is stored as 24000 and divided by 1000 again for the encoder.
     */
    private int mCameraPreviewThousandFps;

    // Materials for preview display.
    private EglCore mEglCore;
    private WindowSurface mDisplaySurface;
    /**
     * Frames arrive here from the camera and are latched into mTextureId, the external texture
     * that both the display and the encoder draw from.
     */
    private SurfaceTexture mCameraTexture;  // receives the output from the camera
    private FullFrameRect mFullFrameBlit;
    private Sprite2d mRect;
    /**
     * Texture name made by mFullFrameBlit.createTextureObject in surfaceCreated; it is valid only
     * while mEglCore is alive.
     */
    private int mTextureId;

    // Recording state.
    private boolean mFileSaveInProgress;
    /**
     * Null until surfaceCreated and again after onPause; updateControls enables the capture button
     * only while this is non-null.
     */
    private CircularEncoder mCircEncoder;
    /**
     * Wraps the encoder's input surface in the same EglCore as mDisplaySurface, so one camera
     * texture can be drawn to both within a single context.
     */
    private WindowSurface mEncoderSurface;

    /**
     * Target of the most recent saveVideo call; its name stem is mSaveTime.
     */
    private File mOutputFile;

    private Texture2dProgram mTexProgram;

    private SurfaceView mSurfaceView;

    private RelativeLayout ReParent;

    private ImageView btnCaptionSave;
    private Button btnResult;

    private TextView txt_record;
    private TextView txt_timelength;

    private ScaleGestureDetector mScaleGestureDetector;

    private NumberSeekBar mZoomBar;

    private LocationManager aLocationManager;

    /**
     * Length of buffered video in seconds, taken from the encoder's microsecond report in
     * updateBufferStatus.
     */
    private float mSecondsOfVideo;

    /**
     * 4x4 column-major texture transform refilled from the SurfaceTexture on every frame;
     * drawFrame may rotate it in place for the encoder after the display has been drawn.
     */
    private final float[] mTmpMatrix = new float[16];

    /**
     * Defaults that onCreate replaces with the "WxH" preference, and that openCamera replaces with
     * the camera's preview size if setParameters fails.
     */
    private int VIDEO_WIDTH = 1920;
    private int VIDEO_HEIGHT = 1080;

    private OrientationEventListener mOrientationListener;

    private AMapLocation amapLocation = null;

    private MainHandler mHandler;
    /**
     * Last accepted orientation reading in degrees; _mDirect becomes 180 or 0 from it and selects
     * whether encoded frames are turned upside down.
     */
    private int _mRotation = 0;
    private int _mDirect = 0;
    /**
     * Timestamp string shared as the name stem of the saved mp4, its jpg thumbnail and its json
     * location file.
     */
    private String mSaveTime = "";
    private String curThresh = "10";
    private String threshStr = "门限值：";
    private String keep_alive = "1";
    private String ivwNetMode = "0";

    /**
     * Background looper thread on which Tencent location updates are requested when SPUtils.useMap
     * is 0.
     */
    private HandlerThread mThread;
    private Handler mTHandler;
    private TencentLocationManager mLocationManager;  // 定位SDK所有接口均在此类中
    private String strVoiceControl = "开";

    /**
     * Created again by huanxing on every onResume, and sent "wp.stop" in onPause and onDestroy.
     */
    private EventManager mWpEventManager;

    protected int outgoing;
    /**
     * Holds the save-confirmation sound; outgoing is the sound ID that load returned.
     */
    protected SoundPool soundPool;

    /**
     * Camera zoom index, read from and saved to the "CaptionScale" preference, and applied in
     * openCamera.
     */
    private int captionScale = 3;
    private int mCurAngle = 0;
    /**
     * Zoom progress captured in onScaleBegin; onScale computes each new zoom relative to it.
     */
    int oldzoomvalue = 0;

    /**
     * When true, the activity hands the saved video path back as its result and finishes once the
     * thumbnail is written.
     */
    private boolean isPublisEnter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_continuous_capture);

        isPublisEnter = getIntent().getBooleanExtra("isPublisEnter", false);

        // Location starts before the GPS check, so updates are requested even if the user declines
        // to turn GPS on.
        initLocation();
        // Only the GPS provider counts here, so the dialog appears even when network location is
        // available.
        if (!isOpen()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("请打开GPS");
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);

                    startActivityForResult(intent, 0);
                }
            });

            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            });

            builder.setCancelable(false);
            builder.show();
        }

        // Parses a size such as "1920X1080": indexOf("X") gives 4, so the width is "1920" and the
        // height is "1080". With no "X", substring throws, the exception is caught, and the
        // defaults stay in place.
        try {
            SharedPreferences mPrefs = getApplication().getSharedPreferences("APP_PARAMS_SETING", Activity.MODE_PRIVATE);
            if (mPrefs != null) {
                String defaultSize = mPrefs.getString("DefaultVideoSize", MainActivity.mVideoSizelist.get(0));
                int pos = defaultSize.indexOf("X");
                String strwidth = defaultSize.substring(0, pos);
                String strhigth = defaultSize.substring(pos + 1, defaultSize.length());
                VIDEO_WIDTH = Integer.parseInt(strwidth);
                VIDEO_HEIGHT = Integer.parseInt(strhigth);

                strVoiceControl = mPrefs.getString("DefaultVoiceControl", "开");
                curThresh = mPrefs.getString("DefaultVoiceSize", "10");
                captionScale = mPrefs.getInt("CaptionScale", 3);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        btnCaptionSave = (ImageView) findViewById(R.id.capture_button);
        btnResult = (Button) findViewById(R.id.result_button);
        txt_record = (TextView) findViewById(R.id.recording_text);
        txt_timelength = (TextView) findViewById(R.id.capturedVideoDesc_text);
        ReParent = (RelativeLayout) findViewById(R.id.continuousCapture_parent);

        // Stash these for later.
        mSurfaceView = (SurfaceView) findViewById(R.id.continuousCapture_surfaceView);
        // The surface callbacks drive EGL and encoder setup, and onResume calls surfaceCreated
        // itself when the surface already exists.
        mSurfaceView.getHolder().addCallback(this);

        mZoomBar = (NumberSeekBar) findViewById(R.id.tfcZoom_seekbar);
        mZoomBar.setTextSize(50);
        mZoomBar.setTextColor(getResources().getColor(R.color.white));
        // Every change to the bar, whether from a drag, from onScale or from openCamera, is
        // written straight to the camera's zoom, but only while a camera is open.
        mZoomBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (mCamera != null) {
                    Camera.Parameters params = mCamera.getParameters();
                    if (params != null) {
                        params.setZoom(progress);
                        mCamera.setParameters(params);
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        mHandler = new MainHandler(this);
        // Starts the blinking of the "recording" text; the handler then schedules each following
        // blink itself.
        mHandler.sendEmptyMessageDelayed(MainHandler.MSG_BLINK_TEXT, 1500);
        mSecondsOfVideo = 0.0f;
        // Encoder is still null here, so this shows 0 seconds and disables the capture button.
        updateControls();

        startOrientationChangeListener();

        mScaleGestureDetector = new ScaleGestureDetector(this, new ScaleGestureListener());

        // One stream on the ring stream; load is asynchronous, so an early play may produce no
        // sound.
        soundPool = new SoundPool(1, AudioManager.STREAM_RING, 0); //实例化SoundPool
        outgoing = soundPool.load(this, R.raw.saveok, 1);
    }

    private void getMaxSize() {
        mCamera.getParameters();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Must come before surfaceCreated, because surfaceCreated returns early when mCamera is
        // null.
        openCamera(VIDEO_WIDTH, VIDEO_HEIGHT, DESIRED_PREVIEW_FPS);
        // When the surface has survived a pause, no new surfaceCreated callback will arrive, so
        // setup is run here by hand.
        if (mSurfaceView.getHolder().getSurface().isValid()) {
            surfaceCreated(mSurfaceView.getHolder());
        }
        // Wake-word listening is restarted on every resume to match the "wp.stop" sent in onPause.
        huanxing();
    }

    @Override
    public void onPause() {
        super.onPause();

        // Camera goes first so that no further frames arrive while the GL objects are released.
        // EglCore is released last, because the texture, surfaces and blit program all belong to
        // its context.
        releaseCamera();
        // Clearing the encoder disables capture until the next surfaceCreated builds a new one.
        if (mCircEncoder != null) {
            mCircEncoder.shutdown();
            mCircEncoder = null;
        }
        if (mCameraTexture != null) {
            mCameraTexture.release();
            mCameraTexture = null;
        }
        if (mDisplaySurface != null) {
            mDisplaySurface.release();
            mDisplaySurface = null;
        }
        if (mFullFrameBlit != null) {
            mFullFrameBlit.release(false);
            mFullFrameBlit = null;
        }
        if (mEglCore != null) {
            mEglCore.release();
            mEglCore = null;
        }

        mWpEventManager.send("wp.stop", null, null, 0, 0);
    }

    /**
     * Opens a camera, and attempts to establish preview mode at the specified width and height.
     */
    private void openCamera(int desiredWidth, int desiredHeight, int desiredFps) {
        // Precondition: releaseCamera must have run since the last open, as onPause does.
        if (mCamera != null) {
            throw new RuntimeException("camera already initialized");
        }

        mCamera = Camera.open(Camera.CameraInfo.CAMERA_FACING_BACK);
        if (mCamera == null) {
            Log.d(TAG, "No front-facing camera found; opening default");
            mCamera = Camera.open();    // opens first back-facing camera
        }
        if (mCamera == null) {
            throw new RuntimeException("Unable to open camera");
        }

        Camera.Parameters parms = mCamera.getParameters();

        // CameraUtils picks the preview size on parms; the actual result is read back from parms
        // at the end of this method.
        CameraUtils.choosePreviewSize(parms, desiredWidth, desiredHeight);

        // Try to set the frame rate to a constant value.
        mCameraPreviewThousandFps = CameraUtils.chooseFixedPreviewFps(parms, desiredFps * 1000);

        // Give the camera a hint that we're recording video.  This can have a big
        // impact on frame rate.
        parms.setRecordingHint(true);

        // Continuous-video focus is chosen only if listed; otherwise the camera's default focus
        // mode stays.
        List<String> focusModes = parms.getSupportedFocusModes();
        if (focusModes != null) {
            //如果支持自动聚焦
            for (String tmpStr : focusModes) {
                if (tmpStr.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
                    parms.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
                    break;
                }
            }
        }

        // Zoom bar runs from 0 to the camera's maximum, and the saved index goes to both the bar
        // and the parameters.
        int size = parms.getMaxZoom();;
        mZoomBar.setMax(size);
        mZoomBar.setProgress(captionScale);
        parms.setZoom(captionScale);

        // If the camera rejects the combined parameters, the recorded size and rate fall back to
        // the current preview size and the first supported frame rate, for example 30 becomes
        // 30000. The encoder is later built from these values.
        try {
            mCamera.setParameters(parms);
        } catch (Exception e) {
            // try preferred format
            Camera.Size previewSize = parms.getPreviewSize();
            if (previewSize != null) {
                Log.d(TAG, "Camera preferred preview size for video is " +
                        previewSize.width + "x" + previewSize.height);

                VIDEO_WIDTH = previewSize.width;
                VIDEO_HEIGHT = previewSize.height;

                List<Integer> frameRateList = parms.getSupportedPreviewFrameRates();
                if (frameRateList != null) {
                    mCameraPreviewThousandFps = frameRateList.get(0) * 1000;
                }
            }

            e.printStackTrace();
        }

        Camera.Size previewSize = parms.getPreviewSize();
        String previewFacts = previewSize.width + "x" + previewSize.height +
                " @" + (mCameraPreviewThousandFps / 1000.0f) + "fps";
        Log.i(TAG, "Camera config: " + previewFacts);

    }

    /**
     * Stops camera preview, and releases the camera to the system.
     */
    private void releaseCamera() {
        if (mCamera != null) {
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
            Log.d(TAG, "releaseCamera -- done");
        }
    }

    /**
     * Updates on-screen controls to reflect current state.
     */
    private void updateControls() {
        String str = getString(R.string.secondsOfVideo, mSecondsOfVideo);
        TextView tv = (TextView) findViewById(R.id.capturedVideoDesc_text);
        tv.setText(str);

        // Don't let user mess with stuff while we're saving the file.
        boolean enabled = (mCircEncoder != null) && !mFileSaveInProgress;
        ImageView btn = (ImageView) findViewById(R.id.capture_button);
        // Calls setEnabled only on a real change, which keeps the log to actual transitions.
        if (btn.isEnabled() != enabled) {
            Log.d(TAG, "setting enabled = " + enabled);
            btn.setEnabled(enabled);
        }

    }

    /**
     * onClick handler for "capture" button.
     */
    public void clickCapture(View unused) {
        Log.d(TAG, "capture");
        // Repeated taps and wake words are ignored until fileSaveComplete clears the flag.
        if (mFileSaveInProgress) {
            Log.w(TAG, "HEY: file save is already in progress");
            return;
        }

        // The button is disabled until the encoder and output surface are ready.
        mFileSaveInProgress = true;
        updateControls();

        String filepath = CommonFunction.getVideoSavePath();
        File file = new File(filepath);

        // A missing save directory rolls the flag back, so capture becomes possible again at once.
        if (!file.exists()) {
            Log.d("error", "保存路径不存在");
            mFileSaveInProgress = false;
            updateControls();
            return;
        }

        long timeStamp = System.currentTimeMillis();
        // The pattern includes milliseconds, so two saves within the same second still get
        // different names.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日-HH时mm分ss秒SSS");
        mSaveTime = sdf.format(new Date(timeStamp));
        String fileName = mSaveTime + ".mp4";
        mOutputFile = new File(file.getAbsolutePath(), fileName);

        // Asynchronous; the result comes back through MainHandler as MSG_FILE_SAVE_COMPLETE and
        // then to fileSaveComplete.
        mCircEncoder.saveVideo(mOutputFile);
    }

    /**
     * Reads back the frame now on the display surface into a jpg named after the argument; the
     * display surface is made current first because saveFrame reads from the current context.
     */
    private void getVideoThumb(String mVideoFilePathName) {
        try {
            String strThumbFileName = CommonFunction.getVideoSavePath() + "/" + mVideoFilePathName + ".jpg";
            File strThumbFile = new File(strThumbFileName);

            mDisplaySurface.makeCurrent();
            mDisplaySurface.saveFrame(strThumbFile, mTmpMatrix);
            mDisplaySurface.swapBuffers();

        } catch (IOException ioe) {
            ioe.printStackTrace();
        }
    }

    /**
     * File save has completed.  We can't make changes to the Button, because we could be in
     * the middle of recording a new candidate file.
     */
    private void fileSaveComplete(int status) {
        Log.d(TAG, "fileSaveComplete " + status);
        // Each completion must match a clickCapture that set the flag.
        if (!mFileSaveInProgress) {
            throw new RuntimeException("WEIRD: got fileSaveCmplete when not in progress");
        }

        // Clearing the flag lets drawFrame resume feeding the encoder from the next frame on.
        mFileSaveInProgress = false;
        updateControls();

        TextView tv = (TextView) findViewById(R.id.recording_text);
        tv.setText(getString(R.string.nowRecording));

        String str;
        // Status 0 means the encoder wrote the file; any other value is shown in the failure
        // toast.
        if (status == 0) {
            str = getString(R.string.recordingSucceeded);

            playCallSounds();

            // 生成缩略图
            getVideoThumb();

            // amapLocation is set by the AMap listener once a fix has arrived.
            if (amapLocation != null) {
                // amapLocation is assigned only by the AMap listener, so this JSON is written only
                // in AMap mode after a successful fix. The adcode is stored under "city", and the
                // file stem matches the mp4.
                try {
                    JSONObject json = new JSONObject();
                    json.put("lati", "" +amapLocation.getLatitude());
                    json.put("longi", "" + amapLocation.getLongitude());
                    json.put("street", amapLocation.getStreet());
                    json.put("city", amapLocation.getAdCode());

                    String filePathName = CommonFunction.getVideoSavePath() + "/" + mSaveTime + ".json";

                    CommonFunction.saveJsonFile(filePathName, json.toString());

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }



        } else {
            str = getString(R.string.recordingFailed, status);
        }

        Toast toast = Toast.makeText(this, str, Toast.LENGTH_SHORT);
        toast.show();
    }

    /**
     * The amount of buffered video has changed.  Update the text.
     */
    private void updateBufferStatus(long durationUsec) {
        // Microseconds to seconds; for example 15000000 becomes 15.0.
        mSecondsOfVideo = durationUsec / 1000000.0f;
        updateControls();
    }

    // SurfaceHolder.Callback
    @Override           // will be called on UI thread
    public void surfaceCreated(SurfaceHolder holder) {
        // Without a camera there is nothing to preview or encode, so no EGL objects are created.
        if (mCamera == null) {
            // Camera isn't available, we're just a static image.  No need to record.
            return;
        }

        // The recordable flag requests an EGL config that can also render into the encoder's input
        // surface.
        mEglCore = new EglCore(null, EglCore.FLAG_RECORDABLE);
        mDisplaySurface = new WindowSurface(mEglCore, holder.getSurface(), false);
        // Context must be current before the GL program and texture below are created.
        mDisplaySurface.makeCurrent();

        mTexProgram = new Texture2dProgram(Texture2dProgram.ProgramType.TEXTURE_EXT);
        mFullFrameBlit = new FullFrameRect(mTexProgram);
        mTextureId = mFullFrameBlit.createTextureObject();
        mCameraTexture = new SurfaceTexture(mTextureId);
        mRect = new Sprite2d(mFullFrameBlit.getDrawable2d());
        mRect.setTexture(mTextureId);
        // Each new camera frame triggers onFrameAvailable, which queues a drawFrame on the UI
        // thread.
        mCameraTexture.setOnFrameAvailableListener(this);

        Log.d(TAG, "starting camera preview");
        try {
            mCamera.setPreviewTexture(mCameraTexture);
        } catch (IOException ioe) {
            throw new RuntimeException(ioe);
        }
        mCamera.startPreview();

        // TODO: adjust bit rate based on frame rate?
        // TODO: adjust video width/height based on what we're getting from the preview?
        //       (can we guarantee that camera preview size is compatible with AVC video?)
        try {
            // Bit rate is 6800 per pixel of the shorter side; for 1920x1080 that is 1080 * 6800 =
            // 7344000 bps.
            int actBitRate = 6800;
            actBitRate = Math.min(VIDEO_HEIGHT, VIDEO_WIDTH) * actBitRate;
            // Frame rate uses integer division, so 24000 gives 24 and 29970 gives 29.
            mCircEncoder = new CircularEncoder(VIDEO_WIDTH, VIDEO_HEIGHT, actBitRate,
                    mCameraPreviewThousandFps / 1000, RECORDING_LENGTH, mHandler);
        } catch (IOException ioe) {
            throw new RuntimeException(ioe);
        }
        // Encoder input can only be wrapped once the encoder exists, so this follows its
        // construction.
        mEncoderSurface = new WindowSurface(mEglCore, mCircEncoder.getInputSurface(), true);

        updateControls();
    }

    // SurfaceHolder.Callback
    @Override           // will be called on UI thread
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        Log.d(TAG, "surfaceChanged fmt=" + format + " size=" + width + "x" + height +
                " holder=" + holder);
    }

    // SurfaceHolder.Callback
    @Override           // will be called on UI thread
    public void surfaceDestroyed(SurfaceHolder holder) {


        // Teardown of the GL state happens in onPause, not here.
        Log.d(TAG, "surfaceDestroyed holder=" + holder);
    }

    // SurfaceTexture.OnFrameAvailableListener; runs on arbitrary thread
    @Override
    public void onFrameAvailable(SurfaceTexture surfaceTexture) {
        // Runs on an arbitrary thread, so only a message is posted; drawFrame then runs on the UI
        // thread, where the EGL context was made current.
        mHandler.sendEmptyMessage(MainHandler.MSG_FRAME_AVAILABLE);
    }

    /**
     * Draws a frame onto the SurfaceView and the encoder surface.
     * <p>
     * This will be called whenever we get a new preview frame from the camera.  This runs
     * on the UI thread, which ordinarily isn't a great idea -- you really want heavy work
     * to be on a different thread -- but we're really just throwing a few things at the GPU.
     * The upside is that we don't have to worry about managing state changes between threads.
     * <p>
     * If there was a pending frame available notification when we shut down, we may still be
     * got called here.
     */
    private void drawFrame() {
        // Messages queued before onPause can still arrive after mEglCore has been cleared.
        if (mEglCore == null) {
            Log.d(TAG, "Skipping drawFrame after shutdown");
            return;
        }

        // Latch the latest frame.  If there isn't anything new, we'll just re-use whatever
        // was there before.
        mDisplaySurface.makeCurrent();
        // Needs the context that owns mTextureId to be current, which is why the display surface
        // is made current first.
        mCameraTexture.updateTexImage();
        mCameraTexture.getTransformMatrix(mTmpMatrix);

        SurfaceView sv = (SurfaceView) findViewById(R.id.continuousCapture_surfaceView);
        // Display viewport is the view's size, while the encoder pass below uses the video size.
        GLES20.glViewport(0, 0, sv.getWidth(), sv.getHeight());
        mFullFrameBlit.drawFrame(mTextureId, mTmpMatrix);
        mDisplaySurface.swapBuffers();

        // Send it to the video encoder.
        if (!mFileSaveInProgress) {
            mEncoderSurface.makeCurrent();
            GLES20.glViewport(0, 0, VIDEO_WIDTH, VIDEO_HEIGHT);

            // Translating to the center, rotating 180 degrees about z and translating back maps a
            // texture coordinate (u,v) to (1-u,1-v); for example (0.2,0.3) becomes (0.8,0.7). Only
            // the encoded copy is turned, because the display was already drawn.
            if (_mDirect == 180) {///旋转画面进行录制
                Matrix.translateM(mTmpMatrix, 0, 0.5f, 0.5f, 0.0f);
                Matrix.rotateM(mTmpMatrix, 0, 180.0f, 0.0f, 0.0f, 1.0f);
                Matrix.translateM(mTmpMatrix, 0, -0.5f, -0.5f, 0.0f);
            }

            mFullFrameBlit.drawFrame(mTextureId, mTmpMatrix);

            // Tells the encoder to drain output before this frame is submitted.
            mCircEncoder.frameAvailableSoon();
            // Camera timestamp in nanoseconds becomes the frame's presentation time, so playback
            // follows the real capture timing.
            mEncoderSurface.setPresentationTime(mCameraTexture.getTimestamp());
            mEncoderSurface.swapBuffers();
        }
    }

    /**
     * Adds a bit of extra stuff to the display just to give it flavor.
     */
    private static void drawExtra(int frameNum, int width, int height) {
        // We "draw" with the scissor rect to clear a small square.
        switch (frameNum % 3) {
            case 0:
                GLES20.glClearColor(1.0f, 0.0f, 0.0f, 1.0f);
                break;
            case 1:
                GLES20.glClearColor(0.0f, 1.0f, 0.0f, 1.0f);
                break;
            case 2:
                GLES20.glClearColor(0.0f, 0.0f, 1.0f, 1.0f);
                break;
        }

        int xpos = (int) (width * ((frameNum % 100) / 100.0f));
        // Scissor test limits glClear to the small square; it is disabled again so that later
        // draws are not clipped.
        GLES20.glEnable(GLES20.GL_SCISSOR_TEST);
        GLES20.glScissor(xpos, 0, width / 32, height / 32);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        GLES20.glDisable(GLES20.GL_SCISSOR_TEST);
    }

    private final void startOrientationChangeListener() {
        android.util.Log.i("TAG", "TAG");
        mOrientationListener = new OrientationEventListener(this) {
            @Override
            public void onOrientationChanged(int i) {
                L.i("rotation=" + i);
                if (mCamera == null) {
                    return;
                }
                // Readings from 45 to 134 select the flipped recording, and 225 to 314 select the
                // normal one. Other readings, including the unknown value -1, leave _mDirect
                // unchanged.
                if (i >= 45 && i < 135) {
                    if (i != _mRotation) {
                        _mRotation = i;
                        _mDirect = 180;
                        showUI(_mDirect);
                    }
                } else if (i >= 225 && i < 315) {
                    if (i != _mRotation) {
                        _mRotation = i;
                        _mDirect = 0;
                        showUI(_mDirect);
                    }
                }
            }
        };
        mOrientationListener.enable();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Must run before the looper is gone; it uses the same SPUtils.useMap branch as
        // initLocation.
        destroyLocation();

        mWpEventManager.send("wp.stop", "{}", null, 0, 0);
        if (soundPool != null) {
            soundPool.release();
        }
    }

    public void onResultClick(View v) {
        this.finish();
    }

    /**
     * Static, and holds the activity only weakly, so delayed blink messages do not keep a finished
     * activity in memory.
     */
    private static class MainHandler extends Handler implements CircularEncoder.Callback {
        public static final int MSG_BLINK_TEXT = 0;
        public static final int MSG_FRAME_AVAILABLE = 1;
        public static final int MSG_FILE_SAVE_COMPLETE = 2;
        public static final int MSG_BUFFER_STATUS = 3;

        private WeakReference<ContinuousCaptureActivity> mWeakActivity;

        public MainHandler(ContinuousCaptureActivity activity) {
            mWeakActivity = new WeakReference<ContinuousCaptureActivity>(activity);
        }

        // CircularEncoder.Callback, called on encoder thread
        @Override
        public void fileSaveComplete(int status) {
            // Called on the encoder thread; the status travels in arg1 so the UI thread can handle
            // it.
            sendMessage(obtainMessage(MSG_FILE_SAVE_COMPLETE, status, 0, null));
        }

        // CircularEncoder.Callback, called on encoder thread
        @Override
        public void bufferStatus(long totalTimeUsec) {
            // A long does not fit in one int argument, so it is split into its high and low 32
            // bits. For example 0x100000000 becomes arg1 1 and arg2 0.
            sendMessage(obtainMessage(MSG_BUFFER_STATUS,
                    (int) (totalTimeUsec >> 32), (int) totalTimeUsec));
        }

        @Override
        public void handleMessage(Message msg) {
            int what = msg.what;

            ContinuousCaptureActivity activity = mWeakActivity.get();
            if (activity == null) {
                Log.d(TAG, "Got message for dead activity");
                return;
            }

            switch (what) {
                case MSG_BLINK_TEXT: {
                    TextView tv = (TextView) activity.findViewById(R.id.recording_text);

                    // Attempting to make it blink by using setEnabled() doesn't work --
                    // it just changes the color.  We want to change the visibility of the
                    // text element.
                    int visibility = tv.getVisibility();
                    if (visibility == View.VISIBLE) {
                        visibility = View.INVISIBLE;
                    } else {
                        visibility = View.VISIBLE;
                    }
                    tv.setVisibility(visibility);

                    // Text is shown for 1000 ms and hidden for 200 ms, and each message schedules
                    // the next one.
                    int delay = (visibility == View.VISIBLE) ? 1000 : 200;
                    sendEmptyMessageDelayed(MSG_BLINK_TEXT, delay);
                    break;
                }
                case MSG_FRAME_AVAILABLE: {
                    activity.drawFrame();
                    break;
                }
                case MSG_FILE_SAVE_COMPLETE: {
                    activity.fileSaveComplete(msg.arg1);
                    break;
                }
                case MSG_BUFFER_STATUS: {
                    // Masking the low word stops sign extension when its top bit is set, for
                    // example when arg2 is negative.
                    long duration = (((long) msg.arg1) << 32) |
                            (((long) msg.arg2) & 0xffffffffL);
                    activity.updateBufferStatus(duration);
                    break;
                }
                default:
                    // Only the four message codes above are ever sent.
                    throw new RuntimeException("Unknown message " + msg.what);
            }
        }
    }

    public class ScaleGestureListener implements ScaleGestureDetector.OnScaleGestureListener {

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            //当前手势的缩放倍数，如果用户继续放大将连续返回增大的scale
            float sc = detector.getScaleFactor();
            // Returning false from onScale keeps the factor measured from the start of the
            // gesture. Pinching in scales the start value: old 10 at factor 0.9 gives 10 * 0.7 =
            // 7.
            if (sc < 1.0) {
                // 缩小
                double a = sc - 0.2;
                int progress = (int)(oldzoomvalue * a);
                mZoomBar.setProgress(progress);
            } else {
                // 放大
                int newProgress = (int)(mZoomBar.getMax() * (float) (sc / 5 - 0.2));

                newProgress += oldzoomvalue;

                mZoomBar.setProgress(newProgress);
            }

            return false;
        }

        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            // Returning true is what lets the detector deliver onScale and onScaleEnd for this
            // gesture.
            oldzoomvalue = mZoomBar.getProgress();

            mZoomBar.setVisibility(View.VISIBLE);

            return true;
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {
            mZoomBar.setVisibility(View.GONE);
            // Final zoom is saved so that openCamera restores it next time.
            SharedPreferences mPrefs = getApplication().getSharedPreferences(
                    "APP_PARAMS_SETING", Activity.MODE_PRIVATE);
            if (mPrefs != null) {
                SharedPreferences.Editor editor = mPrefs.edit();
                editor.putInt("CaptionScale", mZoomBar.getProgress());
                editor.apply();
            }
        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only pinch gestures are handled here; other touches pass through the detector unused.
        return mScaleGestureDetector.onTouchEvent(event);
    }

    @Override
    public void onStatusUpdate(String provider, int status, String desc) {

    }

    private void initLocation() {
        // 地图切换
        if (SPUtils.useMap == 0) {
            mThread = new HandlerThread("ContinuousCaptureActivity", HandlerThread.NORM_PRIORITY);
            mThread.start();
            mTHandler = new Handler(mThread.getLooper());
            mLocationManager = TencentLocationManager.getInstance(this);
            final TencentLocationRequest request = TencentLocationRequest.create();
            request.setInterval(6000);
            mTHandler.post(new Runnable() {
                @Override
                public void run() {
                    mLocationManager.requestLocationUpdates(request, ContinuousCaptureActivity.this);
                }
            });
        } else {
            try {
                // AMap requires these privacy calls before a client is constructed.
                AMapLocationClient.updatePrivacyShow(this, true, true);
                AMapLocationClient.updatePrivacyAgree(this, true);
                mlocationClient = new AMapLocationClient(this);
                //初始化定位参数
                mLocationOption = getDefaultOption();
                //设置定位参数
                mlocationClient.setLocationOption(mLocationOption);
                // 设置定位监听
                mlocationClient.setLocationListener(locationListener);
                mlocationClient.startLocation();
            } catch (Exception e) {}
        }
    }

    @Override
    public void onLocationChanged(TencentLocation tencentLocation, int error, String s) {
        // Fixes go to SPUtils rather than to a field, so fileSaveComplete writes no JSON in this
        // mode. The adcode is stored both as the city and as the city code.
        if (error == TencentLocation.ERROR_OK) {
            if (tencentLocation.getadCode() != null) {
                Constant.putCity(tencentLocation.getadCode());
                Constant.putCityCode(tencentLocation.getadCode());
                SPUtils.put(this, "videocity", tencentLocation.getadCode() + "");
            }

            SPUtils.put(this, "lati", tencentLocation.getLatitude() + "");
            SPUtils.put(this, "longi", tencentLocation.getLongitude() + "");
            if(tencentLocation.getStreet()!=null){
                SPUtils.put(this, "street", tencentLocation.getStreet() + "");
            }
            if(tencentLocation.getDistrict()!=null){
                SPUtils.put(this, "videoDistrictText", tencentLocation.getDistrict() + "");
            }

            if(tencentLocation.getCity()!=null){
                SPUtils.put(this, "videocityText", tencentLocation.getCity() + "");
            }

        } else {
            Toast.makeText(this, "获取定位失败", Toast.LENGTH_SHORT).show();
        }
    }

    private void destroyLocation() {
        if (SPUtils.useMap == 0) {
            // Stops updates before quitting the looper they were requested on; clearing mHandler
            // also ends the blink loop.
            mLocationManager.removeUpdates(this);
            mThread.getLooper().quit();

            mHandler.removeCallbacksAndMessages(null);
        } else {
            if (null != mlocationClient) {
                mlocationClient.onDestroy();
                mlocationClient = null;
                mLocationOption = null;
            }
        }
    }

    AMapLocationListener locationListener = new AMapLocationListener() {

        @Override
        public void onLocationChanged(AMapLocation loc) {
            // Only fixes with error code 0 are kept; failed fixes leave the previous one in place.
            if (null != loc) {
                //解析定位结果
                int errorCode = loc.getErrorCode();
                //如果不为零，参考错误码说明文档
                if (0 == errorCode) {
                    //定位成功回调信息，设置相关消息
                    amapLocation = loc;
                }
            }
        }
    };

    //声明AMapLocationClientOption对象
    private AMapLocationClientOption mLocationOption = null;
    //声明mlocationClient对象
    private AMapLocationClient mlocationClient = null;

    private AMapLocationClientOption getDefaultOption() {
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        // Static setter, so the HTTP protocol applies to every AMap client in the process.
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);
        //可选，设置定位参数
        //可选，设置是否使用传感器
        mOption.setSensorEnable(false);
        //可选，设置是否使用缓存定位
        mOption.setLocationCacheEnable(true);
        //可选，设置网络请求超时时间
        mOption.setHttpTimeOut(30000);
        //可选，设置定位间隔
        mOption.setInterval(60000);
        //可选，设置定位模式为高精度模式
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //可选，设置是否gps优先
        mOption.setGpsFirst(true);
        //可选，设置是否单次定位
        mOption.setOnceLocation(true);
        //可选，设置是否返回逆地理地址信息
        mOption.setNeedAddress(true);
        // Overrides the earlier setGpsFirst(true), so GPS is not preferred in the end.
        mOption.setGpsFirst(false);
        //可选，设置是否等待wifi刷新
        mOption.setOnceLocationLatest(false);
        // With setOnceLocation(true), the client delivers one fix per startLocation.
        return mOption;
    }

    private boolean isOpen() {
        //加入gps开关判断
        aLocationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // Only the GPS provider is checked; network location does not count as open.
        if (aLocationManager.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER)) {
            return true;
        }

        return false;
    }

    private void getVideoThumb() {
        // Runs off the UI thread because decoding a video frame is slow. mSaveTime is read when
        // the thread runs, so a new save started before then would change the path.
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                String p = CommonFunction.getVideoSavePath() + "/" + mSaveTime + ".mp4";
                if (new File(p).exists()) {
                    String fileNameNoEx = CommonFunction.getFileName(p);
                    Bitmap thumb = ThumbnailUtils.createVideoThumbnail(p, android.provider.MediaStore.Video.Thumbnails.MINI_KIND);
                    CommonFunction.saveImageToFile(thumb, CommonFunction.getVideoSavePath() + "/" + fileNameNoEx + ".jpg");
                    // Caller asked for the result, so the path is returned and the activity closes
                    // once the thumbnail is written.
                    if (isPublisEnter) {
                        Intent intent = new Intent();
                        intent.putExtra("video", p);
                        setResult(RESULT_OK, intent);
                        ContinuousCaptureActivity.this.finish();
                    }
                }
            }
        });
        t.start();
    }

    private int playCallSounds() {
        try {
            // Returns the stream ID from SoundPool.play, which is 0 if the sound could not play,
            // or -1 if play threw.
            return soundPool.play(outgoing, 1, 1, 1, 0, 1);
        } catch (Exception e) {
            return -1;
        }

    }

    private void showUI(int rotation) {

    }

    private void huanxing() {
        // 初始化EventManager对象
        mWpEventManager = EventManagerFactory.create(this, "wp");
        // 注册自己的输出事件类
        EventListener wpListener = new EventListener() {
            @Override
            public void onEvent(String name, String params, byte[] data, int offset, int length) {
                // Events with no params carry no wake-word data.
                if (params == null) {
                    return;
                }

                try {
                    JSONObject json = new JSONObject(params);
                    if ("wp.data".equals(name)) { // 每次唤醒成功, 将会回调name=wp.data的回调,请从params脱出json数据，里面包含唤醒词的信息
                        // getString throws when "word" is missing, and the catch below turns that
                        // into an AndroidRuntimeException.
                        json.getString("word");
                        // 识别唤醒词之后开始保存视频
                        if (mCircEncoder != null) {
                            clickCapture(null);
                        }
                    }
                } catch (JSONException e) {
                    throw new AndroidRuntimeException(e);
                }
            }
        };

        // 注册输出事件
        mWpEventManager.registerListener(wpListener);

        Map<String, Object> params = new LinkedHashMap<String, Object>();

        // Volume events are turned off, and the keyword model is loaded from the app's assets.
        params.put("accept-audio-volume", false);
        params.put("kws-file", "assets:///WakeUp.bin");

        String json = new JSONObject(params).toString();
        mWpEventManager.send("wp.start", json, null, 0, 0);
    }
}
