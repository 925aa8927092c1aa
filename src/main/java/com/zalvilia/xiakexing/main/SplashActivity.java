/*
 * Runs the launch screen. After a one-time privacy consent stored under "is_show_service", it sets
 * up push, injects views and checks the location permission, then takes one fix through either
 * Tencent (SPUtils.useMap == 0) or AMap. A fix stores the city in Constant and SPUtils, after
 * which startingUp shows the ad banner and requests ads, and CityOpening asks whether the city is
 * open. The ad reply triggers citykaitong, which stores the city's feature switches. The paths
 * that move on do so by posting message 16 to handler, and jumpMainActiyty then opens the next
 * screen once, guarded by isJump and by kaitongPending while the switches are still being fetched.
 */
package com.zalvilia.xiakexing.main;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.zalvilia.xiakexing.ADActivity;
import com.zalvilia.xiakexing.App;
import com.zalvilia.xiakexing.MainActivity;
import com.zalvilia.xiakexing.R;
import com.zalvilia.xiakexing.SystemStatusManager;
import com.zalvilia.xiakexing.bean.AdBean;
import com.zalvilia.xiakexing.bean.FirstBanler;
import com.zalvilia.xiakexing.common.Constant;
import com.zalvilia.xiakexing.common.IURL;
import com.zalvilia.xiakexing.common.L;
import com.zalvilia.xiakexing.common.MyCallback;
import com.zalvilia.xiakexing.common.SPUtils;
import com.zalvilia.xiakexing.common.T;
import com.zalvilia.xiakexing.dilaog.PromptValueDialog;
import com.zalvilia.xiakexing.dilaog.PromptValueDialogTwo;
import com.zalvilia.xiakexing.utils.permission.PermissionUtils;
import com.zalvilia.xiakexing.utils.permissionUtil.PermissionListener;
import com.zalvilia.xiakexing.utils.permissionUtil.PermissionManager;
import com.zalvilia.xiakexing.view.GlideImageLoader;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;
import com.umeng.message.PushAgent;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 闪屏
 */
public class SplashActivity extends BaseActivity implements PermissionListener {

