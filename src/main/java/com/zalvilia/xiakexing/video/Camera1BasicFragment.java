/*
 * Shows a live back-camera preview through OpenGL ES and keeps feeding the same frames to a video
 * encoder, so a clip can be written on request. When the preview surface is created, an EGL
 * context, an external camera texture, the camera and an AvcEncoder are built. Each new camera
 * frame is sent as a message to MainHandler, which calls drawFrame on the main thread. A capture
 * tap schedules realSaveVideo 7 s later; the encoder's completion callback comes back through
 * MainHandler to fileSaveComplete. Zoom from the seek bar or a pinch reaches the camera as
 * MSG_ZOOM_FLAG messages, and onPause/onResume tear down and rebuild the camera and GL objects.
 */
package com.zalvilia.xiakexing.video;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.SoundPool;
import android.media.ThumbnailUtils;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.OrientationEventListener;
import android.view.ScaleGestureDetector;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.zalvilia.xiakexing.R;
import com.zalvilia.xiakexing.common.CommonFunction;
import com.zalvilia.xiakexing.common.NumberSeekBar;
import com.zalvilia.xiakexing.common.SPUtils;
import com.zalvilia.xiakexing.eventbus.AppEvent;
import com.zalvilia.xiakexing.fragment.BaseFragment;
import com.zalvilia.xiakexing.utils.Utils;
import com.xkx.com.cameravideolib.CameraUtils;
import com.xkx.com.cameravideolib.MediaRecorderConfig;
import com.xkx.com.cameravideolib.gles.EglCore;
import com.xkx.com.cameravideolib.gles.FullFrameRect;
import com.xkx.com.cameravideolib.gles.Sprite2d;
import com.xkx.com.cameravideolib.gles.Texture2dProgram;
import com.xkx.com.cameravideolib.gles.WindowSurface;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Camera preview fragment.  Camera frames are drawn through GLES onto the display surface
 * and, unless a save is in progress, onto the input surface of the video encoder.
 * Video clips are saved on request.
 */
public class Camera1BasicFragment extends BaseFragment{

    private static final String TAG = "";
    /**
     * Clip length in seconds; SaveVideo subtracts 8000 ms from it, so the real save starts 15 *
     * 1000 - 8000 = 7000 ms after the button press.
     */
    private static final int RECORDING_LENGTH = 15;

    /**
     * Passed to openCamera, which asks CameraUtils for a fixed rate of 24 * 1000 = 24000 (frames
     * per thousand seconds).
     */
    private static final int DESIRED_PREVIEW_FPS = 24;
    public static final int MSG_BLINK_TEXT = 11;//文字闪烁
    public static final int MSG_SAVE_REALVIDEO = 12;//实际动作保存视频

    private View view;
    private SurfaceHolder mSurfaceHolder;
    private SurfaceHolder.Callback mSurfaceCallback;
    private boolean mSurfaceAlive;                //预览 Surface 已创建且未销毁
    private AvcEncoder avcEncoder;

    private CallBackInitCameraComplate onInitCameraFun;//摄像头准备完毕回调


    // This is the main thread's Handler, for receiving messages from the
    // camera callback or off-thread encoder.
    private MainHandler mainHandler;

    /**
     * Null whenever the GL objects are torn down; drawFrame checks it to skip queued frames, and
     * onResume checks it to decide whether to rebuild.
     */
    private EglCore mEglCore;
    private WindowSurface mDisplaySurface;  //显示

    private FullFrameRect mFullFrameBlit;       // TEXTURE_EXT --> FBO
    private Texture2dProgram mTexProgram;       // 着色器程序
    private int mTextureId;                     //纹理id
    private SurfaceTexture mCameraTexture;      // 接收从摄像头过来的帧
    /**
     * Wraps the encoder's input surface in the shared EGL context; drawFrame draws into it only
     * while mFileSaveInProgress is false.
     */
    private WindowSurface mEncoderSurface;      //视频编码的ouput


    private OrientationEventListener mOrientationListener;
    public ScaleGestureDetector mScaleGestureDetector;
    private Camera mCamera;

    private TextView mTextView;
    private NumberSeekBar mZoomBar;
    public AMapLocation amapLocation;


    // allocate one of these up front so we don't need to do it every time
    private final float[] mTmpMatrix = new float[16];

    /**
     * Either 0 or 180, written by the orientation listener and read by drawFrame to decide whether
     * encoded frames are turned.
     */
    private int _mDirect = 0;

