package com.zalvilia.xiakexing.main;

import alximageloader.SelectPhotoAdapter;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.zalvilia.xiakexing.ADActivity;
import com.zalvilia.xiakexing.AlarmWebActivity;
import com.zalvilia.xiakexing.MyInit;
import com.zalvilia.xiakexing.PhotoIllustrationActivity;
import com.zalvilia.xiakexing.MainActivity;
import com.zalvilia.xiakexing.R;
import com.zalvilia.xiakexing.SystemUtil;
import com.zalvilia.xiakexing.UserGuideActivity;
import com.zalvilia.xiakexing.android.MediaFileList;
import com.zalvilia.xiakexing.android.UploadCgFileActivity;
import com.zalvilia.xiakexing.bean.AdBean;
import com.zalvilia.xiakexing.common.CommonFunction;
import com.zalvilia.xiakexing.common.Constant;
import com.zalvilia.xiakexing.common.CustomProgressDialog;
import com.zalvilia.xiakexing.common.DeviceUtils;
import com.zalvilia.xiakexing.common.IURL;
import com.zalvilia.xiakexing.common.L;
import com.zalvilia.xiakexing.common.MyCallback;
import com.zalvilia.xiakexing.common.NetUtils;
import com.zalvilia.xiakexing.common.SPUtils;
import com.zalvilia.xiakexing.dilaog.MessageDialog;
import com.zalvilia.xiakexing.dilaog.PromptValueDialog;
import com.zalvilia.xiakexing.dilaog.PromptValueDialogTwo;
import com.zalvilia.xiakexing.entity.Version;
import com.zalvilia.xiakexing.me.ApproveActivity;
import com.zalvilia.xiakexing.me.ComplaintsActivity;
import com.zalvilia.xiakexing.me.ContactUsActivity;
import com.zalvilia.xiakexing.me.LoginActivity;
import com.zalvilia.xiakexing.utils.ActivityUtils;
import com.zalvilia.xiakexing.utils.AppUtil;
import com.zalvilia.xiakexing.utils.DensityUtils;
import com.zalvilia.xiakexing.utils.DialogUtiles;
import com.zalvilia.xiakexing.utils.LocationUtils;
import com.zalvilia.xiakexing.utils.Utils;
import com.zalvilia.xiakexing.utils.broadcast.BroadcastManage;
import com.zalvilia.xiakexing.utils.dialog.DiaLogHelper;
import com.zalvilia.xiakexing.utils.permissionUtil.PermissionListener;
import com.zalvilia.xiakexing.utils.permissionUtil.PermissionManager;
import com.zalvilia.xiakexing.video.MainRecordActivity;
import com.zalvilia.xiakexing.view.GlideImageLoader;
import com.google.gson.Gson;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;
import com.umeng.message.IUmengCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;
import com.xiaosu.view.text.DataSetAdapter;
import com.xiaosu.view.text.VerticalRollingTextView;
import com.xkx.com.cameravideolib.MediaRecorderConfig;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainCgActivity extends BaseActivity implements PermissionListener {
    private int type;
    private String city;
    String street;
    private boolean progressShow;
    private CustomProgressDialog pd;
    private static int CODE_CAMERA_PICTION = 10;

    private static int CODE_CAMERA_MOVIE = 11;

    private FileOutputStream outputStream;
    private String tmpPath;
    Timer timer;
    Handler _handler;

    /**
     * 腾讯定位管理器
     */
    private TencentLocationManager mLocationManager;
    private InnerLocationListener mLocationListener;
    private LocationUtils mLocationUtils;
    /**
     * 定位客户端类
     */
    private AMapLocationClient locationClient = null;

    /**
     * 定位属性配置类
     */
    private AMapLocationClientOption locationOption = new AMapLocationClientOption();

    /**
     * banner控件
     */
    private Banner banner;

    private boolean isJiaoJingRequest = false;

    private boolean jiaojing = false;

    private String jiaojingValue = "";

    private PushAgent mPushAgent;


    private List<AdBean> list = new ArrayList<>();

    private PromptValueDialog promptDialogShiMing;

    private PromptValueDialog userMessageDialog;


    public static ArrayList<String> mVideoSizelist;

    private ArrayList<TitleEntity> titleList = new ArrayList<>();
    private PermissionManager permissionManager;

    private PromptValueDialogTwo promptValueDialogTitle;


    private int presentPlanIndex = 0;

    @InjectView(R.id.sf_version_bar)
    RelativeLayout barLay;

    @InjectView(R.id.message_num)
    TextView messageNum;
    @InjectView(R.id.urgency_ll)
    TextView urgencyLl;
    @InjectView(R.id.urgency)
    TextView urgencyTxt;
    @InjectView(R.id.cg_center_xia)
    ImageView imageCenterXia;
    @InjectView(R.id.urgency_l2)
    TextView urgencyL2;
    @InjectView(R.id.id_tv_home)
    TextView home;
    @InjectView(R.id.cg_paishe)
    TextView rlPaishe;
    @InjectView(R.id.cg_paizhao)
    TextView imageView;
    @InjectView(R.id.cg_shangchaun)
    LinearLayout llShangchaun;
    @InjectView(R.id.cg_quzhen)
    LinearLayout llQuzhen;
    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.sign_in_text)
    TextView signInText;
    @InjectView(R.id.rollingView)
    VerticalRollingTextView rollingView;
    @InjectView(R.id.cg_solve)
    FrameLayout llSolve;
    @InjectView(R.id.ll_button1)
    TextView llButton1;
    @InjectView(R.id.ll_button2)
    TextView llButton2;
    @InjectView(R.id.ll_button3)
    TextView llButton3;
    @InjectView(R.id.ll_button4)
    TextView llButton4;
    @InjectView(R.id.ll_button5)
    TextView llButton5;
    @InjectView(R.id.sf_city)
    TextView sfCity;
    @InjectView(R.id.sf_version)
    TextView sfVersion;

    private int ScreenWidth, ScreenHeight;

    private BroadcastManage broadcastManage;

    private String[] allPermissions = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO,
    };

    String[] allPermissionsV = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    String[] allPermissionsP = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * Requests banners and the open state for the given ad code, with the stored mobile number;
     * results go to CallBack.
     */
    private void CityOpening(int adCode) {
        String mobile = (String) SPUtils.get(this, "member_mobile", "");
        String url = IURL.getInstance().getCity(String.valueOf(adCode), mobile);
        IURL.getInstance().GetData(this, url, new MyCallback(this, CallBack, false));
    }

    private boolean isVideoSize;

    MyCallback.Myback CallBack = new MyCallback.Myback() {
        @Override
        public void execute(JSONObject object) {
            // The first check only logs; a null response is handled below by marking the city as
            // not open.
            if(object==null){
                Log.e("lzz","权限请求："+object);
            }else{
                Log.e("lzz","权限请求："+object.toString());
            }

            List<AdBean> list = new ArrayList<>();
            if (object == null) {
                // IS_OPEN_CITY true means the city is not opened; ll_button5 shows a "not opened"
                // toast in that case.
                Constant.IS_OPEN_CITY = true;
            } else {
                try {
                    // errcode is compared as text here and as an int below, so both a string "200"
                    // and a number 200 pass.
                    if (object.get("errcode").toString().equals("200")) {
                        JSONObject jsonObject = new JSONObject(object.toString());
                        if (jsonObject.getInt("errcode") == 200) {
                            JSONArray jsonArray = jsonObject.getJSONObject("data").getJSONArray("sygg");
                            if (jsonArray != null) {
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject object1 = jsonArray.getJSONObject(i);
                                    String adImage = object1.getString("adv_image");
                                    String adUrl = object1.getString("adv_url");
                                    list.add(new AdBean(adImage, adUrl));
                                }
                            }
                            // Replaces the shared banner list, which init reads on the next
                            // creation of this activity, and the field list used by banner clicks.
                            Constant.bannerCgList = list;
                            MainCgActivity.this.list = list;
                            List<String> objects = new ArrayList<>();
                            for (int i = 0; i < list.size(); i++) {
                                objects.add(list.get(i).getAdvImage());
                            }
                            MainCgActivity.this.banner.setImages(objects);
                            MainCgActivity.this.banner.start();
                        }

                        // Read outside the int check, so a "200" text code with a non-int errcode
                        // still sets the city state; a missing data object throws and is caught.
                        JSONObject object1 = jsonObject.getJSONObject("data");
                        int cityState = object1.getInt("city_state");
                        // city_state 1 is the only value that marks the city as open; any other
                        // number keeps it closed.
                        if (cityState == 1) {
                            Constant.IS_OPEN_CITY = false;
                        } else {
                            Constant.IS_OPEN_CITY = true;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
    };

    private void startTimer() {
        // Cancels any running timer first so two tasks never flash the image at once.
        if (timer != null) {
            timer.cancel();
        }
        TimerTask timerTask = new TimerTask() {

            @Override
            public void run() {
                // Runs on the Timer thread, so every view change is posted with runOnUiThread.
                // elapsed is never reset, so after 60000 ms every later startTimer cancels on its
                // first tick.
                elapsed += INTERVAL;
                if (elapsed >= TIMEOUT) {
                    // Cancels only this task; the Timer thread stays until timer.cancel is called.
                    cancel();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            imageCenterXia.setImageResource(R.drawable.centerbutton_xia);
                        }
                    });

                } else {
                    // Alternates the two images once per second: elapsed 1000 gives xia2, 2000
                    // gives xia1, and so on.
                    if ((elapsed / 1000) % 2 == 0) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                imageCenterXia.setImageResource(R.drawable.centerbutton_xia1);
                            }
                        });

                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                imageCenterXia.setImageResource(R.drawable.centerbutton_xia2);
                            }
                        });

                    }
                }
            }
        };
        timer = new Timer();
        // First tick after one INTERVAL (1000 ms), then every 1000 ms until TIMEOUT (60000 ms),
        // about 59 flashes.
        timer.scheduleAtFixedRate(timerTask, INTERVAL, INTERVAL);
    }

    /**
     * 计时器时间
     */
    long elapsed;

    static final long INTERVAL = 1000;

    static final long TIMEOUT = 60000;

    private TimeCount time = new TimeCount(60000, 1000);

    /**
     * A non-zero count starts the flashing; zero hides the badge, stops the timer and restores the
     * still image.
     */
    private void showUrgencyTxtcount(int count) {
        if (count != 0) {
            startTimer();
        } else {
            urgencyTxt.setVisibility(View.GONE);
            if (timer != null) {
                timer.cancel();
            }
            imageCenterXia.setImageResource(R.drawable.centerbutton_xia);
        }
    }

    private DiaLogHelper noUoloadHelp = new DiaLogHelper();

    String errMsg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_cg);
        ButterKnife.inject(this);
        // Runs before init, so a first-time AMap client built here is reused by startLocation
        // inside init.
        initLocation();

        mPushAgent = PushAgent.getInstance(this);

        // setTheme after setContentView does not restyle views already inflated.
        setTheme(R.style.ActionSheetStyleiOS7);
        // Push setup waits 1000 ms after creation.
        mHandle.sendEmptyMessageDelayed(0, 1000);
        this.setTiteActionBars();
        tvTitle.setText("侠客行随手拍");
        ScreenWidth = DensityUtils.getWindowWidth(this);
        // Only two thirds of the window height is kept.
        ScreenHeight = DensityUtils.getWindowHeight(this) * 2 / 3;
        list = Constant.bannerCgList;
        MyInit.getInstance().initThings(this);
        init();
        broadcastManage = new BroadcastManage();
        broadcastManage.receiver(this, "action_update_token", new BroadcastManage.onBroadcastListener() {
            @Override
            public void onReceiver() {
                String auth_token = (String) SPUtils.get(MainCgActivity.this, "auth_token", "");
                if (!"".equals(auth_token)) {
                    getUid(auth_token);
                }
                isJiaoJing();
                boolean is_phone_model = (boolean) com.zalvilia.xiakexing.utils.SPUtils.get(MainCgActivity.this, "is_phone_model", false);
                if(!is_phone_model){
                    phoneMoble();
                }
            }
        });
        String city = Constant.getCityName();
        if (city != null) {
            sfCity.setText(city);
        }

        applypermission();
        String authToken = (String) SPUtils.get(this, "auth_token", "");
        if (!"".equals(authToken)) {
            getUid(authToken);
        }
        CheckVersionUpdate();
        getSupportCameraSize();
        isJiaoJing();
        citykaitong();

        boolean is_phone_model = (boolean) com.zalvilia.xiakexing.utils.SPUtils.get(this, "is_phone_model", false);
        if(!is_phone_model){
            phoneMoble();
        }
        if(Constant.SIGN_IN){
            signInText.setEnabled(false);
            signInText.setTextColor(getResources().getColor(R.color.province_line_border));
        }
        promptDialogShiMing = new PromptValueDialog(this, "请继续完成实名认证", R.style.Dialog, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MainCgActivity.this, ApproveActivity.class);
                startActivity(intent);
            }
        });
        promptDialogShiMing.create();
        barLay.setVisibility(View.VISIBLE);

        showCanSelectType();

        // A stored ad code fetches banners at once, before a new location fix; a non-numeric value
        // makes parseInt throw.
        String videoadcode = (String) SPUtils.get(this, "adcode", "");
        if(videoadcode != null){
            if(!videoadcode.isEmpty()){
                CityOpening(Integer.parseInt(videoadcode));
            }

        }
    }

    /**
     * Fetches the feature switches for the current city and stores each one in SPUtils, where the
     * capture and report screens read them.
     */
    public void citykaitong() {
        city = Constant.getCity();
        MyCallback.Myback back = new MyCallback.Myback() {
            @Override
            public void execute(JSONObject jsonObject) {
                L.i("jsonObject=" + jsonObject);
                if (jsonObject != null) {
                    try {
                        int errcode = jsonObject.getInt("errcode");
                        if (errcode == 200) {
                            JSONObject object1 = jsonObject.getJSONObject("data");
                            int paizhao = object1.getInt("paizhao");
                            int jietu = object1.getInt("jietu");
                            int ptime = object1.getInt("ptime");
                            int daolu = object1.getInt("daolu");
                            int paizhaoJJ = object1.getInt("paizhao_jj");
                            // paizhao_xiaofang is read only when jjfb is present, so without jjfb
                            // both are stored as 0 and the fire report stays off.
                            int paizhaoxf = 0;
                            int jjfb = 0;
                            if (object1.has("jjfb")) {
                                paizhaoxf = object1.getInt("paizhao_xiaofang");
                                jjfb = object1.getInt("jjfb");
                            }
                            if (object1.has("huanjing_time")) {
                                int huanjing_time = object1.getInt("huanjing_time");
                                SPUtils.put(MainCgActivity.this, "huanjing_time", huanjing_time);
                            }
                            SPUtils.put(MainCgActivity.this, "paizhao_xiaofang", paizhaoxf);
                            // Flags the server sends as 1/0 are stored as booleans; ptime and
                            // huanjing_time keep their int values.
                            SPUtils.put(MainCgActivity.this, "paizhao", paizhao == 1);
                            SPUtils.put(MainCgActivity.this, "jietu", jietu == 1);
                            SPUtils.put(MainCgActivity.this, "daolu", daolu == 1);
                            SPUtils.put(MainCgActivity.this, "ptime", ptime);
                            SPUtils.put(MainCgActivity.this, "paizhao_jj", paizhaoJJ == 1);
                            SPUtils.put(MainCgActivity.this, "jjfb", jjfb == 1);
                            // Absent keys default to 0, so each jjbj flag is stored as false
                            // rather than left at its previous value.
                            int jiaojing_jjbj = 0;
                            if (object1.has("jiaojing_jjbj")) {
                                jiaojing_jjbj = object1.getInt("jiaojing_jjbj");
                            }
                            SPUtils.put(MainCgActivity.this, "jiaojing_jjbj", jiaojing_jjbj == 1);

                            int chengguan_jjbj = 0;
                            if (object1.has("chengguan_jjbj")) {
                                chengguan_jjbj = object1.getInt("chengguan_jjbj");
                            }
                            SPUtils.put(MainCgActivity.this, "chengguan_jjbj", chengguan_jjbj == 1);

                            int huanjing_jjbj = 0;
                            if (object1.has("huanjing_jjbj")) {
                                huanjing_jjbj = object1.getInt("huanjing_jjbj");
                            }
                            SPUtils.put(MainCgActivity.this, "huanjing_jjbj", huanjing_jjbj == 1);

                            int gaosu_jjbj = 0;
                            if (object1.has("gaosu_jjbj")) {
                                gaosu_jjbj = object1.getInt("gaosu_jjbj");
                            }
                            SPUtils.put(MainCgActivity.this, "gaosu_jjbj", gaosu_jjbj == 1);

                            // Unlike the jjbj flags, these are written only when the key is
                            // present, so a missing key keeps the last stored value.
                            if (object1.has("jiaojing")) {
                                if (object1.getInt("jiaojing") == 1) {
                                    SPUtils.put(MainCgActivity.this, "jiaojing", 1);
                                }else{
                                    SPUtils.put(MainCgActivity.this, "jiaojing", 0);
                                }
                            }

                            if (object1.has("chengguan")) {
                                if (object1.getInt("chengguan") == 1) {
                                    SPUtils.put(MainCgActivity.this, "chengguan",  1);
                                }else{
                                    SPUtils.put(MainCgActivity.this, "chengguan", 0);
                                }
                            }
                            if (object1.has("huanjing")) {
                                if (object1.getInt("huanjing") == 1) {
                                    SPUtils.put(MainCgActivity.this, "huanjing",  1);
                                }else{
                                    SPUtils.put(MainCgActivity.this, "huanjing", 0);
                                }
                            }

                            // A present but empty jjfb_start keeps the old value; only an absent
                            // key clears it to "".
                            if (object1.has("jjfb_start")) {
                                String jjfb_start = object1.getString("jjfb_start");
                                if(jjfb_start.length() > 0){
                                    SPUtils.put(MainCgActivity.this, "jjfb_start",  jjfb_start);
                                }
                            }else{
                                SPUtils.put(MainCgActivity.this, "jjfb_start",  "");
                            }
                            if (object1.has("jjfb_end")) {
                                String jjfb_end = object1.getString("jjfb_end");
                                if(jjfb_end.length() > 0){
                                    SPUtils.put(MainCgActivity.this, "jjfb_end",  jjfb_end);
                                }
                            }else{
                                SPUtils.put(MainCgActivity.this, "jjfb_end",  "");
                            }
                            // For the second window the rule is reversed: an empty value clears
                            // it, and an absent key keeps the old value.
                            if (object1.has("jjfb_start2")) {
                                String jjfb_start = object1.getString("jjfb_start2");
                                if(jjfb_start.length() > 0){
                                    SPUtils.put(MainCgActivity.this, "jjfb_start2",  jjfb_start);
                                }else{
                                    SPUtils.put(MainCgActivity.this, "jjfb_start2",  "");
                                }
                            }
                            if (object1.has("jjfb_end2")) {
                                String jjfb_end = object1.getString("jjfb_end2");
                                if(jjfb_end.length() > 0){
                                    SPUtils.put(MainCgActivity.this, "jjfb_end2",  jjfb_end);
                                }else{
                                    SPUtils.put(MainCgActivity.this, "jjfb_end2",  "");
                                }
                            }
                            if (object1.has("type4")) {

                            }
                            // Re-reads the flags just stored so the selector reflects the new
                            // city.
                            showCanSelectType();

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }
        };

        String mobile = (String) com.zalvilia.xiakexing.utils.SPUtils.get(this, "member_mobile", "");
        String url = IURL.getInstance().citykaitong(city, mobile);
        L.i("url=" + url);
        IURL.getInstance().GetData(this, url, new MyCallback(this, back, false));
    }

    /**
     * Always stores VersionType 2 whatever flags are set; versionList is built but not used
     * further.
     */
    private void showCanSelectType() {
        barLay.setVisibility(View.VISIBLE);
        ArrayList<String> versionList = new ArrayList<>();

        int jiaojing = (int)SPUtils.get(this, "jiaojing", 0);
        int chengguan = (int)SPUtils.get(this, "chengguan", 0);
        int huanjing = (int)SPUtils.get(this, "huanjing", 0);

        if (jiaojing == 1) {
            barLay.setVisibility(View.VISIBLE);
            versionList.add("交通版");
        }
        if (chengguan == 1) {
            barLay.setVisibility(View.VISIBLE);
            versionList.add("城管版");
        }
        if (huanjing == 1) {
            versionList.add("环境版");
        }

        SPUtils.put(this, "VersionType", 2);

    }

    /**
     * Shows the unread count for the authority list; data may come back as a number or as a
     * string, and a string counts as zero.
     */
    private void authUnread() {
        String authToken = (String) SPUtils.get(this, "auth_token", "");
        String url = IURL.getInstance().authUnread(authToken, Constant.getCity(), 1);
        IURL.getInstance().POSTData(this, url, new HashMap<String, String>(), new MyCallback(this, new MyCallback.Myback() {
            @Override
            public void execute(JSONObject jsonObject) {
                if (jsonObject != null) {
                    try {
                        if (jsonObject.get("errcode").toString().equals("200")) {
                            Object object = jsonObject.get("data");
                            if (object instanceof Integer) {
                                showAuthTxt((int) object);
                                Constant.authority_unread = (int) object;
                            } else if (object instanceof String) {
                                showAuthTxt((int) 0);
                                Constant.authority_unread = 0;
                            }
                        } else {
                            showAuthTxt((int) 0);
                            Constant.authority_unread = 0;
                        }
                    } catch (Exception e) {

                    }

                }
            }
        }, false));
    }

    private void showAuthTxt(int authority_unread) {
        if (authority_unread != 0) {
            urgencyLl.setVisibility(View.VISIBLE);
            urgencyLl.setText(String.valueOf(authority_unread));
        } else {
            urgencyLl.setVisibility(View.GONE);
        }
    }


    /**
     * Sets isJiaoJingRequest once any reply arrives, which unlocks the photo button; a null reply
     * throws inside the try and leaves it false.
     */
    private void isJiaoJing() {
        String authToken = (String) SPUtils.get(this, "auth_token", "");
        String url = IURL.getInstance().getPolice(authToken);
        IURL.getInstance().POSTData(this, url, new HashMap<String, String>(), new MyCallback(this, new MyCallback.Myback() {
            @Override
            public void execute(JSONObject jsonObject) {
                isJiaoJingRequest = true;
                try {
                    int errocde = jsonObject.getInt("errcode");
                    if (errocde == 200) {
                        jiaojing = true;
                    } else if (errocde == 400) {
                        jiaojing = false;
                    }
                    jiaojingValue = jsonObject.getString("errmsg");

                    // A "login expired" message clears every stored login field, so
                    // Constant.isLogin is false after this.
                    if (jiaojingValue.contains("登录失效")) {
                        String memberid = SPUtils.get(MainCgActivity.this, "member_id", "").toString();
                        com.zalvilia.xiakexing.utils.SPUtils.put(MainCgActivity.this, "islogin", false);
                        com.zalvilia.xiakexing.utils.SPUtils.put(MainCgActivity.this, "member_images", "");
                        com.zalvilia.xiakexing.utils.SPUtils.put(MainCgActivity.this, "member_avatar", "");
                        com.zalvilia.xiakexing.utils.SPUtils.put(MainCgActivity.this, "member_id", "");
                        com.zalvilia.xiakexing.utils.SPUtils.put(MainCgActivity.this, "auth_token", "");
                        com.zalvilia.xiakexing.utils.SPUtils.put(MainCgActivity.this, "uid", "");
                        com.zalvilia.xiakexing.utils.SPUtils.put(MainCgActivity.this, "member_nickname", "");
                        com.zalvilia.xiakexing.utils.SPUtils.put(MainCgActivity.this, "member_mobile", "");
                        com.zalvilia.xiakexing.utils.SPUtils.put(MainCgActivity.this, "member_plate", "");
                        // the alias removed is the one of the member read before the fields were cleared
                        if (SPUtils.get(MainCgActivity.this, "member_id", "") != null) {
                            L.i("memberid=" + memberid);
                            mPushAgent.deleteAlias("member_id:" + memberid, "message", new UTrack.ICallBack() {
                                @Override
                                public void onMessage(boolean isSuccess, String s) {

                                    L.i("isSuccess=" + isSuccess);

                                }
                            });
                        }
                        // Re-checks the city and opens the login screen when the reply is 200,
                        // because the user is now logged out.
                        MyCallback.Myback back = new MyCallback.Myback() {
                            @Override
                            public void execute(JSONObject jsonObject) {
                                L.i("jsonObject=" + jsonObject);
                                if (jsonObject != null) {
                                    try {
                                        int errcode = jsonObject.getInt("errcode");
                                        if (errcode == 200) {
                                            if (!Constant.isLogin(MainCgActivity.this)) {
                                                ActivityUtils.startActivity(MainCgActivity.this, LoginActivity.class);
                                            }
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }

                            }
                        };
                        String mobile = (String) com.zalvilia.xiakexing.utils.SPUtils.get(MainCgActivity.this, "member_mobile", "");
                        String url = IURL.getInstance().citykaitong(city, mobile);
                        L.i("url=" + url);
                        IURL.getInstance().GetData(MainCgActivity.this, url, new MyCallback(MainCgActivity.this, back, false));
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }, false));

    }

    /**
     * 获取用户的id
     */
    private void getUid(String authToken) {
        String uidUrl = IURL.getInstance().getUID(authToken);
        IURL.getInstance().POSTData(this, uidUrl, new HashMap<String, String>(), new MyCallback(this, new MyCallback.Myback() {
            @Override
            public void execute(JSONObject jsonObject) {
                try {
                    int errocde = jsonObject.getInt("errcode");
                    if (errocde == 200) {
                        // data must be an int; otherwise getInt throws and the stored uid stays as
                        // it was.
                        int uid = jsonObject.getInt("data");
                        SPUtils.put(MainCgActivity.this, "uid", String.valueOf(uid));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, false));
    }


    /**
     * Reports the device model once; the call is skipped after is_phone_model is stored as true.
     */
    private void phoneMoble() {
        String authToken = (String) SPUtils.get(this, "auth_token", "");
        String model = "";
        // Huawei devices map the product code through DeviceUtils to a model name; others send the
        // product code as is.
        if (DeviceUtils.isHUAWEI()) {
            model = DeviceUtils.getHuaweiPhoneModel(SystemUtil.getSystemProduct());
        } else {
            model = SystemUtil.getSystemProduct();
        }
        String mode = model + " " + Build.BRAND;
        String url = IURL.getInstance().getPhoneMobile(mode, authToken);
        IURL.getInstance().POSTData(this, url, new HashMap<String, String>(), new MyCallback(this, new MyCallback.Myback() {
            @Override
            public void execute(JSONObject jsonObject) {
                Log.i("TAG", "TAG");
            }
        }, false));
    }

    private MessageDialog messageWindow;

    /**
     * 接收全局弹框
     */
    private void initGetPopMessage() {
        // Only logged-in users get the global pop-up.
        if(!Constant.isLogin(this))return;
        String showPopMessageUrl = IURL.getInstance().getPopMessage(Constant.getCity());
        Log.i("TAG", showPopMessageUrl);
        IURL.getInstance().GetData(this, showPopMessageUrl, new MyCallback(this, new MyCallback.Myback() {
            @Override
            public void execute(JSONObject jsonObject) {
                Log.i("TAG", jsonObject.toString());
                try {
                    final String errcode = jsonObject.getString("errcode");
                    String errmsg = jsonObject.getString("errmsg");
                    if ("200".equals(errcode)) {
                        JSONObject data = jsonObject.getJSONObject("data");
                        String type = data.getString("type");
                        if ("0".equals(type)) {
                            if (data.has("data")) {
                                JSONObject msdata = data.getJSONObject("data");
                                String title = msdata.getString("title");
                                final String id = msdata.getString("id");
                                // his stays 0 when missing, so a repeat of the same id is never
                                // shown again.
                                int his = 0;
                                try {
                                    his = msdata.getInt("his");
                                } catch (Exception e) {

                                }
                                String content = msdata.getString("content");
                                String pic = msdata.getString("pic");
                                String urls = msdata.getString("urls");
                                // The same message id is shown at most his times: the stored count
                                // is raised by one each time and the dialog is skipped once it
                                // passes his. With his 3, shows happen at counts 1, 2, 3 and stop
                                // at 4.
                                if (SPUtils.get(Utils.getContext(), "message_idcg", "").toString().equals(id)) {
                                    int count = (int) SPUtils.get(Utils.getContext(), "message_count", 1);
                                    count++;
                                    if (count > his) {
                                        return;
                                    }
                                    SPUtils.put(MainCgActivity.this, "message_count", count);
                                } else {
                                    SPUtils.put(MainCgActivity.this, "message_idcg", id);
                                    SPUtils.put(MainCgActivity.this, "message_count", 1);
                                }
                                if (title.length() > 0) {
                                    messageWindow = new MessageDialog(MainCgActivity.this, title, content, R.style.Dialog, pic, urls, new MessageDialog.onClickListener() {
                                        @Override
                                        public void onYes() {
                                            messageWindow.dismiss();
                                            Intent intent = new Intent(MainCgActivity.this, AuthorityDetailsActivity.class);
                                            intent.putExtra("param2", id);
                                            intent.putExtra("param3", true);
                                            startActivity(intent);
                                        }

                                        @Override
                                        public void onNo() {
                                            messageWindow.dismiss();
                                        }
                                    });
                                    // The dialog is shown through runOnUiThread because the
                                    // callback thread is not known here.
                                    MainCgActivity.this.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            messageWindow.create();
                                            messageWindow.show();
                                        }
                                    });

                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }, false));
    }

    /**
     * Opens the camera only when the server reports that the device may be used in the current
     * city.
     */
    private void canDeviceUse() {
        String url = IURL.getInstance().deviceIsUsed(Constant.getCity());
        IURL.getInstance().GetData(this, url, new MyCallback(this, new MyCallback.Myback() {
            @Override
            public void execute(JSONObject jsonObject) {
                Log.i("TAG", jsonObject.toString());
                try {
                    final String errcode = jsonObject.getString("errcode");
                    String errmsg = jsonObject.getString("errmsg");
                    if ("200".equals(errcode)) {

                        CommonFunction.getCameraEvent(MainCgActivity.this);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }));
    }

    /**
     * 获取用户未读提示消息并弹框
     */
    private void readUserPopMessage() {
        String authToken = (String) SPUtils.get(this, "auth_token", "");
        String messageUrl = IURL.getInstance().userUnreadMessage(authToken);
        IURL.getInstance().GetData(this, messageUrl, new MyCallback(this, new MyCallback.Myback() {
            @Override
            public void execute(JSONObject jsonObject) {
                try {
                    String errcode = jsonObject.getString("errcode");
                    String errmsg = jsonObject.getString("errmsg");
                    if ("200".equals(errcode)) {
                        JSONArray data = jsonObject.getJSONArray("data");
                        // Shows only the first unread message; confirming it marks it read, which
                        // fetches the next, so messages appear one after another.
                        if (data != null && data.length() > 0) {
                            JSONObject jsondata = data.getJSONObject(0);
                            final String mid = jsondata.getString("id");
                            String nrong = jsondata.getString("nrong");
                            String messages = "    您关于"+ jsondata.getString("haopai")+"违法的举报线索, 我们温馨提示您：" + nrong;
                            userMessageDialog = new PromptValueDialog(MainCgActivity.this, messages, R.style.Dialog, new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    userMessageDialog.dismiss();
                                    setMessageRead(mid);
                                }
                            });
                            userMessageDialog.create();
                            userMessageDialog.show();
                        }

                    }

                } catch (Exception e) {

                }

            }
        }, false));
    }

    private void setMessageRead(String member_id) {
        String messageUrl = IURL.getInstance().userUnreadMessageSetReaded(member_id);
        IURL.getInstance().GetData(this, messageUrl, new MyCallback(this, new MyCallback.Myback() {
            @Override
            public void execute(JSONObject jsonObject) {
                Log.i("TAG", jsonObject.toString());
                try {
                    String errcode = jsonObject.getString("errcode");
                    String errmsg = jsonObject.getString("errmsg");
                    if ("200".equals(errcode)) {
                        readUserPopMessage();
                    }
                } catch (Exception e) {

                }

            }
        }, false));
    }

    @OnClick({R.id.cg_paishe, R.id.cg_paizhao, R.id.cg_solve, R.id.cg_shangchaun, R.id.cg_quzhen, R.id.cg_center_xia, R.id.ll_button1,
            R.id.ll_button2, R.id.ll_button3, R.id.ll_button4, R.id.ll_button5, R.id.sign_in_text, R.id.ll_jubao, R.id.sf_version})
    @Override
    public void onClick(View view) {
        MyInit myInit = MyInit.getInstance();
        // Every button is blocked until the base permissions are granted.
        if (!myInit.initPremission(this, this)) return;
        switch (view.getId()) {
            case R.id.sf_version:
                jumpSelelctType();
                break;
            case R.id.ll_jubao:
                if (Constant.isLogin(this)) {
                    Constant.JumpToActivity(MainCgActivity.this, ComplaintsActivity.class);
                }else{
                    DialogUtiles.showLoginDialog(this, null);
                }
                break;
            case R.id.cg_paizhao:

                city = Constant.getCity();
                if (!myInit.initPremissionCamera(this, this)) return;

                // The photo button waits until the police check in isJiaoJing has replied.
                if (!isJiaoJingRequest) {
                    Toast.makeText(this, "请稍后...", Toast.LENGTH_LONG).show();
                    return;
                }
                MyCallback.Myback back = new MyCallback.Myback() {
                    @Override
                    public void execute(JSONObject jsonObject) {
                        L.i("jsonObject=" + jsonObject);
                        if (jsonObject != null) {
                            try {
                                int errcode = jsonObject.getInt("errcode");
                                if (errcode == 200) {
                                    if (!Constant.isLogin(MainCgActivity.this)) {
                                        ActivityUtils.startActivity(MainCgActivity.this, LoginActivity.class);
                                    } else {
                                        JSONObject object = jsonObject.getJSONObject("data");

                                        if (object.has("huanjing_time")) {
                                            int huanjing_time = object.getInt("huanjing_time");
                                            SPUtils.put(MainCgActivity.this, "huanjing_time", huanjing_time);
                                        }
                                        // paizhao_xiaofang is read without has(), so a missing key
                                        // throws and no dialog appears.
                                        int paizhaoXF = object.getInt("paizhao_xiaofang");

                                        int daolu = 0;
                                        if(object.has("daolu")){
                                            daolu = object.getInt("daolu");
                                        }
                                        int jj = 0;
                                        if(object.has("paizhao_jj")){
                                            jj = object.getInt("paizhao_jj");
                                        }
                                        boolean jjOpen = jj == 1;
                                        boolean daoluOpen = daolu == 1;
                                        boolean isOpen = paizhaoXF == 1;
                                        checkPaiZhao(jjOpen, daoluOpen, isOpen);
                                    }

                                } else {
                                    errMsg = jsonObject.getString("errmsg");
                                    noUoloadHelp.showDialog(MainCgActivity.this, errMsg, new DiaLogHelper.IDiaLog() {
                                        @Override
                                        public void onSuccess() {
                                            noUoloadHelp.dismiss();
                                            // Jumps to the contact screen once: either the user
                                            // confirms, or the handler posts after 3000 ms.
                                            // Whichever runs first clears _handler so the other
                                            // does nothing.
                                            if(MainCgActivity.this._handler != null){
                                                _handler.removeCallbacksAndMessages(null);
                                                _handler = null;
                                                Constant.JumpToActivity(MainCgActivity.this, ContactUsActivity.class);
                                            }
                                        }

                                        @Override
                                        public void onFailure() {
                                            noUoloadHelp.dismiss();
                                        }
                                    });

                                    // Posts the jump to the contact screen after 3000 ms, even
                                    // when the dialog is left open.
                                    _handler = new Handler();
                                    _handler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            Constant.JumpToActivity(MainCgActivity.this, ContactUsActivity.class);
                                            _handler = null;
                                        }
                                    },3000);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                    }
                };
                String mobile = (String) com.zalvilia.xiakexing.utils.SPUtils.get(this, "member_mobile", "");
                String url = IURL.getInstance().citykaitong(city, mobile);
                L.i("url=" + url);
                IURL.getInstance().GetData(this, url, new MyCallback(this, back, false));

                break;
            case R.id.cg_quzhen:
                String type = Constant.getVersionTypeString(this);
                Intent intent1 = new Intent(this, MediaFileList.class);
                intent1.putExtra("TypeIsGaoSu",false);
                intent1.putExtra("IsMain", true);
                intent1.putExtra("pindao",type);
                startActivity(intent1);
                break;
            case R.id.cg_shangchaun:
                Constant.JumpToActivity(this, PhotoIllustrationActivity.class);
                break;
            case R.id.cg_solve:
                Intent intentUrgentList = new Intent(this, UrgentListActivity.class);
                // Passes "63" as param2 and true as param1 to the urgent list.
                intentUrgentList.putExtra("param2", "63");
                intentUrgentList.putExtra("param1", true);
                startActivity(intentUrgentList);
                break;
            case R.id.ll_button1:
                Constant.JumpToActivity(this, PresentPlanActivity.class);
                break;
            case R.id.ll_button2:
                Intent intentAuthority = new Intent(this, AuthorityActivity.class);
                startActivity(intentAuthority);
                break;
            case R.id.ll_button3:
                if (Constant.isLogin(this)) {
                    Constant.JumpToActivity(this, MessageActivity.class);
                } else {
                    DialogUtiles.showLoginDialog(this, null);
                }
                break;
            case R.id.ll_button4:
                Constant.JumpToActivity(this, PersonalActivity.class);
                break;
            case R.id.cg_paishe:
                checkGoJjfb();
                break;
            case R.id.sign_in_text:
                getSignIn();
                break;
            case R.id.ll_button5:
                if (Constant.IS_OPEN_CITY) {
                    Toast.makeText(this, "该地区尚未开通", Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent(this, UserGuideActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.cg_center_xia:
                break;
            default:
                break;
        }
    }

    public void checkGoJjfb(){
        city = Constant.getCity();
        // The fire report opens only when huanjing_time is 1 and huanjing_jjbj is true; otherwise
        // the "opened from time to time" dialog is shown.
        int huanjing_time  = 0;
        boolean huanjing_jjbj = false;
        huanjing_time = (int)SPUtils.get(this, "huanjing_time", 0);
        huanjing_jjbj = (boolean)SPUtils.get(this, "huanjing_jjbj", false);
        if(huanjing_time == 1 && huanjing_jjbj){
            promptValueDialogTitle = new PromptValueDialogTwo(this, "此举报类型是为配合各地消防部门消除火灾隐患、预防重大消防事故风险的专项整治行动而设立。请您采集到线索后于6个小时内及时上传，并注意此类专项整治行动的起始日期。消防部门将按照规定予以审核并做出相应处理，同时对您的个人信息严格保密。\n" +
                    "请谨慎使用本功能，严禁伪造线索干扰消防部门正常工作。如提供不实信息导致警力浪费，消防部门将依法严格追究您的法律责任！\n", R.style.Dialog, false, new PromptValueDialogTwo.onClickListener() {
                @Override
                public void onYes() {
                    promptValueDialogTitle.dismiss();
                    Intent intentAuthority = new Intent(MainCgActivity.this, AlarmWebActivity.class);
                    // 0x102 is the request code sent to AlarmWebActivity; no branch in
                    // onActivityResult handles it.
                    startActivityForResult(intentAuthority, 0x102);
                }

                @Override
                public void onNo() {
                    promptValueDialogTitle.dismiss();
                }
            });

            promptValueDialogTitle.setTitleValue("警示：");
            promptValueDialogTitle.setNoValue("暂不使用");
            promptValueDialogTitle.setYesValue("同意");
            promptValueDialogTitle.create();
            promptValueDialogTitle.show();
        }else{
            noUoloadHelp.showDialog(this, "该功能将根据当地消防部门的专项行动部署不定期开放", new DiaLogHelper.IDiaLog() {
                @Override
                public void onSuccess() {

                }

                @Override
                public void onFailure() {
                    noUoloadHelp.dismiss();
                }
            });
        }
    }


    public void goJjfb(){
        goRecordVideo();
    }

    /**
     * Camera and audio permissions must both be granted before the server check; each missing one
     * returns early.
     */
    private void goRecordVideo() {
        MyInit myInit = MyInit.getInstance();
        if (!myInit.initPremissionCamera(this, this)) return;
        if (!myInit.initPremissionAudio(this, this)) return;

        MyCallback.Myback back = new MyCallback.Myback() {
            @Override
            public void execute(JSONObject jsonObject) {
                L.i("jsonObject=" + jsonObject);
                if (jsonObject != null) {
                    try {
                        int errcode = jsonObject.getInt("errcode");
                        if (errcode == 200) {
                            if (!Constant.isLogin(MainCgActivity.this)) {
                                ActivityUtils.startActivity(MainCgActivity.this, LoginActivity.class);
                            } else {
                                JSONObject object = jsonObject.getJSONObject("data");
                                int shiping = object.getInt("shiping");
                                int daolu = 0;
                                if(object.has("daolu")){
                                    daolu = object.getInt("daolu");
                                }

                                // shiping 1 opens recording; daolu 1 first checks that recording
                                // is allowed on the current street.
                                if (shiping == 1) {
                                    if(daolu == 1){
                                        checkVideo();
                                    }else{
                                        goRecord();
                                    }

                                } else {
                                    errMsg = "该功能将根据当地消防部门的专项行动部署不定期开放";
                                    checkVideoPolice();
                                }
                            }
                        } else {
                            errMsg = "该功能将根据当地消防部门的专项行动部署不定期开放";
                            checkVideoPolice();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            }
        };
        String mobile = (String) com.zalvilia.xiakexing.utils.SPUtils.get(this, "member_mobile", "");
        String url = IURL.getInstance().citykaitong(city, mobile);
        L.i("url=" + url);
        IURL.getInstance().GetData(this, url, new MyCallback(this, back, false));
    }

    /**
     * Finishes this screen so that selecting a type returns without it on the back stack.
     */
    private void jumpSelelctType() {
        Intent intent = new Intent(this, SelectTypeActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Shows errMsg, so set errMsg before each call; _handler is null on this path, so confirming
     * only closes the dialog.
     */
    private void checkVideoPolice() {
        noUoloadHelp.showDialog(MainCgActivity.this, errMsg, new DiaLogHelper.IDiaLog() {
            @Override
            public void onSuccess() {
                noUoloadHelp.dismiss();
                 if(MainCgActivity.this._handler != null){
                     MainCgActivity.this._handler.removeCallbacksAndMessages(null);
                     MainCgActivity.this._handler = null;
                     Constant.JumpToActivity(MainCgActivity.this, ContactUsActivity.class);
                 }
            }

            @Override
            public void onFailure() {
                noUoloadHelp.dismiss();
            }
        });
    }

    /**
     * Sends street and city both in the URL and as form fields; state 0 shows the server msg, and
     * state 1 records only when network and GPS are on.
     */
    private void checkVideo() {
        String url = IURL.getInstance().UploadAnswer(city, street);
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("keyname", street);
        params.put("city_id", city);
        params.put("type", "1");
        params.put("xinban", "1");
        IURL.getInstance().POSTData(this, url, params, new MyCallback(this, new MyCallback.Myback() {
            @Override
            public void execute(JSONObject jsonObject) {
                if (jsonObject != null) {
                    try {
                        int state = jsonObject.getInt("state");
                        if (state == 0) {
                            errMsg = jsonObject.getString("msg");
                            checkVideoPolice();
                        } else if (state == 1) {
                            if (!NetUtils.isConnected(MainCgActivity.this)) {
                                Toast.makeText(MainCgActivity.this, "当前网络连接异常,请先检查网络", Toast.LENGTH_LONG).show();
                                return;
                            }
                            if (!NetUtils.gpsIsOpen(MainCgActivity.this)) {
                                Toast.makeText(MainCgActivity.this, "当前GPS设置没有打开，请前往设置", Toast.LENGTH_LONG).show();
                                return;
                            }
                            goRecord();

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }
        }, true));
    }

    /**
     * isOpen gates everything; inside it the police check wins over the road check, and with
     * neither set the camera opens directly.
     */
    private void checkPaiZhao(boolean isjj, boolean isDaoLu ,boolean isOpen) {
        if (!isOpen) {
            promptDialog = new PromptValueDialog(this, "该功能目前没有开通", R.style.Dialog, onClickListener);
            promptDialog.create();
            promptDialog.show();
        } else {
            if (isjj) {//是否进行交警判断
                String authToken = (String) SPUtils.get(this, "auth_token", "");
                String url = IURL.getInstance().getPolice(authToken);
                IURL.getInstance().POSTData(this, url, new HashMap<String, String>(), new MyCallback(this, new MyCallback.Myback() {
                    @Override
                    public void execute(JSONObject jsonObject) {
                        isJiaoJingRequest = true;
                        try {
                            int errocde = jsonObject.getInt("errcode");
                            if (errocde == 200) {
                                jiaojing = true;
                                CommonFunction.getCameraEvent(MainCgActivity.this);
                            } else   {
                                jiaojing = false;
                                jiaojingValue = jsonObject.getString("errmsg");
                                noUoloadHelp.showDialog(MainCgActivity.this, jiaojingValue, new DiaLogHelper.IDiaLog() {
                                    @Override
                                    public void onSuccess() {
                                        noUoloadHelp.dismiss();
                                    }

                                    @Override
                                    public void onFailure() {
                                        noUoloadHelp.dismiss();
                                    }
                                });
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }, false));
            } else if (isDaoLu) {
                // street stays null until a location fix or the stored street has been read, so a
                // tap before that reports no location.
                if (street != null) {
                    String url = IURL.getInstance().getCanPhoto(city, street);
                    HashMap<String, String> params = new HashMap<>();
                    params.put("city_id", city);
                    params.put("keyname", street);
                    IURL.getInstance().POSTData(this, url, params, new MyCallback(this, new MyCallback.Myback() {
                        @Override
                        public void execute(JSONObject jsonObject) {
                            try {
                                if (jsonObject != null) {
                                    int state = jsonObject.getInt("state");
                                    if(state == 0){
                                        String msg = jsonObject.getString("msg");
                                        noUoloadHelp.showDialog(MainCgActivity.this, msg, new DiaLogHelper.IDiaLog() {
                                            @Override
                                            public void onSuccess() {
                                                noUoloadHelp.dismiss();
                                            }

                                            @Override
                                            public void onFailure() {
                                                noUoloadHelp.dismiss();
                                            }
                                        });
                                    }else if (state == 1) {
                                        canDeviceUse();
                                    }
                                }else{
                                    promptDialog = new PromptValueDialog(MainCgActivity.this, "拍照功能无法使用", R.style.Dialog, onClickListener);
                                    promptDialog.create();
                                    promptDialog.show();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }, true));
                } else {
                    promptDialog = new PromptValueDialog(this, "未获取到位置信息", R.style.Dialog, onClickListener);
                    promptDialog.create();
                    promptDialog.show();
                }
            } else {
                CommonFunction.getCameraEvent(this);
            }

        }
    }

    /**
     * The vendor check has an empty body, so every device records with the same settings below.
     */
    private void goRecord() {
        if (DeviceUtils.isHUAWEI() || DeviceUtils.isOPPO() || DeviceUtils.isHVIVO()) {

        }

        // Fixed 15 s clip (max equals min) at 1920x1080, 20 fps, 4 Mbit/s (1024*1024*4 = 4194304
        // bit/s).
        MainRecordActivity.goXkxVideoRecorder(this, "",
                new MediaRecorderConfig.Buidler()
                        .fullScreen(false)
                        .setInVideoWidth(0)
                        .setInVideoHeight(0)
                        .setOutVideoWidth(1920)
                        .setOutVideoHeight(1080)
                        .recordTimeMax(15)
                        .recordTimeMin(15)
                        .maxFrameRate(20)
                        .videoBitrate(1024 * 1024 * 4)
                        .captureThumbnailsTime(0)
                        .build(), 0, false);

    }



    private PromptValueDialog promptDialog;


    /**
     * Shared by every promptDialog; it closes whichever dialog was created last.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            promptDialog.dismiss();
        }
    };

    /**
     * 判断用户是否实名认证
     */
    private void isRamename() {
        MyCallback.Myback isRamenameCallBack = new MyCallback.Myback() {
            @Override
            public void execute(JSONObject jsonObject) {
                L.i("isRamename" + jsonObject);
                if (jsonObject != null) {
                    try {
                        int isRamename = jsonObject.getInt("errcode");
                        if (isRamename != 200) {
                            int errmsg = jsonObject.getInt("errmsg");
                            // errmsg is read as an int status: 0 shows the real-name prompt, 2
                            // shows nothing, other values are ignored.
                            if (errmsg == 2) {
                            } else {
                                if (errmsg == 0) {
                                    if (promptDialogShiMing != null) {
                                        promptDialogShiMing.show();
                                    }
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        String token = SPUtils.get(this, "auth_token", "").toString();
        String url = IURL.getInstance().isRamename(token);
        IURL.getInstance().GetData(this, url, new MyCallback(this, isRamenameCallBack, false));
    }

    /**
     * 请求签到的接口
     */
    private void getSignIn() {
        String token = SPUtils.get(this, "auth_token", "").toString();

        String url = IURL.getInstance().getSignInUrl(token);

        HashMap<String, String> map = new HashMap<>();
        Log.i("LZZ", "开始签到");
        IURL.getInstance().POSTData(this, url, map, new MyCallback(this, signInMyBack, true));
    }

    private MyCallback.Myback signInMyBack = new MyCallback.Myback() {

        @Override
        public void execute(JSONObject jsonObject) {
            int errcode = 0;
            String data = "";
            String errmsg = "";

            if (jsonObject != null) {
                try {
                    errcode = jsonObject.getInt("errcode");
                    errmsg = jsonObject.get("errmsg").toString();
                    data = jsonObject.get("data").toString();
                    if (errcode == 200) {
                        errmsg = "签到成功";
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    errmsg = "";
                }
            }

            // Disables sign-in after any reply, including an error or a null reply; a null reply
            // shows an empty toast.
            Constant.SIGN_IN = true;
            signInText.setEnabled(false);
            signInText.setTextColor(getResources().getColor(R.color.province_line_border));
            Toast.makeText(MainCgActivity.this, errmsg, Toast.LENGTH_SHORT).show();
        }
    };

    private ArrayList<String> allVideoSize;

    /**
     * Collects preview sizes that are also video sizes, wider than 640 and in landscape; with
     * 1280x720 and 640x480 offered, only "1280*720" is kept.
     */
    private void getSupportCameraSize() {
        try {
            // Camera.open throws when the camera is busy or missing; the exception is swallowed
            // and allVideoSize stays as it was.
            Camera camera = Camera.open(0);
            List<Camera.Size> pictureSizes = camera.getParameters().getSupportedPreviewSizes();
            StringBuilder stringBuilder = new StringBuilder();
            allVideoSize = new ArrayList<>();
            MainActivity.mVideoSizelist = allVideoSize;
            stringBuilder.append("经过检查您的摄像头，使用后置摄像头您支持的分辨率有：");
            List<Camera.Size> videoSizes = camera.getParameters().getSupportedVideoSizes();
            for (Camera.Size size : pictureSizes) {
                stringBuilder.append(size.width + "*" + size.height + "、");
                if (videoSizes.contains(size)) {
                    if (size.width > 640) {
                        if (size.width > size.height) {
                            allVideoSize.add(size.width + "X" + size.height);
                        }
                    }
                }
            }
            camera.release();
        } catch (Exception e) {

        }
    }

    ArrayList<SelectPhotoAdapter.SelectPhotoEntity> selectedPhotoList = null;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK; request codes 999 and 1000 are handled only on that result.
        if (-1 == resultCode) {
            if (requestCode == CODE_CAMERA_PICTION) {
                urgencyTxt.setVisibility(View.GONE);

            } else if (requestCode == 999) {
                goJjfb();
            } else if (requestCode == 1000) {
                // Always true here, since the outer branch already required resultCode == -1.
                if (-1 == resultCode) {
                    String photoName = "";
                    try{
                        SharedPreferences prefs = getSharedPreferences("Camera", Context.MODE_PRIVATE);
                        if(prefs != null){
                            // Falls back to "file.jpg" when the camera screen saved no name, so
                            // the path built below may point to a file that was never written.
                            photoName = prefs.getString("photoUrl", "file.jpg");
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                    String photoPath = CommonFunction.getPhotoSavePath();
                    File file = new File(photoPath);
                    String path = new File(file, photoName).getAbsolutePath();
                    selectedPhotoList = new ArrayList<>(1);

                    SelectPhotoAdapter.SelectPhotoEntity selectedPhoto = new SelectPhotoAdapter.SelectPhotoEntity();
                    selectedPhoto.url = path;
                    selectedPhotoList.add(selectedPhoto);
                    Intent intent = new Intent(this, UploadCgFileActivity.class);
                    intent.putExtra("selectPhotos", selectedPhotoList);
                    intent.putExtra("isFromCamera", true);
                    intent.putExtra("isBitmap", false);
                    startActivity(intent);

                }

            }
        } else if (resultCode == 999) {
             goJjfb();
         }
    }

    long preTime = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (KeyEvent.KEYCODE_BACK == keyCode) {
            // Two back presses within 2000 ms finish the activity; the first only shows a toast
            // and records the time. Returning true keeps the system from handling the key.
            if (System.currentTimeMillis() - preTime > 2000) {
                Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                preTime = System.currentTimeMillis();
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    private void CheckVersionUpdate() {

        MyCallback.Myback back = new MyCallback.Myback() {


            @Override
            public void execute(JSONObject jsonObject) {
                L.i("CheckVersionUpdate=" + jsonObject);
                if (jsonObject != null) {
                    try {
                        if (jsonObject.get("errcode").toString().equals("200")) {
                            String data = jsonObject.getString("data");
                            Gson gson = new Gson();
                            Version version = gson.fromJson(data, Version.class);
                            float newCode = version.getApp_versions();
                            int currentVersion = AppUtil.getVersionName(MainCgActivity.this);
                            if (currentVersion < newCode) {
                                DialogUtiles.showVersionDialog(MainCgActivity.this, version).show();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        };
        String versionName = "";
        try {
            versionName = this.getApplicationContext().getPackageManager().getPackageInfo(MainCgActivity.this.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String url = IURL.getInstance().getVersionUpdate(1, versionName);
        IURL.getInstance().GetData(this, url, new MyCallback(this, back, false));

    }

    /**
     * Unregisters the token receiver registered in onCreate so it does not outlive the activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (broadcastManage != null) broadcastManage.unregister(this);
    }

    /**
     * Refreshes every badge each time the screen returns; message and urgency counts need a login,
     * the others send the token as stored.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (Constant.isLogin(this)) {
            getMessageNum();
            getUrgencyMessageNum();
        }
        isRamename();
        authUnread();
        fieldUnread();
        suggestUnread();
        feedbackUnread();

        showPresentPlan();
        showAuthTxt(Constant.authority_unread);

    }


    private void feedbackUnread() {
        String authToken = (String) SPUtils.get(MainCgActivity.this, "auth_token", "");
        String feedBackUnread = IURL.getInstance().feedBackUnread(authToken);
        IURL.getInstance().POSTData(MainCgActivity.this, feedBackUnread, new HashMap<String, String>(), new MyCallback(MainCgActivity.this, new MyCallback.Myback() {
            @Override
            public void execute(JSONObject jsonObject) {
                if (jsonObject != null) {
                    try {
                        if (jsonObject.get("errcode").toString().equals("200")) {
                            Object object = jsonObject.get("data");
                            if (object instanceof Integer) {
                                Constant.feedback_unread = (Integer) object;
                            } else if (object instanceof String) {
                                Constant.feedback_unread = (Integer) 0;
                            }
                        } else {
                            Constant.feedback_unread = (Integer) 0;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                showPresentPlan();

            }
        }, false));
    }

    private void suggestUnread() {
        String authToken = (String) SPUtils.get(MainCgActivity.this, "auth_token", "");
        String goodDeedsUnread = IURL.getInstance().goodDeedsUnread(authToken, Constant.getCity(), 2);
        IURL.getInstance().POSTData(MainCgActivity.this, goodDeedsUnread, new HashMap<String, String>(), new MyCallback(MainCgActivity.this, new MyCallback.Myback() {
            @Override
            public void execute(JSONObject jsonObject) {
                if (jsonObject != null) {
                    try {
                        if (jsonObject.get("errcode").toString().equals("200")) {
                            Object object = jsonObject.get("data");
                            if (object instanceof Integer) {
                                Constant.suggest_unread = (Integer) object;
                            } else if (object instanceof String) {
                                Constant.suggest_unread = (Integer) 0;
                            }
                        } else {
                            Constant.suggest_unread = (Integer) 0;
                        }
                    } catch (Exception e) {
                        Log.i("TAG", e.toString());
                    }
                }

                showPresentPlan();
            }
        }, false));
    }

    private void fieldUnread() {
        String authToken = (String) SPUtils.get(MainCgActivity.this, "auth_token", "");
        String shiYeUnread = IURL.getInstance().ShiYeUnread(authToken, Constant.getCity());
        IURL.getInstance().POSTData(MainCgActivity.this, shiYeUnread, new HashMap<String, String>(), new MyCallback(MainCgActivity.this, new MyCallback.Myback() {

            @Override
            public void execute(JSONObject jsonObject) {
                if (jsonObject != null) {
                    try {
                        String errcode = jsonObject.get("errcode").toString();
                        String errmsg = jsonObject.get("errmsg").toString();
                        if (errcode.equals("200")) {
                            JSONObject data = jsonObject.getJSONObject("data");
                            // The keys "6", "7", "8" and "1" fill the success, failure, exposure
                            // and positive counters; one missing key throws and leaves the later
                            // ones unchanged.
                            Constant.success_case_unread = data.getInt("6");
                            Constant.failure_case_unread = data.getInt("7");
                            Constant.exposure_unread = data.getInt("8");
                            Constant.positive_unread = data.getInt("1");
                        }
                    } catch (Exception e) {
                        Log.i("TAG", e.toString());
                    }
                }
                showPresentPlan();

            }
        }, false));
    }

    /**
     * Sums six shared unread counters; any non-zero total shows the dot without a number.
     */
    private void showPresentPlan() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                int sum = Constant.success_case_unread + Constant.failure_case_unread +
                        Constant.exposure_unread + Constant.positive_unread + Constant.suggest_unread + Constant.feedback_unread;
                if (sum != 0) {
                    urgencyL2.setVisibility(View.VISIBLE);
                    urgencyL2.setText("");
                } else {
                    urgencyL2.setVisibility(View.GONE);
                }
            }
        });

    }

    @Override
    public void onPause() {
        super.onPause();
        if (promptDialogShiMing != null) {
            promptDialogShiMing.dismiss();
        }
    }

    /**
     * 获取消息条数
     */
    public void getMessageNum() {
        MyCallback.Myback messageBack = new MyCallback.Myback() {
            @Override
            public void execute(JSONObject jsonObject) {
                L.i("jsonObject=" + jsonObject);
                if (jsonObject != null) {
                    try {
                        if (jsonObject.get("errcode").toString().equals("200")) {
                            JSONObject object = jsonObject.getJSONObject("data");
                            int count = object.getInt("count");
                            if (count == 0) {
                                messageNum.setVisibility(View.GONE);
                            } else {
                                messageNum.setVisibility(View.VISIBLE);
                                messageNum.setText("" + count);
                            }

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }
        };
        String token = SPUtils.get(this, "auth_token", "").toString();
        String messageUrl = IURL.getInstance().getMessageNumUrl(token);
        IURL.getInstance().GetData(this, messageUrl, new MyCallback(this, messageBack, false));
    }

    /**
     * 获取紧急信息条数
     */
    public void getUrgencyMessageNum() {
        MyCallback.Myback messageBack = new MyCallback.Myback() {
            @Override
            public void execute(JSONObject jsonObject) {
                L.i("jsonObject=" + jsonObject);
                if (jsonObject != null) {
                    try {
                        if (jsonObject.get("errcode").toString().equals("200")) {
                            Object object = jsonObject.get("data");
                            if (object instanceof Integer) {
                                showUrgencyTxtcount((int) object);
                            } else if (object instanceof String) {
                                showUrgencyTxtcount((int) 0);
                            }
                        } else {
                            showUrgencyTxtcount((int) 0);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        String token = SPUtils.get(this, "auth_token", "").toString();
        String messageUrl = IURL.getInstance().urgency(Constant.getCity(), token);
        IURL.getInstance().GetData(this, messageUrl, new MyCallback(this, messageBack, false));
    }
    class TitleEntity {
        String title;
        int auth_id;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getAuth_id() {
            return auth_id;
        }

        public void setAuth_id(int auth_id) {
            this.auth_id = auth_id;
        }
    }

    /**
     * An empty list leaves the rolling view as it was.
     */
    private void showTextView1(final List<String> s) {
        if (s.size() == 0) {
            return;
        }
        rollingView.setDataSetAdapter(new DataSetAdapter<String>(s) {
            @Override
            protected String text(final String input) {

                return input;
            }
        });
        rollingView.run();
    }

    private void showTextView0(final List<TitleEntity> titelList) {

        Log.i("TAG", "  size =  " + titelList.size());

        List<String> ss = new ArrayList<>();
        for (int i = 0; i < titelList.size(); i++) {
            ss.add(titelList.get(i).getTitle());
        }
        // Checks the field titleList, not the parameter; both are the same list when called from
        // initVerticalTextview.
        if (titleList.size() == 0) {
            return;
        }
        rollingView.setDataSetAdapter(new DataSetAdapter<String>(ss) {
            @Override
            protected String text(final String input) {

                return input;
            }
        });

        rollingView.setOnItemClickListener(new VerticalRollingTextView.OnItemClickListener() {
            @Override
            public void onItemClick(final VerticalRollingTextView rollingTextView, final int index) {
                // index follows the order of titelList, which matches the order of the strings
                // handed to the adapter.
                String auth = String.valueOf(titelList.get(index).getAuth_id());
                Intent intent = new Intent(MainCgActivity.this, AuthorityDetailsActivity.class);
                intent.putExtra("param2", auth);
                intent.putExtra("param3", true);
                startActivity(intent);
            }
        });

        rollingView.run();
    }

    /**
     * 初始化文字轮播控件
     */
    private void initVerticalTextview() {
        String url = IURL.getInstance().xiaoXiaTiShi(Constant.getCity());
        Log.i("TAG", url);
        IURL.getInstance().GetData(this, url, new MyCallback(this, new MyCallback.Myback() {
            @Override
            public void execute(JSONObject jsonObject) {
                if(jsonObject == null){
                    return;
                }
                Log.i("TAG", jsonObject.toString());
                try {
                    String errcode = jsonObject.getString("errcode");
                    String errmsg = jsonObject.getString("errmsg");
                    if ("200".equals(errcode)) {
                        JSONObject data = jsonObject.getJSONObject("data");
                        String type = data.getString("type");
                        if ("1".equals(type)) {
                            List<String> list = new ArrayList<>();
                            JSONArray jsonArray = data.getJSONArray("data");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                String info = jsonArray.getString(i);
                                list.add(info);
                            }
                            showTextView1(list);
                        } else if ("0".equals(type)) {
                            JSONObject msdata = data.getJSONObject("data");
                            TitleEntity titleEntity = new TitleEntity();
                            titleEntity.setTitle(msdata.getString("title"));
                            titleEntity.setAuth_id(msdata.getInt("id"));
                            // Each call appends, so titles pile up across location fixes and
                            // repeat in the rolling view.
                            titleList.add(titleEntity);
                            showTextView0(titleList);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }, false));
    }

    /**
     * Flashes the centre image by tick like startTimer, but driven by CountDownTimer on the main
     * thread; onFinish restores the still image.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @SuppressLint("NewApi")
        @Override
        public void onFinish() {
            imageCenterXia.setImageResource(R.drawable.centerbutton_xia);
        }

        @SuppressLint("NewApi")
        @Override
        public void onTick(long millisUntilFinished) {
            L.i("time=" + 222);
            // millisUntilFinished counts down, so the even/odd seconds pick between the two images
            // in turn.
            if ((millisUntilFinished / 1000) % 2 == 0) {
                imageCenterXia.setImageResource(R.drawable.centerbutton_xia1);
            } else {
                imageCenterXia.setImageResource(R.drawable.centerbutton_xia2);
            }
        }
    }

    AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            if (aMapLocation != null) {
                L.i("333=" + aMapLocation);
                if(aMapLocation.getAdCode() == null || aMapLocation.getAdCode().isEmpty()){
                    return;
                }
                Constant.putCity(aMapLocation.getAdCode());
                Constant.putCityCode(aMapLocation.getAdCode());
                SPUtils.put(MainCgActivity.this, "lati", "" + aMapLocation.getLatitude());
                SPUtils.put(MainCgActivity.this, "longi", "" + aMapLocation.getLongitude());
                SPUtils.put(MainCgActivity.this, "street", "" + aMapLocation.getStreet());
                SPUtils.put(MainCgActivity.this, "videocityText", "" + aMapLocation.getCity());
                SPUtils.put(MainCgActivity.this, "videoDistrictText", "" + aMapLocation.getDistrict());
                SPUtils.put(MainCgActivity.this, "videocity", "" + aMapLocation.getAdCode());

                // Runs the city check again only when the code differs from the city already held,
                // so a repeat fix for the same city sends no second request.
                if(city != aMapLocation.getAdCode()){
                    city = aMapLocation.getAdCode();
                    citykaitong();
                }


                street = "" + aMapLocation.getStreet();

                // Integer.parseInt throws on a non-numeric ad code; a null or empty code was
                // already rejected above.
                int adCode = Integer.parseInt(aMapLocation.getAdCode());
                CityOpening(adCode);
                // Stops and destroys the client after the first usable fix, so this listener runs
                // once per start; locationClient is null afterwards until startLocation builds a
                // new one.
                stopLocation();
                destroyLocation();
                initVerticalTextview();
                initGetPopMessage();
                readUserPopMessage();
            } else {
                // A null fix also tears the client down, so no retry follows from this listener.
                stopLocation();
                destroyLocation();
            }
        }
    };


    private void init() {
        banner = (Banner) findViewById(R.id.id_banner);

        banner.setImageLoader(new GlideImageLoader());
        banner.setDelayTime(4000);
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // Uses the list read from Constant.bannerCgList in onCreate, or the city's ads once
                // CityOpening has answered; it may be null, and a position past its end throws.
                if (list != null) {
                    if (list.get(position) != null) {
                        String url = list.get(position).getAdvUrl();
                        if (url != null) {
                            if (!"".equals(url)) {
                                Intent intent = new Intent(MainCgActivity.this, ADActivity.class);
                                intent.putExtra("adUrl", url);
                                startActivity(intent);
                            }
                        }
                    }
                }
            }
        });

        if (Constant.bannerCgList != null) {
            List<AdBean> adList = Constant.bannerCgList;
            List<String> objects = new ArrayList<>();
            for (int i = 0; i < adList.size(); i++) {
                objects.add(adList.get(i).getAdvImage());
            }


            banner.setImages(objects);
            banner.start();
        } else {
            // With no cached banners, three copies of a local image fill the banner until
            // CityOpening returns.
            List<Integer> list = new ArrayList<>();
            list.add(R.drawable.main_image_list);
            list.add(R.drawable.main_image_list);
            list.add(R.drawable.main_image_list);
            banner.setImages(list);
            banner.start();
        }

        startLocation();
    }


    /**
     * Push setup runs in steps: 0 enables push, 1 removes the old member alias, 2 adds it again;
     * each step starts the next from its callback.
     */
    @SuppressLint("HandlerLeak")
    Handler mHandle = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0://开启推送

                    mPushAgent.enable(new IUmengCallback() {

                        @Override
                        public void onSuccess() {
                            // Alias steps run only for a logged-in user.
                            if (Constant.isLogin(MainCgActivity.this)) {
                                mHandle.sendEmptyMessage(1);
                            }
                        }

                        @Override
                        public void onFailure(String s, String s1) {

                        }
                    });

                    break;
                case 1:

                    final String member_id = SPUtils.get(MainCgActivity.this, "member_id", "").toString();

                    mPushAgent.deleteAlias("member_id:" + member_id, "message", new UTrack.ICallBack() {
                        @Override
                        public void onMessage(boolean isSuccess, String s) {
                            L.i("isSuccess删除member_id=" + isSuccess + member_id);
                            // Step 2 runs whether or not the removal succeeded.
                            mHandle.sendEmptyMessage(2);
                        }
                    });
                    break;
                case 2:
                    String id = SPUtils.get(MainCgActivity.this, "member_id", "").toString();
                    mPushAgent.addAlias("member_id:" + id, "message", new UTrack.ICallBack() {
                        @Override
                        public void onMessage(boolean isSuccess, String s) {
                            L.i("添加isSuccess=" + isSuccess);
                        }
                    });
                    break;
            }

        }
    };

    /**
     * Privacy consent is recorded before the client is built; AMap client creation throws without
     * it, and any such exception is swallowed here.
     */
    private void startLocation() {
        try {
            AMapLocationClient.updatePrivacyShow(getApplicationContext(), true, true);
            AMapLocationClient.updatePrivacyAgree(getApplicationContext(), true);
            // 设置定位参数
            if (locationClient == null) {
                // Reuses an existing client, so a second start keeps the listener set in
                // initLocation.
                locationClient = new AMapLocationClient(this.getApplicationContext());
            }

            locationClient.setLocationOption(locationOption);
            // 启动定位
            locationClient.startLocation();
        } catch (Exception e) {

        }

    }

    /**
     * Calls straight into locationClient, so it must run before destroyLocation sets the client to
     * null.
     */
    private void stopLocation() {
        // 停止定位
        locationClient.stopLocation();
    }

    /**
     * 销毁定位
     *
     */
    private void destroyLocation() {
        // Also drops locationOption, so startLocation after this passes a null option to the new
        // client.
        if (null != locationClient) {
            locationClient.onDestroy();
            locationClient = null;
            locationOption = null;
        }
    }

    @Override
    public void requestPermissionFailure(String s) {
        Toast.makeText(this, s, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void requestAllPermissionSuccess() {
        initLocation();
    }

    private void initLocation() {
        // Picks the location provider from SPUtils.useMap: 0 uses the Tencent single-fix request,
        // any other value uses the AMap client with the one-shot option.
        if (SPUtils.useMap == 0) {
           String city1 = Constant.getCity();

           street = (String) SPUtils.get(MainCgActivity.this, "street", "");
           if(city1 != null && city1.length() != 0){
               initVerticalTextview();
               initGetPopMessage();
               readUserPopMessage();
               return;
           }

            TencentLocationManager.setUserAgreePrivacy(true);
            mLocationManager = TencentLocationManager.getInstance(getApplicationContext());
            // The listener holds the activity only through a WeakReference, so a fix that arrives
            // after the activity is gone finds null and does nothing.
            mLocationListener = new InnerLocationListener(new WeakReference<MainCgActivity>(this));
            if (null != mLocationManager) {
                TencentLocationRequest request = TencentLocationRequest.create();
                // 使用 GPS 定位
                request.setGpsFirst(true).setGpsFirstTimeOut(5000);
                request.setQQ("10001");
                request.setRequestLevel(3);
                // Asks for one fix delivered on the main looper, so the listener can touch views
                // and fields without posting to the UI thread.
                int err = mLocationManager.requestSingleFreshLocation(request, mLocationListener, Looper.getMainLooper());
                Log.i("TAG", "re: " + err);
            }
        }else{
            try{
                AMapLocationClient.updatePrivacyShow(this.getApplicationContext(), true, true);
                AMapLocationClient.updatePrivacyAgree(this.getApplicationContext(), true);
                destroyLocation();
                locationClient = new AMapLocationClient(this.getApplicationContext());
                // 设置定位参数
                locationClient.setLocationOption(getDefaultOption());
                // 设置定位监听
                locationClient.setLocationListener(locationListener);
                startLocation();
            }catch (Exception e){

            }


        }

    }

    /**
     * One-shot, high-accuracy fix with address data; setNeedAddress is what makes getAdCode,
     * getStreet and getCity filled in the callback.
     */
    private AMapLocationClientOption getDefaultOption(){
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//可选，设置定位模式，可选的模式有高精度、仅设备、仅网络
        mOption.setGpsFirst(false);//可选，设置是否gps优先，只在高精度模式下有效
        mOption.setHttpTimeOut(30000);//可选，设置网络请求超时时间
        // The 60000 ms interval has no effect while setOnceLocation(true) is set.
        mOption.setInterval(60000);//可选，设置定位间隔
        mOption.setNeedAddress(true);//可选，设置是否返回逆地理地址信息
        mOption.setOnceLocation(true);//可选，设置是否单次定位
        mOption.setOnceLocationLatest(false);//可选，设置是否等待wifi刷新
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);//可选， 设置网络请求的协议。可选HTTP或者HTTPS
        mOption.setSensorEnable(false);//可选，设置是否使用传感器
        return mOption;
    }

    /**
     * Forwards results to permissionManager when one exists; it is never assigned in this class.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (permissionManager != null) {
            permissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }


    /**
     * Static so it holds no strong reference to the activity.
     */
    private static class InnerLocationListener implements TencentLocationListener {

        private WeakReference<MainCgActivity> mMainActivityWRF;

        public InnerLocationListener(WeakReference<MainCgActivity> mainActivityWRF) {
            mMainActivityWRF = mainActivityWRF;
        }

        /**
         * 定位回调api
         *
         * @param location
         * @param error
         * @param reason
         */
        @Override
        public void onLocationChanged(TencentLocation location, int error, String reason) {
            // Acts only on a fix with ERROR_OK; any error code or a null location leaves the
            // stored city and street unchanged.
            if (null != mMainActivityWRF && location != null && error == TencentLocation.ERROR_OK) {
                MainCgActivity activity = mMainActivityWRF.get();
                if (null != activity && activity != null) {
                    L.i("333=" + activity);

                    Constant.putCity(location.getadCode());
                    Constant.putCityCode(location.getadCode());
                    activity.street = "" + location.getStreet();

                    SPUtils.put(activity, "longi", "" + location.getLongitude());
                    SPUtils.put(activity, "lati", "" + location.getLatitude());
                    SPUtils.put(activity, "street", "" + location.getStreet());
                    SPUtils.put(activity, "videocityText", "" + location.getCity());
                    SPUtils.put(activity, "videoDistrictText", "" + location.getDistrict());
                    SPUtils.put(activity, "videocity", "" + location.getadCode());
                    // Runs the city check again only when the code differs from the one held, then
                    // stores it so the next fix for that city is skipped.
                    if(activity.city != location.getadCode()){
                        activity.city = location.getadCode();
                        activity.citykaitong();
                    }
                    activity.initVerticalTextview();
                    activity.initGetPopMessage();
                    activity.readUserPopMessage();
                }

            }
        }

        /**
         * 网络请求状态回调api
         *
         * @param name 唯一值，为状态提供者类名
         * @param status 状态码。
         * @param desc   描述。
         */
        @Override
        public void onStatusUpdate(String name, int status, String desc) {
            Log.i("TAG", "name: " + name + "status: " + status + "desc: " + desc);
        }
    }

    public void applypermission(){
    }

    /**
     * Left empty so the back gesture does nothing here; exit goes only through onKeyDown.
     */
    @Override
    public void onBackPressed() {
    }
}