    /**
     * Filled by ButterKnife.inject in init, so startingUp and the ad callback, which both use it,
     * only work after init has run.
     */
    @InjectView(R.id.id_banner)
    Banner banner;
    private PermissionManager permissionManager;
    /**
     * Ad code of the current city, set by either location callback or taken from the stored city
     * in startLocation; citykaitong sends it in its request.
     */
    public String cityCode;
    private boolean isBoolean1 , isBoolean2 , isBoolean3,isBoolean4;
    //存放图片中url
    private List<String> mimageData = new ArrayList<>(); // 网络加载的url
    //存放图片url
    private List<String> imageUrlList = new ArrayList<>();
    /**
     * Created in the AMap branch of initLocation and set back to null by destroyLocation when the
     * AMap callback fires.
     */
    private AMapLocationClient locationClient = null;
    private AMapLocationClientOption locationOption = new AMapLocationClientOption();
    private PromptValueDialog promptDialog2,promptDialog3,promptDialog4,promptDialog1;
    /**
     * Held in fields so their own click listeners can dismiss them.
     */
    private PromptValueDialogTwo promptValueDialogTwo,promptValueDialogTitle;
    /**
     * Last parsed ad reply; its errcode decides between filling the banner and a toast with
     * errmsg.
     */
    public FirstBanler mFirstBanler;
    ImageView ivSplash;
    /**
     * Messages run on the main thread. What 16 leads to jumpMainActiyty, and several paths queue
     * it, so that method acts only once and waits while the city-feature reply is pending. What
     * 17 loads the "url" string from the message bundle into ivSplash.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 16) {
                jumpMainActiyty();
            } else if (msg.what == 17) {
                L.i("图片");
                String urlString = msg.getData().getString("url");
                Picasso.with(SplashActivity.this).load(urlString).into(ivSplash);
            }
        }
    };

    AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            //异步返回定位结果
                stopLocation();
                // destroyLocation sets locationClient to null, so the unguarded stopLocation just
                // above has to run before it.
                destroyLocation();
            // A non-null location with a null ad code (a failed fix) makes no ad request and no
            // city check; the splash goes on after 1 s, as on a failed Tencent fix.
            if (aMapLocation != null) {
                if (aMapLocation.getAdCode() != null) {
                    cityCode = aMapLocation.getAdCode();
                    // The ad code goes into Constant both as city and as city code; startingUp
                    // reads it back through Constant.getCity() to build the ad URL.
                    Constant.putCity(aMapLocation.getAdCode());
                    Constant.putCityName(aMapLocation.getCity());
                    Constant.putCityCode(cityCode);
                    //获取定位去请求广告
                    startingUp();

                    // Integer.parseInt throws on a non-numeric ad code; that failure is ignored
                    // and the city check is skipped.
                    try {
                        CityOpening(Integer.parseInt(aMapLocation.getAdCode()));
                    } catch (NumberFormatException e) {
                    }
                } else {
                    handler.sendEmptyMessageDelayed(16, 1000);
                }
            } else {
                // With no location at all, CityOpening sends 0 as the code, so
                // Constant.IS_OPEN_CITY is set from the server's answer for that code.
                CityOpening(0);
                // Yes opens the permission settings and finishes this activity without any jump;
                // No dismisses the dialog and moves on to the next screen 1 s later.
                promptValueDialogTwo = new PromptValueDialogTwo(SplashActivity.this,  "请打开数据网络和定位权", R.style.Dialog,
                        new PromptValueDialogTwo.onClickListener() {
                            @Override
                            public void onYes() {
                                promptValueDialogTwo.dismiss();
                                PermissionUtils.goPermission(SplashActivity.this);

                                finish();
                            }

                            @Override
                            public void onNo() {
                                promptValueDialogTwo.dismiss();
                                handler.sendEmptyMessageDelayed(16, 1000);
                            }

                        });
                if (Build.VERSION.SDK_INT >= 21) {
                    promptValueDialogTwo.create();
                }
                promptValueDialogTwo.show();
            }
        }
    };


    //图片回调
    MyCallback.Myback PublishYouliaoCallBack = new MyCallback.Myback() {
        @Override
        public void execute(JSONObject response) {
            L.i("广告接口请求："+response);

            // A null reply skips the banner but still runs citykaitong and the 2 s message below,
            // so a failed ad request does not hold up the splash.
            if (response != null) {
                Gson gson = new Gson();
                mFirstBanler = gson.fromJson(response.toString(), FirstBanler.class);
                if (mFirstBanler.getErrcode() == 200) {
                    List<FirstBanler.DataBean.KjggBean> kjgg = mFirstBanler.getData().getKjgg();
                    // Image and target URL are appended in step, so index i in mimageData and
                    // imageUrlList refer to the same ad; the banner click handler relies on this
                    // pairing.
                    for (int i = 0; i < kjgg.size(); i++) {
                        String adv_image = kjgg.get(i).getAdv_image();
                        mimageData.add(adv_image);
                        String adv_url = kjgg.get(i).getAdv_url();
                        imageUrlList.add(adv_url);
                    }
                    // With no ads the banner is not started, so its last-page listener never
                    // queues message 16; the message sent below still moves the splash on.
                    if (mimageData.size() != 0) {
                        banner.setImages(mimageData);
                        banner.start();
                    }
                } else {
                    T.showShort(SplashActivity.this, mFirstBanler.getErrmsg());
                }
            }
            // citykaitong sets kaitongPending before the 2 s message can arrive, so the jump waits
            // for the switches; e.g. a switch reply at 3 s makes the 2 s message return early, and
            // the reply's finally block then sends message 16 itself.
            citykaitong();

            handler.sendEmptyMessageDelayed(16, 2000);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        ivSplash = findViewById(R.id.iv_splash);
        //做隐私协议确认
        if (!(Boolean) SPUtils.get(SplashActivity.this, "is_show_service", false)) {
            String mTxt = "请您务必审慎阅读，充分理解《免责条款》和《隐私政策》条款，包括但不限于：为了向您提供及时通讯，内容分享等服务，我们需要收集您的设备信息，操作日志等个人信息。你可以在“设置”中查看，变更，删除个人信息并管理您的授权。\n" +
                    "您可以阅读《免责条款》和《隐私政策》了解详细信息。如你同意，请点击“同意”开始接受我们的服务。";
            // Agreeing stores is_show_service as true so later launches go straight to init;
            // declining finishes the activity before push, location or views are set up.
            promptValueDialogTitle = new PromptValueDialogTwo(SplashActivity.this, mTxt, R.style.Dialog, true, new PromptValueDialogTwo.onClickListener() {
                @Override
                public void onYes() {
                    promptValueDialogTitle.dismiss();
                    SPUtils.put(SplashActivity.this, "is_show_service", true);
                    init();
                }

                @Override
                public void onNo() {
                    promptValueDialogTitle.dismiss();
                    finish();
                }
            });
            promptValueDialogTitle.setTitleValue("服务协议和隐私政策");
            promptValueDialogTitle.setNoValue("暂不使用");
            promptValueDialogTitle.setYesValue("同意");
            if (Build.VERSION.SDK_INT >= 21) {
                promptValueDialogTitle.create();
            }
            promptValueDialogTitle.show();
        } else {
            init();
        }
    }

    private void init() {
        // init is called from onCreate and from the consent dialog; runOnUiThread runs the body
        // inline when already on the main thread and posts it to that thread otherwise.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                //通知栏透明状态
                setTranslucentStatus();
                App.getApplication().initThings();
                App.getApplication().initPush();
                PushAgent.getInstance(SplashActivity.this).onAppStart();
                // Views are injected here rather than in onCreate, so banner stays null until
                // consent is given; every path that reaches startingUp passes through this line
                // first.
                ButterKnife.inject(SplashActivity.this);
                permissionManager = new PermissionManager();
                permissionManager.add(SplashActivity.this, Manifest.permission.ACCESS_WIFI_STATE, "WIFI");

                // A false result schedules the jump after 3 s; if the grant later arrives through
                // requestAllPermissionSuccess, the fix is started while that message is still
                // queued, and whichever message 16 comes first decides.
                if (permissionManager.checkPermission(Manifest.permission.ACCESS_FINE_LOCATION, "获取定位用以获取拍摄视频的地址以及开通城市举报服务。", SplashActivity.this, SplashActivity.this, null)) {
                    initLocation();
                } else {
                    handler.sendEmptyMessageDelayed(16, 3000);
                }
            }
        });
    }

    private void initLocation() {


        // SPUtils.useMap picks the provider: 0 selects Tencent, any other value AMap. Each branch
        // reports privacy agreement to its SDK before creating the location client.
        if(SPUtils.useMap==0){
            TencentLocationManager.setUserAgreePrivacy(true);
            mLocationManager =  TencentLocationManager.getInstance(getApplicationContext());
            // The listener is kept in a field and reaches the activity only through a
            // WeakReference.
            mLocationListener = new InnerLocationListener(new WeakReference<SplashActivity>(this));
            if (mLocationManager != null) {
                TencentLocationRequest request = TencentLocationRequest.create();
                request.setGpsFirst(true);
                request.setGpsFirstTimeOut(5 * 1000);
                request.setQQ("10001");

                // 设置请求level，可以直接请求 admin 位置信息
                request.setRequestLevel(3);
                int re = mLocationManager.requestSingleFreshLocation(request, mLocationListener,
                        Looper.getMainLooper());
                Log.i("TAG", "re: " + re);
                // A non-zero return is treated as a failed request, and the splash moves on after
                // 1 s without a fix.
                if (re != 0) {
                    handler.sendEmptyMessageDelayed(16, 1000);
                }
            }
        }else {
            try {
                AMapLocationClient.updatePrivacyShow(getApplicationContext(), true, true);
                AMapLocationClient.updatePrivacyAgree(getApplicationContext(), true);
                locationClient = new AMapLocationClient(getApplicationContext());
                locationClient.setLocationOption(getDefaultOption());
                locationClient.setLocationListener(locationListener);
                startLocation();
            } catch (Exception e) {
            }
        }
    }

    /**
     * 开始定位
     */
    private void startLocation() {
        // 已有城市时不再定位
        String city = Constant.getCity();
        // A city that is already stored skips the fix. The ads (and through their reply the city's
        // switches and the jump) are then requested for the stored city.
        if (city ==null || city.length() ==0) {
            locationClient.setLocationOption(locationOption);

            // 设置定位参数
            locationClient.startLocation();
        } else {
            // The stored city is used as cityCode as it is, and CityOpening is not called on this
            // path.
            cityCode = city;
            startingUp();
        }
    }