    /**
     * Zoom step restored from the "CaptionScale" preference (default 3), applied in openCamera and
     * saved again when a pinch ends.
     */
    private int captionScale = 3;
    /**
     * Filled from preferences in fileSaveComplete and handed to EncoderMp4 on the next save, so it
     * stays empty until a first save completes.
     */
    private String city = "";
    int oldzoomvalue = 0;//开始缩放时的zoom值


    /**
     * Set by realSaveVideo when the encoder accepts a save and cleared by fileSaveComplete.
     */
    private boolean mFileSaveInProgress;//实际编码状态,如果正在变保存视频，则不往编码Surface上绘制
    /**
     * Changed only in the setParameters fallback of openCamera; the encoder size is chosen
     * separately in surfaceCreated.
     */
    private int VIDEO_WIDTH = 1920;//视频宽度
    private int VIDEO_HEIGHT = 1080;//视频高度


    private SoundPool soundPool;
    private SoundPool soundSave;

    /**
     * Sound ids returned by SoundPool.load: outgoing plays through soundPool when a save starts,
     * savegoine through soundSave when a save is requested.
     */
    private int outgoing;
    private int savegoine;
    private MediaRecorderConfig mRecorderConfig;
    /**
     * The rate is held in thousandths, so 24 fps is stored as 24000.
     */
    private int mCameraPreviewThousandFps;//相机预览Fps
    private RelativeLayout roundedLayout;
    private TextView roundedText;
    /**
     * Created without a Looper, so it is bound to the thread that constructs the fragment; it
     * drives the blinking label and the delayed real save.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int what = msg.what;
            switch (what){
                case MSG_BLINK_TEXT:
                    int view;
                    // Blink-blink.  Kind of annoying, isn't it?
                    if (mTextView.getVisibility() == android.view.View.VISIBLE) {
                        view = android.view.View.INVISIBLE;
                    } else {
                        view = android.view.View.VISIBLE;
                    }
                    mTextView.setVisibility(view);
                    // The label therefore stays visible for 1000 ms and hidden for 200 ms before
                    // toggling again.
                    int delay = (view == View.VISIBLE) ? 1000 : 200;
                    sendEmptyMessageDelayed(MSG_BLINK_TEXT, delay);
                    break;
                case MSG_SAVE_REALVIDEO://保存视频
                    // obj carries the timestamp file-name key that SaveVideo attached.
                    String fileName = msg.obj.toString();
                    realSaveVideo(fileName);
                    break;
            }
        }
    };

    private RelativeLayout ReParent;
    private int mCurAngle;

    boolean isPublisEnter;



    public static Camera1BasicFragment newInstance() {
        return new Camera1BasicFragment();
    }

    /**
     * Fragment 生命周期
     */


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The fragment needs its arguments set before the view is created; a null bundle fails
        // here.
        Bundle bundle = getArguments();
        mRecorderConfig = bundle.getParcelable("media_recorder_config_key");
        isPublisEnter=bundle.getBoolean("isPublisEnter");
        return inflater.inflate(R.layout.activity_continuous_capture, container, false);
    }

    @Override
    public void onViewCreated( View view, Bundle savedInstanceState) {
        mainHandler = new MainHandler(this);
        mTextView = (TextView) view.findViewById(R.id.recording_text);
        ReParent = (RelativeLayout) view.findViewById(R.id.continuousCapture_parent);
        mZoomBar = (NumberSeekBar) view.findViewById(R.id.tfcZoom_seekbar);

        // The tap only schedules the save; realSaveVideo runs after the delay set in SaveVideo.
        view.findViewById(R.id.capture_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SaveVideo(getFileNameKey());
            }
        });
        view.findViewById(R.id.result_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });

        roundedText= (TextView) view.findViewById(R.id.rounded_text);
        roundedLayout= (RelativeLayout) view.findViewById(R.id.rounded_layout);


        // Flips the "is_open_voice" preference (absent counts as true) and shows the new state;
        // both sound helpers read the same key.
        roundedLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if((boolean)SPUtils.get(getActivity(),"is_open_voice",true)!=true){
                    SPUtils.put(getActivity(),"is_open_voice",true);
                    roundedText.setText("提示音开");
                 }else {
                    SPUtils.put(getActivity(),"is_open_voice",false);
                    roundedText.setText("提示音关");
                }
            }
        });
        // Initial label matches the stored preference, with on as the default.
        if ((boolean)SPUtils.get(getActivity(),"is_open_voice",true)){
            roundedText.setText("提示音开");
        }else {
            roundedText.setText("提示音关");
        }



        // Converts 14 sp to pixels for the seek bar's number text.
        mZoomBar.setTextSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics()));
        // 设置SeekBar拖动事件监听器
        mZoomBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Fires for user drags and for setProgress calls alike (openCamera and the pinch
                // listener), so every progress change reaches setZoom asynchronously through
                // mainHandler.
                Message msg = new Message();
                msg.arg1 = progress;
                msg.what = MainHandler.MSG_ZOOM_FLAG;
                mainHandler.sendMessage(msg);
            }
        });
        mSurfaceView = (SurfaceView)view.findViewById(R.id.continuousCapture_surfaceView);
        mSurfaceHolder = mSurfaceView.getHolder();
        // The callback is kept in a field so onResume can call surfaceCreated directly when the
        // surface survived the pause.
        mSurfaceHolder.addCallback(mSurfaceCallback = new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                mSurfaceAlive = true;
                // Requests a recordable EGL configuration so the one context can draw both to the
                // screen and to the encoder's input surface.
                mEglCore = new EglCore(null, EglCore.FLAG_RECORDABLE);
                mDisplaySurface = new WindowSurface(mEglCore, holder.getSurface(), false);
                // The context must be current before the shader program and texture below are
                // created, since those make GL calls.
                mDisplaySurface.makeCurrent();//设置当前的上下文

                mTexProgram = new Texture2dProgram(Texture2dProgram.ProgramType.TEXTURE_EXT);
                mFullFrameBlit = new FullFrameRect(mTexProgram);
                mTextureId = mFullFrameBlit.createTextureObject();
                // The camera writes frames into this SurfaceTexture, which is bound to the
                // external texture that the TEXTURE_EXT program samples.
                mCameraTexture = new SurfaceTexture(mTextureId);
                mRect = new Sprite2d(mFullFrameBlit.getDrawable2d());
                mRect.setTexture(mTextureId);
                // The listener does no drawing itself; it only posts MSG_FRAME_AVAILABLE so
                // drawFrame runs in MainHandler.
                mCameraTexture.setOnFrameAvailableListener(new SurfaceTexture.OnFrameAvailableListener() {
                    @Override
                    public void onFrameAvailable(SurfaceTexture surfaceTexture) {
                        //在这里通知渲染线程更新图片
                        mainHandler.sendEmptyMessage(MainHandler.MSG_FRAME_AVAILABLE);
                    }
                });

                // Configure the Camera view.
                openCamera(mSurfaceView.getWidth(), mSurfaceView.getHeight(), DESIRED_PREVIEW_FPS);

                Log.d(TAG, "starting camera preview");
                try {
                    // The preview is routed into the texture; a failure here is rethrown unchecked
                    // and stops setup.
                    mCamera.setPreviewTexture(mCameraTexture);
                } catch (IOException ioe) {
                    throw new RuntimeException(ioe);
                }
                mCamera.startPreview();

                // The optional listener is told after preview has started, on every run of this
                // method, including the rebuild from onResume.
                if(onInitCameraFun!=null){
                    onInitCameraFun.onInitCameraComplate();
                }

                // The encoder of the last setup is shut down before it is replaced.
                if (avcEncoder != null) {
                    avcEncoder.stopEncoder();
                }
                /**
                 * 如果相机支持以预览视图的尺寸编码则使用该尺寸，否则使用默认分辨率编码
                 *
                 */
                if(isSupportVideoSize(mSurfaceView.getWidth(),mSurfaceView.getHeight())){  //容错判断
                    avcEncoder = new AvcEncoder(getActivity(), mSurfaceView.getWidth(), mSurfaceView.getHeight(),
                            mRecorderConfig.getVideoBitrate());
                }else {
                    avcEncoder = new AvcEncoder(getActivity(), 1920, 1080,
                            mRecorderConfig.getVideoBitrate());
                }
                // The encoder is started and given mainHandler as its callback before its input
                // surface is wrapped; mEncoderSurface must be set before the first frame message
                // is handled.
                avcEncoder.strartEncoder();
                avcEncoder.setSaveCallBack(mainHandler);
                mEncoderSurface = new WindowSurface(mEglCore, avcEncoder.getmEncoderSurface(), true);
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width,
                                       int height) {
                // Only logs; preview and encoder sizes are fixed when the surface is created.
                Log.d(TAG, "surfaceChanged fmt=" + format + " size=" + width + "x" + height +
                        " holder=" + holder);
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                // Only records that the surface is gone; the GL objects are released in onPause.
                mSurfaceAlive = false;
                Log.d(TAG, "surfaceDestroyed holder=" + holder);
            }
        });
        initView();
        // A ScaleGestureDetector sees no touches by itself; touch events have to be passed to its
        // onTouchEvent for pinch zoom to work.
        mScaleGestureDetector = new ScaleGestureDetector(getActivity(),new ScaleGestureListener());
    }


    /**
     * Returns false when the camera reports no video-size list, and true only on an exact width
     * and height match; mCamera must already be open.
     */
    public  boolean isSupportVideoSize(int width, int height) {
        List<Camera.Size> allSupportedSize = mCamera.getParameters().getSupportedVideoSizes();
        if (allSupportedSize == null) {
            return false;
        }
        for(Camera.Size size : allSupportedSize) {
            if(size.width==width&&size.height==height){
                return true;
            }
        }

        return false;
    }

    /**
     * Each SoundPool plays one stream at a time on the ring stream; load runs asynchronously, so a
     * sound played right after startup may not be ready yet.
     */
    private void initView() {

        soundPool = new SoundPool(1, AudioManager.STREAM_RING, 0);
        soundSave = new SoundPool(1, AudioManager.STREAM_RING, 0);
        outgoing = soundPool.load(getActivity(), R.raw.saveok, 1);
        savegoine = soundSave.load(getActivity(), R.raw.save, 1);

        startOrientationChangeListener(); //定向
        //SharedPreferences相关
        try {
            SharedPreferences sharedPreferences = getActivity().getSharedPreferences("APP_PARAMS_SETING", Activity.MODE_PRIVATE);
            if (sharedPreferences != null) {
                captionScale = sharedPreferences.getInt("CaptionScale", 3);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        mHandler.sendEmptyMessageDelayed(MSG_BLINK_TEXT, 1500);
    }

    /**
     * Only two bands change the direction; other angles, including the unknown value reported when
     * the device lies flat, leave _mDirect as it was.
     */
    private final void startOrientationChangeListener() {
        mOrientationListener = new OrientationEventListener(getActivity()) {
            public int _mRotation;
            @Override
            public void onOrientationChanged(int rotation) {
                // For example a reading of 90 sets 180, a reading of 270 sets 0, and a reading of
                // 10 or 180 changes nothing.
                if (45 <= rotation && rotation < 135) {
                    // Skips showUI when the sensor repeats the exact same reading.
                    if (rotation != _mRotation) {
                        _mRotation = rotation;
                        _mDirect = 180;
                        showUI(_mDirect);
                    }
                } else if (225 <= rotation && rotation < 315) {
                    if (rotation != _mRotation) {
                        _mRotation = rotation;
                        _mDirect = 0;
                        showUI(_mDirect);
                    }
                }
            }
        };
        mOrientationListener.enable();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears pending blink and delayed-save messages so none run after the fragment is gone.
        mHandler.removeCallbacksAndMessages(null);
        mOrientationListener.disable();
        if (avcEncoder != null) {
            avcEncoder.stopEncoder();
        }
    }


    private void getMaxSize() {
        Camera.Parameters parameters = mCamera.getParameters();
    }


    @Override
    public void onResume() {
        super.onResume();
        // A surface kept through the pause gets no new surfaceCreated, so what onPause released
        // is set up again here.
        if (mEglCore == null && mSurfaceAlive) {
            mSurfaceCallback.surfaceCreated(mSurfaceHolder);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        //camera
        releaseCamera();//一定要

        //SurfaceTexture
        if (mCameraTexture != null) {
            mCameraTexture.release();
            mCameraTexture = null;
        }
        //WindowSurface
        if (mDisplaySurface != null) {
            mDisplaySurface.release();
            mDisplaySurface = null;
        }
        if (mEncoderSurface != null) {
            mEncoderSurface.release();
            mEncoderSurface = null;
        }
        //FullFrameRect
        if (mFullFrameBlit != null) {
            mFullFrameBlit.release(false);
            mFullFrameBlit = null;
        }
        //EGLcore
        if (mEglCore != null) {
            // Setting mEglCore to null makes drawFrame skip any frame messages still queued, and
            // lets onResume detect that a rebuild is needed.
            mEglCore.release();
            mEglCore = null;
        }

    }


  /**
   * Opens a camera (Lock hold this way). Sets mCamera.
   *打开摄像头(锁hold这种方式)
   */
    private void openCamera(int desiredWidth, int desiredHeight, int desiredFps) {
        // Precondition: no camera may be held; callers release it first.
        if (mCamera != null) {
            throw new RuntimeException("camera already initialized");
        }
        // Camera.open takes a camera id, so the facing constant is used here as an id number.
        mCamera = Camera.open(Camera.CameraInfo.CAMERA_FACING_BACK);

        if (mCamera == null) {
            Log.d(TAG, "No front-facing camera found; opening default");
            mCamera = Camera.open();    // opens first back-facing camera
        }
        if (mCamera == null) {
            throw new RuntimeException("Unable to open camera");
        }

        Camera.Parameters parms = mCamera.getParameters();
        //获取摄像头最佳预览PreviewSize
        CameraUtils.choosePreviewSize(parms, desiredWidth, desiredHeight);

        // Try to set the frame rate to a constant value.
        mCameraPreviewThousandFps = CameraUtils.chooseFixedPreviewFps(parms, desiredFps * 1000);

        // Give the camera a hint that we're recording video.
        parms.setRecordingHint(true); //设置了一个录制的提示了录制的video
        //聚焦模式
        List<String> FocusModes = parms.getSupportedFocusModes();
        // If any supported mode contains "continuous-video", continuous video focus is selected;
        // otherwise the camera's default mode stays.
        if (FocusModes != null) {
            for (String mode : FocusModes) {
                Log.e("log", mode);
                if (mode.contains("continuous-video")) {
                    parms.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
                }
            }
        }
        // The bar's maximum must be raised to the camera's maximum zoom before setProgress, or a
        // saved value such as 3 would be clamped to 0; setProgress also posts a zoom message.
        int max = parms.getMaxZoom();
        mZoomBar.setMax(max);//zoomSeekBar在创建的时候最大值为0，存在不可操性
        mZoomBar.setProgress(captionScale);
        parms.setZoom(captionScale);
        try {
            // If the camera rejects the parameters, the fallback only records the preview size and
            // the first listed frame rate (30 would become 30000) for later logging.
            mCamera.setParameters(parms);
        } catch (Exception e) {
            Camera.Size ppsfv = parms.getPreviewSize();
            if (ppsfv != null) {
                Log.d(TAG, "Camera preferred preview size for video is " +
                        ppsfv.width + "x" + ppsfv.height);
                VIDEO_WIDTH = ppsfv.width;
                VIDEO_HEIGHT = ppsfv.height;
                List<Integer> fq = parms.getSupportedPreviewFrameRates();
                if (fq != null) {
                    int s = fq.get(0);
                    mCameraPreviewThousandFps = s * 1000;
                }
            }
            e.printStackTrace();
        }

        // Logs the result, for example "1280x720 @24.0fps".
        Camera.Size cSize = parms.getPreviewSize();

        String previewFacts = cSize.width + "x" + cSize.height +
                " @" + (mCameraPreviewThousandFps / 1000.0f) + "fps";
        Log.i(TAG, "Camera config: " + previewFacts);
    }
    /**
     *释放摄像头
     */
    private void releaseCamera() {
        // The null check makes repeated calls harmless, for example onPause after a failed open.
        if (mCamera != null) {
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
            Log.d(TAG, "releaseCamera -- done");
        }
    }

    /**
     * 视频保存完成
     */
    public void fileSaveComplete(int status,String fileName,String saveTime) {
        // status由编码器提供；这在概念上是来自编码器，而不是来自录制流的记录器。
        mFileSaveInProgress=false;
        // Reached through MainHandler after the encoder reports a finished file; the flag cleared
        // just above lets drawFrame feed the encoder again, and the thumbnail is made on its own
        // thread.
        getVideoThumb(fileName);
        // Writes a side file with location fields from preferences; a missing preference becomes
        // an empty string.
        JSONObject jsonObject=new JSONObject();
        try {
            String lati =SPUtils.get(Utils.getContext(), "lati","").toString();
            String longi = SPUtils.get(Utils.getContext(), "longi","").toString();
            String street = SPUtils.get(Utils.getContext(), "street","").toString();
            // Also stored in the city field, which the next EncoderMp4 call receives.
            city = SPUtils.get(Utils.getContext(), "videocity","").toString();
            String vidoecityText = SPUtils.get(Utils.getContext(), "videocityText","").toString();
            jsonObject.put("lati",lati);
            jsonObject.put("longi",longi);
            jsonObject.put("street",street);
            jsonObject.put("city",city);
            jsonObject.put("cityText",vidoecityText);
            // The side file is named by the encoder's save time plus ".json" in the video folder.
            String absoluteJsonPath= CommonFunction.getVideoSavePath()+"/"+saveTime+".json";
            CommonFunction.saveJsonFile(absoluteJsonPath, jsonObject.toString());

            // When opened for publishing, the saved path is posted as an event and the activity is
            // closed after the first completed clip.
            if(isPublisEnter){
                AppEvent.postHasData(AppEvent.Message.succeed, fileName);
                if(getActivity()!=null){
                    getActivity().finish();
                }
            }
            // The toast is shown only while the fragment still has an activity.
            if(getActivity()!=null)
                Toast.makeText(getActivity(),"视频保存完成",Toast.LENGTH_LONG).show();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /***
     * 获取缩略图
     */
    public void getVideoThumb(final String filaname){
        // Thumbnail decoding and writing run on a new thread; nothing is done if the file does not
        // exist, and any exception ends the thread without an image.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    if(new File(filaname).exists()){
                        Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(filaname, MediaStore.Video.Thumbnails.MINI_KIND);
                        // The image is named from CommonFunction.getFileName of the video path
                        // plus ".jpg", in the video folder.
                        String imagepath=CommonFunction.getVideoSavePath()+"/"+CommonFunction.getFileName(filaname)+".jpg";
                        CommonFunction.saveImageToFile(bitmap, imagepath);
                    }
                }catch (Exception e){

                }

            }
        }).start();
    }
    // draw a frame
    private void drawFrame() {
        // Frame messages can still be queued after onPause has released the GL objects.
        if (mEglCore == null) {
            Log.d(TAG, "Skipping drawFrame after shutdown");
            return;
        }

        // Latch the next frame from the camera.
        mDisplaySurface.makeCurrent();
        // Latches the newest camera frame into the texture and reads its texture transform, which
        // must happen with the context current.
        mCameraTexture.updateTexImage();
        mCameraTexture.getTransformMatrix(mTmpMatrix);
        // Fill the SurfaceView with it.
        SurfaceView sv = mSurfaceView;
        int viewWidth = sv.getWidth();
        int viewHeight = sv.getHeight();
        // The viewport covers the whole view; the encoder gets its own viewport below.
        GLES20.glViewport(0, 0, viewWidth, viewHeight);
        //计算的最终顶点位置  将2D纹理映射到全屏quad上，  得到 此时预览surface Rect
        mFullFrameBlit.drawFrame(mTextureId, mTmpMatrix);//如果未启用,resume问题
        mDisplaySurface.swapBuffers();


        // Blit to encoder.
        if (!mFileSaveInProgress) {
            mEncoderSurface.makeCurrent();
            GLES20.glViewport(0, 0, mEncoderSurface.getWidth(), mEncoderSurface.getHeight());

            // Turns texture coordinates 180 degrees around the centre (0.5, 0.5) for the encoder
            // only, since the screen was already drawn: a point at (0.2, 0.3) is sampled from
            // (0.8, 0.7).
            if (_mDirect == 180) {
                Matrix.translateM(mTmpMatrix, 0, 0.5f, 0.5f, 0.0f);
                Matrix.rotateM(mTmpMatrix, 0, 180, 0.0f, 0.0f, 1.0f);
                Matrix.translateM(mTmpMatrix, 0, -0.5f, -0.5f, 0.0f);
            }
            //将编码的Surface盒预览一样
            mFullFrameBlit.drawFrame(mTextureId, mTmpMatrix);
            // The camera frame's timestamp becomes the encoded frame's presentation time.
            mEncoderSurface.setPresentationTime(mCameraTexture.getTimestamp());
            mEncoderSurface.swapBuffers();
        }
    }

    /**
     *
     * 设置zoom
     */
    public void setZoom(int zoomvalue){
        // Any failure is ignored, for example a value outside 0..getMaxZoom or a camera already
        // released by onPause.
        Camera.Parameters p;
        try{
            //设置相机的焦距
            p = mCamera.getParameters();
            p.setZoom(zoomvalue);
            mCamera.setParameters(p);
        }catch (Exception e){

        }

    }
    /**
     * Returns the SoundPool stream id, or -1 when sounds are turned off or play throws; called
     * when the encoder accepts a save.
     */
    private int playCallSounds() {
        if((boolean)SPUtils.get(getActivity(),"is_open_voice",true)!=true){
            return  -1;
        }
        try {
            int play = soundPool.play(outgoing, 1.0f, 1.0f, 1, 0, 1.0f);
            return play;
        } catch (Exception e) {
            return -1;
        }
    }
    /**
     * Same rules as playCallSounds, with the other sound; called as soon as a save is requested.
     */
    private int playSaveSounds() {
        if((boolean)SPUtils.get(getActivity(),"is_open_voice",true)!=true){
            return  -1;
        }
        try {
            int play = soundSave.play(savegoine, 1.0f, 1.0f, 1, 0, 1.0f);
            return play;
        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * Maps a pinch to seek-bar progress; the bar's listener then applies the zoom.
     */
    public class ScaleGestureListener implements ScaleGestureDetector.OnScaleGestureListener {

        /**
         *
         * 缩放比例发生变化的时候的回调
         */
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            // Because onScale returns false, the detector keeps accumulating, so this factor is
            // measured from the start of the gesture.
            float scalevalue = detector.getScaleFactor();
            if (scalevalue < 1) {
                // Shrinking scales the starting zoom by factor - 0.2: with a start of 10 and
                // factor 0.8 the progress becomes 10 * 0.6 = 6.
                int zoomvalue = (int) (oldzoomvalue * (scalevalue - 0.2));
                mZoomBar.setProgress(zoomvalue);
            } else {
                int zoomvalue = oldzoomvalue;
                int maxZoom = mZoomBar.getMax();
                // Growing adds max * (factor / 5 - 0.2): with max 30, start 10 and factor 1.5,
                // cacu = 30 * 0.1 = 3, giving 13; a factor of exactly 1 adds nothing.
                int cacu = (int) (((float) maxZoom) * (float) (scalevalue / 5 - 0.2));
                zoomvalue = zoomvalue + cacu;
                mZoomBar.setProgress(zoomvalue);
            }
            //如果是反向缩小  20%
            //如果是正向 1-6倍
            return false;
        }

        /**
         * 开始缩放的时候的回调
         */
        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            // Stores the starting progress as the base for onScale and shows the bar.
            oldzoomvalue = mZoomBar.getProgress();
            mZoomBar.setVisibility(View.VISIBLE);
            return true;
        }

        /**
         * 缩放动作结束后调用如果记录的 ZoomBar
         */
        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {
            // Hides the bar and saves the final progress as "CaptionScale", which openCamera
            // applies next time.
            mZoomBar.setVisibility(View.GONE);
            int zoomvalue = oldzoomvalue;

            SharedPreferences sharedPreferences = getActivity().getSharedPreferences("APP_PARAMS_SETING", Activity.MODE_PRIVATE);
            if (sharedPreferences != null) {
                SharedPreferences.Editor editor = sharedPreferences.edit();
                zoomvalue = mZoomBar.getProgress();
                editor.putInt("CaptionScale", zoomvalue);
                editor.apply();
            }
        }
    }

    /**
     * Builds a name from year, month, day, hour, minute, second and millisecond, so two presses
     * within the same millisecond get the same key.
     */
    private String getFileNameKey() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日-HH时mm分ss秒SSS");
        long lt = System.currentTimeMillis();
        Date date = new Date(lt);
        String datestr = dateFormat.format(date);
        return datestr;
    }

    /**
     * 保存视频
     * @param filenameDir
     */
    public void SaveVideo(String filenameDir){
        // Each press queues its own delayed message; realSaveVideo ignores those that arrive while
        // a save is still running.
        Message msg=new Message();
        msg.what = MSG_SAVE_REALVIDEO;
        msg.obj = filenameDir;
        // 15 * 1000 - 8000 = 7000 ms delay.
        mHandler.sendMessageDelayed(msg,RECORDING_LENGTH*1000-8000);//提前8s开始保存视频
        Toast.makeText(getActivity(),"正在保存视频...",Toast.LENGTH_LONG).show();
        playSaveSounds();
    }

    /**
     * 实际保存视频
     * @param filenameDir
     */
    public void realSaveVideo(String filenameDir){
        // Ignored while a save is running; it does not queue again.
        if (!mFileSaveInProgress) { //如果此时不处于编码保存状态
            // A false return means the encoder refused the request, shown as saving too often, and
            // the flag stays clear.
            boolean mincount= avcEncoder.EncoderMp4(filenameDir,city); //编码器拒绝时表示保存太过频繁
            if(mincount){
                mFileSaveInProgress = true;//标记当前处于保存视频的阶段，此时不能向编码的Surface上绘制
                playCallSounds();
            }else {
                Toast.makeText(getActivity(),"保存太过频繁",Toast.LENGTH_LONG).show();
            }
        }
    }


    /**
     * The listener fires from surfaceCreated, both on first creation and on the rebuild from
     * onResume.
     */
    public  void setInitCallBack(CallBackInitCameraComplate onInitCameraFun){
        this.onInitCameraFun=onInitCameraFun;
    }


    /**
     * Returns 0 when the parameters cannot be read, for example when no camera is open.
     */
    public float getMaxZoom(){
        int max=0;
        try{
            Camera.Parameters p = mCamera.getParameters();
            max = p.getMaxZoom();
        }catch (Exception e){

        }
        return max;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops a save still waiting for its delay; blink messages are removed in onDestroy.
        mHandler.removeMessages(MSG_SAVE_REALVIDEO);
    }

    /**
     * Implemented by the host to learn when preview has started.
     */
    public interface CallBackInitCameraComplate{
        void onInitCameraComplate();
    }




    /**
     * 内部类
     * Handles frame, zoom and file-save messages on the main thread.
     */
    private static class MainHandler extends Handler implements AvcEncoder.Callback {
        /**
         * Message codes for this handler only; the outer mHandler uses its own codes.
         */
        public static final int MSG_FRAME_AVAILABLE = 1;
        public static final int MSG_FILE_SAVE_COMPLETE = 2;
        public static final int MSG_BUFFER_STATUS = 3;
        public static final int MSG_ZOOM_FLAG=4;
        public static final int MSG_BLINK_TEXT=0;
        /**
         * A weak reference, so queued messages do not keep the fragment alive.
         */
        private WeakReference<Camera1BasicFragment> mWeakActivity;

        public MainHandler(Camera1BasicFragment activity) {
            mWeakActivity = new WeakReference<Camera1BasicFragment>(activity);
        }


        /**
         * 视频保存完成
         */
        @Override
        public void fileSaveComplete(int status,String filename,String savetime) {
            // Turns the encoder's callback into a message, so the fragment's fileSaveComplete runs
            // on this handler's thread.
            Message msg=new Message();
            Bundle bundle=new Bundle();
            bundle.putString("savetime",savetime);
            bundle.putString("fileName",filename);
            bundle.putInt("status",status);
            msg.setData(bundle);
            msg.what=MSG_FILE_SAVE_COMPLETE;
            sendMessage(msg);
        }

        @Override
        public void handleMessage(Message msg) {
            int what = msg.what;
            // Messages that arrive after the fragment has been collected are dropped.
            Camera1BasicFragment activity = mWeakActivity.get();
            if (activity == null) {
                Log.d(TAG, "Got message for dead activity");
                return;
            }

            switch (what) {
                case MSG_FRAME_AVAILABLE:
                    activity.drawFrame();
                    break;
                case MSG_FILE_SAVE_COMPLETE: //视频文件保存完毕，保存缩略图
                    Bundle data = msg.getData();
                    String savetime = data.getString("savetime");
                    String filename = data.getString("fileName");
                    // The file name and save time come from the bundle filled in the callback
                    // above.
                    activity.fileSaveComplete(msg.arg1,filename,savetime); //文件保存
                    break;
                case MSG_BUFFER_STATUS:
                    break;
                case MSG_ZOOM_FLAG: //zoom事件处理
                    activity.setZoom(msg.arg1);
                    break;
                case MSG_BLINK_TEXT:
                    break;
                // Codes not listed above throw.
                default:
                    throw new RuntimeException("Unknown message " + msg.what);
            }
        }
    }

    @Override
    protected void lazyLoad() {

    }

    private SurfaceView mSurfaceView;


    private Sprite2d mRect;

    /**
     * Receives _mDirect, either 0 or 180, whenever the orientation band changes.
     */
    private void showUI(int mode) {

    }
}