    /**
     * 默认的定位参数
     */
    private AMapLocationClientOption getDefaultOption() {
        // Settings for a single high-accuracy fix with a 30000 ms HTTP timeout;
        // setNeedAddress(true) asks for the address fields the listener reads, such as ad code and
        // city.
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        mOption.setGpsFirst(false);
        mOption.setHttpTimeOut(30000);
        mOption.setInterval(60000);
        mOption.setNeedAddress(true);
        mOption.setOnceLocation(true);
        mOption.setOnceLocationLatest(false);
        // setLocationProtocol is static, so it applies to AMap as a whole rather than only to
        // mOption.
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);
        mOption.setSensorEnable(false);
        return mOption;
    }

    /**
     * 停止定位
     */
    private void stopLocation() {
        // 停止定位
        locationClient.stopLocation();
    }

    /**
     * 销毁定位
     */
    private void destroyLocation() {
        // The null check makes a repeated call a no-op; locationOption is cleared together with
        // the client.
        if (null != locationClient) {
            locationClient.onDestroy();
            locationClient = null;
            locationOption = null;
        }
    }

    // 腾讯定位
    private TencentLocationManager mLocationManager;
    private InnerLocationListener mLocationListener;

    /**
     * Static and holding the activity only through a WeakReference, so keeping this listener does
     * not keep a finished SplashActivity reachable; each use of the activity first checks that it
     * is still there.
     */
    private static class InnerLocationListener implements TencentLocationListener {

        private WeakReference<SplashActivity> mMainActivityWRF;

        public InnerLocationListener(WeakReference<SplashActivity> mainActivityWRF) {
            mMainActivityWRF = mainActivityWRF;
        }

        @Override
        public void onLocationChanged(TencentLocation location, int error, String reason) {
            // Errors, a null fix or a collected activity end the callback without any ad or city
            // request; the splash still goes on after 1 s.
            if (mMainActivityWRF == null || location == null || error != TencentLocation.ERROR_OK) {
                // The 1 s fallback is posted only while the activity can still be reached.
                if (mMainActivityWRF != null && mMainActivityWRF.get() != null) {
                    mMainActivityWRF.get().handler.sendEmptyMessageDelayed(16, 1000);
                }
                return;
            }
            // The activity is fetched again because it can be collected between the check above
            // and here.
            SplashActivity mainActivity = mMainActivityWRF.get();
            if (mainActivity == null || location == null) {
                return;
            }

            if (location.getadCode() != null) {
                mainActivity.cityCode = location.getadCode();
                Constant.putCity(location.getadCode());
                Constant.putCityCode(mainActivity.cityCode);
                SPUtils.put(mainActivity,"adcode",location.getadCode()+"");
            }
            Constant.putCityName(location.getCity());
            // Values are concatenated with "" before storing, so a null field is stored as the
            // string "null"; e.g. a fix without a street stores street = "null". "adcode" is
            // written only when present, but "videocity" below is written either way.
            SPUtils.put(mainActivity,"cityname",location.getCity()+"");
            SPUtils.put(mainActivity,"province",location.getProvince()+"");
            SPUtils.put(mainActivity,"longi",location.getLongitude()+"");
            SPUtils.put(mainActivity,"lati",location.getLatitude()+"");
            SPUtils.put(mainActivity,"street",location.getStreet()+"");
            SPUtils.put(mainActivity,"videocityText",location.getCity()+"");
            SPUtils.put(mainActivity,"videoDistrictText",location.getDistrict()+"");
            SPUtils.put(mainActivity,"videocity",location.getadCode()+"");

            // startingUp runs even when the ad code was null, and then builds its URL from
            // Constant.getCity(), which this fix did not update.
            mainActivity.startingUp();
            //确定城市是否开通
            try {
                // The city check needs a non-empty numeric code; a parse failure is swallowed and
                // only the check is skipped.
                if(mainActivity.cityCode!=null&&mainActivity.cityCode.length()>0){
                    mainActivity.CityOpening(Integer.parseInt(mainActivity.cityCode));
                }
            } catch (Exception e) {
            }

        }

        @Override
        public void onStatusUpdate(String name, int status, String desc) {
            Log.i("TAG", "name: "+name+"status: "+status+"desc: "+desc);
        }
    }

    /**
     * VersionType 0 is stored before MainActivity opens, and finish() takes the splash off the
     * back stack.
     */
    private void jumpJtMainActivity() {
        SPUtils.put(this, "VersionType", 0);
        Intent intent = new Intent(SplashActivity.this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * isJump lets the jump happen at most once however many 16 messages are queued; kaitongPending
     * is true from the switch request until its reply has been handled.
     */
    boolean isJump = false;
    private boolean kaitongPending = false;

    private void jumpMainActiyty() {
        // A pending switch request returns without setting isJump, so the message sent from
        // citykaitong's finally block can still jump.
        if (isJump || kaitongPending) {
            return;
        }
        isJump = true;
        Constant.getCityName();
        // citykaitong resets both switches to 0 before its request, so a missing or failed reply
        // leads to MainActivity; e.g. chengguan 0 and huanjing 1 opens SelectTypeActivity. If
        // citykaitong never ran, for instance without a fix, values saved by an earlier launch
        // decide.
        int chengguan = (int) SPUtils.get(SplashActivity.this, "chengguan", 0);
        int huanjing = (int) SPUtils.get(SplashActivity.this, "huanjing", 0);
        if (huanjing == 1||chengguan==1) {
            jumpSelectActiyty();
        } else {
            jumpJtMainActivity();
        }
    }

    //    选择
    private void jumpSelectActiyty() {

        Intent intent;
        intent = new Intent(SplashActivity.this, SelectTypeActivity.class);
        startActivity(intent);
        finish();
    }

    private void jumpVCgActivity() {
        SPUtils.put(this, "VersionType", 2);
        Intent intent = new Intent(SplashActivity.this, MainCgActivity.class);
        startActivity(intent);
        finish();
    }

    public void setTranslucentStatus() {
        // FLAG_TRANSLUCENT_STATUS exists from API 19, so older devices only get the tint manager
        // below.
        if (Build.VERSION.SDK_INT >= 19) {
            Window window = getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            window.setAttributes(lp);
        }

        SystemStatusManager tintManager = new SystemStatusManager(this);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setStatusBarTintResource(0);//通知栏所需颜色
    }

    /**
     * Called from both location callbacks and from startLocation's stored-city branch; it needs
     * banner injected, sets the banner listeners again on each call and requests ads for
     * Constant.getCity(), whose reply goes to PublishYouliaoCallBack.
     */
    public void startingUp() {

        //开屏图片
        // 设置图片加载器
        banner.setImageLoader(new GlideImageLoader());
        banner.setDelayTime(1);
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                //根据图片Url判断跳转到哪里，做相应的跳转，加载相应的网页
                String adUrl = imageUrlList.get(position);
                // position indexes imageUrlList, which runs parallel to the banner images; a null
                // or empty target URL makes the click do nothing.
                if (adUrl != null && !"".equals(adUrl)) {
                    Intent intent = new Intent(SplashActivity.this, ADActivity.class);
                    intent.putExtra("adUrl", adUrl);
                    startActivity(intent);
                }
            }
        });
        banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
                Log.i("lzz", "onPageScrolled " + position + ", " + positionOffset + ", " + positionOffsetPixels);
                // Reaching the last image with no scroll offset stops autoplay and queues the jump
                // after 2 s; e.g. with three ads that is position 2 at offset 0. This can fire
                // more than once, and isJump absorbs the extra messages.
                if (imageUrlList.size() - 1 == position) {
                    // 最后一个
                    if (positionOffsetPixels == 0) {
                        banner.stopAutoPlay();
                        handler.sendEmptyMessageDelayed(16, 2000);
                    }
                }
            }

            @Override
            public void onPageSelected(int position) {
                Log.i("lzz", "onPageScrolled " + position);

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                Log.i("lzz", "onPageScrollStateChanged " + state);
            }
        });
        //获取广告图片
        String publish_yuliao = IURL.getInstance().startingUp(Constant.getCity());

        L.i("广告接口地址：" + publish_yuliao);
        IURL.getInstance().GetData(SplashActivity.this, publish_yuliao, new MyCallback(SplashActivity.this, PublishYouliaoCallBack, false));

    }

    public void citykaitong() {

        // The four switches are reset before the request, so a reply without them, or a failed
        // one, leaves them off instead of keeping values from an earlier run.
        SPUtils.put(this,"jiaojing",0);
        SPUtils.put(this,"chengguan",0);
        SPUtils.put(this,"huanjing",0);
        SPUtils.put(this,"jjfb",false);

        MyCallback.Myback CallBack = new MyCallback.Myback() {
            @Override
            public void execute(JSONObject response) {
                L.i("jsonObject=" + response);
                try {
                    if (response != null) {
                        int errcode = response.getInt("errcode");
                        if (errcode == 200) {
                            JSONObject data = response.getJSONObject("data");
                            // These five keys are read with getInt and no has check, so if any is
                            // missing a JSONException skips every write below and only the resets
                            // above remain.
                            int type1 = data.getInt("paizhao");
                            int type2 = data.getInt("jietu");
                            int type3 = data.getInt("ptime");
                            int type4 = data.getInt("daolu");
                            int type5 = data.getInt("paizhao_jj");
                            // Optional keys default to 0 when absent, which stores false for the
                            // boolean flags built from them.
                            int type6 = data.has("paizhao_xiaofang")?data.getInt("paizhao_xiaofang"): 0;
                            int type7 = data.has("jjfb")?data.getInt("jjfb"): 0;

                            // huanjing_time is written only when present, so an absent key keeps
                            // the value from an earlier reply.
                            if (data.has("huanjing_time")){
                                int jj = data.getInt("huanjing_time");
                                SPUtils.put(SplashActivity.this, "huanjing_time", jj);
                            }
                            SPUtils.put(SplashActivity.this, "paizhao_xiaofang", type6);

                            // Flags are stored as booleans that are true only for 1 (paizhao 2
                            // gives false); ptime is kept as the raw int.
                            SPUtils.put(SplashActivity.this, "paizhao", type1 == 1);
                            SPUtils.put(SplashActivity.this, "jietu", type2 == 1);
                            SPUtils.put(SplashActivity.this, "daolu", type4 == 1);
                            SPUtils.put(SplashActivity.this, "ptime", type3);
                            SPUtils.put(SplashActivity.this, "paizhao_jj", type5 == 1);
                            SPUtils.put(SplashActivity.this, "jjfb", type7 == 1);

                            int jiaos = data.has("jiaojing_jjbj")?data.getInt("jiaojing_jjbj"): 0;
                            SPUtils.put(SplashActivity.this, "jiaojing_jjbj", jiaos == 1);

                            int chengguanJjbj = data.has("chengguan_jjbj")?data.getInt("chengguan_jjbj"): 0;
                            SPUtils.put(SplashActivity.this, "chengguan_jjbj", chengguanJjbj == 1);

                            int huanjingJjbj = data.has("huanjing_jjbj")?data.getInt("huanjing_jjbj"): 0;
                            SPUtils.put(SplashActivity.this, "huanjing_jjbj", huanjingJjbj == 1);

                            int gaosuxin = data.has("gaosu_jjbj")?data.getInt("gaosu_jjbj"): 0;
                            SPUtils.put(SplashActivity.this, "gaosu_jjbj", gaosuxin == 1);

                            if(data.has("jiaojing")){
                                //            交警 0关闭 1开启
                                int jiaojing = data.getInt("jiaojing");
                                if(jiaojing == 1){
                                    SPUtils.put(SplashActivity.this, "jiaojing", 1);
                                }else{
                                    SPUtils.put(SplashActivity.this, "jiaojing", 0);
                                }
                            }
                            if(data.has("chengguan")){
                                //            城管 0关闭 1开启
                                int chengguan = data.getInt("chengguan");
                                if(chengguan ==1){
                                    SPUtils.put(SplashActivity.this, "chengguan", 1);
                                }else{
                                    SPUtils.put(SplashActivity.this, "chengguan", 0);
                                }
                            }
                            if(data.has("huanjing")){
                                //            环境 0关闭 1开启
                                int huanjing = data.getInt("huanjing");
                                if(huanjing ==1){
                                    SPUtils.put(SplashActivity.this, "huanjing", 1);
                                }else{
                                    SPUtils.put(SplashActivity.this, "huanjing", 0);
                                }
                            }

                            // For jjfb_start and jjfb_end an absent key stores "" while a present
                            // but empty value leaves the stored one unchanged; for the two keys
                            // ending in 2 an empty value stores "" and an absent key changes
                            // nothing.
                            if(data.has("jjfb_start")){
                                String jjfb_start = data.getString("jjfb_start");
                                if(jjfb_start.length()>0){
                                    SPUtils.put(SplashActivity.this, "jjfb_start", jjfb_start);
                                }
                            }else{
                                SPUtils.put(SplashActivity.this, "jjfb_start", "");
                            }

                            if(data.has("jjfb_end")){
                                String jjfb_end = data.getString("jjfb_end");
                                if(jjfb_end.length()>0){
                                    SPUtils.put(SplashActivity.this, "jjfb_end", jjfb_end);
                                }
                            }else{
                                SPUtils.put(SplashActivity.this, "jjfb_end", "");
                            }


                            if(data.has("jjfb_start2")){
                                String jjfb_start = data.getString("jjfb_start2");
                                if(jjfb_start.length()>0){
                                    SPUtils.put(SplashActivity.this, "jjfb_start2", jjfb_start);
                                }else{
                                    SPUtils.put(SplashActivity.this, "jjfb_start2", "");
                                }
                            }

                            if(data.has("jjfb_end2")){
                                String jjfb_end = data.getString("jjfb_end2");
                                if(jjfb_end.length()>0){
                                    SPUtils.put(SplashActivity.this, "jjfb_end2", jjfb_end);
                                }else{
                                    SPUtils.put(SplashActivity.this, "jjfb_end2", "");
                                }
                            }

                            data.has("type4");

                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    // The finally block runs once the reply is handled, whether it was parsed,
                    // failed as JSON or was null; a new message 16 is sent only when none is
                    // already queued, such as the 2 s one from the ad callback.
                    kaitongPending = false;
                    if (!handler.hasMessages(16)) {
                        handler.sendEmptyMessage(16);
                    }
                }

            }
        };
        // The member mobile comes from com.zalvilia.xiakexing.utils.SPUtils with "" as default,
        // and the request is built for the cityCode field.
        String memberMobile = (String) com.zalvilia.xiakexing.utils.SPUtils.get(this, "member_mobile", "");
        String citykaitong = IURL.getInstance().citykaitong(cityCode, memberMobile);

        L.i("url=" + citykaitong);
        // Set just before sending, so any message 16 arriving meanwhile returns without jumping.
        kaitongPending = true;
        IURL.getInstance().GetData(this, citykaitong, new MyCallback(this, CallBack, false));
    }

    private void isGaoSu(AMapLocation aMapLocation){
        String city = aMapLocation.getAddress();
        promptDialog2 = new PromptValueDialog(SplashActivity.this, city, R.style.Dialog, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isBoolean2 = false;
                promptDialog2.dismiss();
                isBoolean();
            }
        });
        if (Build.VERSION.SDK_INT >= 21) {
            promptDialog2.create();
        }

        promptDialog2.show();
        //高速
        isBoolean2 = true;
        if (-1 != city.indexOf("高速")||-1 != city.indexOf("G")||-1 != city.indexOf("S")) {
            Constant.setIsGaoSu(true);
        } else {
            search(aMapLocation);
        }
    }

    private void search(AMapLocation aMapLocation) {
        PoiSearch.Query query = new PoiSearch.Query("高速", "", aMapLocation.getAdCode());// 第一个参数表示搜索字符串，第二个参数是筛选条件，第三个参数表示所在城市代码
        try {
            PoiSearch poiSearch = new PoiSearch(this, query);
            poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(aMapLocation.getLatitude(), aMapLocation.getLongitude()), 1000));
            // 设置搜索区域为以当前位置为圆心，其周围1000米范围
            poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
                @Override
                public void onPoiItemSearched(PoiItem poiItem, int i) {
                    Log.i("TAG", "TAG");
                }

                @Override
                public void onPoiSearched(PoiResult poiResult, int i) {

                    List<PoiItem> pois = poiResult.getPois();
                    promptDialog4 = new PromptValueDialog(SplashActivity.this, "搜索结果：" + pois.size() + "条", R.style.Dialog, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            isBoolean4 = false;
                            promptDialog4.dismiss();
                            isBoolean();
                        }
                    });
                    if (Build.VERSION.SDK_INT >= 21) {
                        promptDialog4.create();
                    }

                    promptDialog4.show();
                    isBoolean4 = true;
                    if (pois.size() != 0) {
                        Constant.setIsGaoSu(true);
                    } else {
                        requestKaiTong(aMapLocation);
                    }
                }
            });
            poiSearch.searchPOIAsyn();
        } catch (Exception e) {
        }
    }

    private void requestKaiTong(AMapLocation aMapLocation) {

        String memberMobile = (String) com.zalvilia.xiakexing.utils.SPUtils.get(this, "member_mobile", "");
        String citykaitong = IURL.getInstance().citykaitong(aMapLocation.getAdCode(), memberMobile);

        IURL.getInstance().GetData(this, citykaitong, new MyCallback(this, new MyCallback.Myback() {
            @Override
            public void execute(JSONObject data) {
                promptDialog3 = new PromptValueDialog(SplashActivity.this, data.toString(), R.style.Dialog, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        isBoolean3 = false;
                        promptDialog3.dismiss();
                        isBoolean();
                    }
                });
                if (Build.VERSION.SDK_INT >= 21) {
                    promptDialog3.create();
                }

                promptDialog3.show();
                isBoolean3 = true;

                try {
                    int errcode = data.getInt("errcode");
                    String errmsg = data.getString("errmsg");
                    if(errcode==200){
                        Constant.setIsGaoSu(true);
                    }else{
                        Constant.setIsGaoSu(false);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, false));

    }

    Handler _handler=null;
    private void isBoolean() {

        if (!isBoolean2 && !isBoolean3 && !isBoolean4) {
            jumpMainActiyty();
        }
        _handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                jumpMainActiyty();
            }
        }, 5000);
    }

    //城市是否开通广告接口回调
    MyCallback.Myback CallBack = new MyCallback.Myback() {
        @Override
        public void execute(JSONObject data1) {
            if (data1 == null){
                Log.e("lzz", "权限请求：" + data1);
            }else {
                Log.e("lzz", "权限请求：" + data1.toString());
            }
            ArrayList<AdBean> typeList = new ArrayList<>();
            // A null reply counts as an open city. With errcode "200", compared as a string so
            // both int and string forms match, city_state 1 marks the city closed and any other
            // state open; another errcode, a missing key or any exception leaves
            // Constant.IS_OPEN_CITY unchanged. Inside citykaitong a local of the same name shadows
            // this field.
            if (data1 == null) {
                Constant.IS_OPEN_CITY = true;
            } else {
                try {
                    if(data1.get("errcode").toString().equals("200")) {
                        JSONObject json = new JSONObject(data1.toString());
                        int errcode = json.getInt("errcode");
                        if (errcode == 200) {
                            JSONObject data = json.getJSONObject("data");
                            data.getJSONArray("sygg");
                            List<String> imageData = new ArrayList<>();
                            for (int i = 0; i < typeList.size(); i++) {
                                imageData.add(typeList.get(i).getAdvImage());
                            }

                        }
                        int city_state = json.getJSONObject("data").getInt("city_state");
                        if (city_state == 1) {
                            Constant.IS_OPEN_CITY = false;
                        } else {
                            Constant.IS_OPEN_CITY = true;
                        }
                    }
                }  catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };
    /**
     * The int code is turned back into a string for the URL, so a case with no location sends "0";
     * this request touches neither kaitongPending nor the jump.
     */
    private void CityOpening(int adCode) {

        String memberMobile = (String) SPUtils.get(this, "member_mobile", "");
        String getCity = IURL.getInstance().getCity(String.valueOf(adCode), memberMobile);
        IURL.getInstance().GetData(this, getCity, new MyCallback(this, CallBack, false));
    }

    //权限请求
    @Override
    public void requestPermissionFailure(String reason) {

        // Only shows the reason; nothing here schedules message 16.
        Toast.makeText(SplashActivity.this, reason, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void requestAllPermissionSuccess() {
        // A late grant starts the provider-specific fix through the same path init uses.
        initLocation();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // permissionManager stays null until init runs, e.g. while the consent dialog is open, so
        // results are forwarded only after that.
        if(permissionManager!=null){
            permissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onBackPressed() {
        // Back is swallowed, so the splash is left only through a jump or a dialog button that
        // calls finish().
        return;
    }
}
