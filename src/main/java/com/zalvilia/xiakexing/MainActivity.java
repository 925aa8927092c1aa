package com.zalvilia.xiakexing;

import alximageloader.SelectPhotoAdapter;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.net.Uri;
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
import com.zalvilia.xiakexing.android.MediaFileList;
import com.zalvilia.xiakexing.android.UploadFileActivity;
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
import com.zalvilia.xiakexing.main.AuthorityActivity;
import com.zalvilia.xiakexing.main.AuthorityDetailsActivity;
import com.zalvilia.xiakexing.main.BaseActivity;
import com.zalvilia.xiakexing.main.MessageActivity;
import com.zalvilia.xiakexing.main.PersonalActivity;
import com.zalvilia.xiakexing.main.PresentPlanActivity;
import com.zalvilia.xiakexing.main.SelectTypeActivity;
import com.zalvilia.xiakexing.main.UrgentListActivity;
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

public class MainActivity extends BaseActivity implements PermissionListener {
    private static int CODE_CAMERA_PICTION = 10;
    private static int CODE_CAMERA_MOVIE = 11;
    @InjectView(R.id.imageView)
    ImageView imageView;
    @InjectView(R.id.ll_button1)
    TextView llButton1;
    @InjectView(R.id.ll_button2)
    TextView llButton2;
    @InjectView(R.id.ll_button3)
    TextView llButton3;
    @InjectView(R.id.urgency)
    TextView urgencyTxt;
    Timer timer;
    @InjectView(R.id.ll_button4)
    TextView llButton4;
    @InjectView(R.id.ll_button5)
    TextView llButton5;
    @InjectView(R.id.ll_center_xia)
    ImageView imageCenterXia;
    @InjectView(R.id.sign_in_text)
    TextView signInText;

    @InjectView(R.id.sf_version)
    TextView sfVersion;
    @InjectView(R.id.sf_version_bar)
    RelativeLayout barLay;
    private AMapLocationClient locationClient = null;
    private AMapLocationClientOption locationOption = new AMapLocationClientOption();
    private String city;
    private int presentPlanIndex = 0;
    @InjectView(R.id.urgency_l2)
    TextView urgencyL2;
    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.sf_city)
    TextView sfCity;
    @InjectView(R.id.ll_jubao)
    LinearLayout llJubao;
    @InjectView(R.id.ll_quzhen)
    LinearLayout llQuzhen;
    @InjectView(R.id.ll_shangchaun)
    LinearLayout llShangchaun;
    @InjectView(R.id.ll_solve)
    FrameLayout llSolve;
    @InjectView(R.id.rl_paishe)
    ImageView rlPaishe;
    @InjectView(R.id.urgency_ll)
    TextView urgencyLl;

    private int ScreenWidth;
    private int ScreenHeight;
    private String[] allPermissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.RECORD_AUDIO};
    private boolean isJiaoJingRequest = false;
    private boolean jiaojing = false;
    private int type;
    private boolean progressShow;
    private String jiaojingValue = "";
    private CustomProgressDialog pd;
    private LocationUtils mLocationUtils;
    private MessageDialog messageWindow;
    private PromptValueDialog userMessageDialog;

    private Banner banner;
    private List<AdBean> list = new ArrayList<>();
    String[] allPermissionsV = new String[]{Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};


    String[] allPermissionsP = new String[]{Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
    @InjectView(R.id.message_num)
    TextView messageNum;

    private PushAgent mPushAgent;
    private PermissionManager permissionManager;
    @InjectView(R.id.id_tv_home)
    TextView home;
    @InjectView(R.id.rollingView)
    VerticalRollingTextView rollingView;

    private ArrayList<TitleEntity> titleList = new ArrayList<>();

    private void authUnread() {

        String token = SPUtils.get(this, "auth_token", "").toString();
        String url = IURL.getInstance().authUnread(token, Constant.getCity(), 1);

        IURL.getInstance().POSTData(this, url,
                new HashMap<String, String>(), new MyCallback(this, new MyCallback.Myback() {
                    @Override
                    public void execute(JSONObject object) {
                        if (object != null) {

                            try {
                                if (object.get("errcode").toString().equals("200")) {


                                    // "data" holds the unread count as an Integer, or a String
                                    // when there is none. Both the String case and a non-200
                                    // errcode count as zero.
                                    if (object.get("data") instanceof Integer) {
                                        int count = (Integer) object.get("data");
                                        showAuthTxt(count);
                                        // The count is also kept in Constant.authority_unread, so
                                        // onResume can draw the badge before this request answers.
                                        Constant.authority_unread = (Integer) object.get("data");

                                    } else if (object.get("data") instanceof String) {
                                        showAuthTxt(0);
                                        Constant.authority_unread = 0;
                                    }
                                } else {
                                    showAuthTxt(0);
                                    Constant.authority_unread = 0;
                                }
                            } catch (Exception e) {
                            }
                        }
                    }
                }, false));

    }

    private void showAuthTxt(int count) {

        // A zero count hides the badge entirely instead of showing "0".
        if (count != 0) {
            urgencyLl.setVisibility(View.VISIBLE);
            urgencyLl.setText(String.valueOf(count));

        } else {
            urgencyLl.setVisibility(View.GONE);
        }

    }


    private void isJiaoJing() {

        String token = SPUtils.get(this, "auth_token", "").toString();
        String url = IURL.getInstance().getPolice(token);

        IURL.getInstance().POSTData(this, url,
                new HashMap<String, String>(), new MyCallback(this, new MyCallback.Myback() {
                    @Override
                    public void execute(JSONObject object) {
                        // This flag is set on any reply, including an error code. The camera
                        // button waits on it, not on the result.
                        isJiaoJingRequest = true;
                        try {
                            int errocde = object.getInt("errcode");
                            // Only 200 and 400 change the police flag. Any other code keeps the
                            // previous value of jiaojing.
                            if (errocde == 200) {
                                jiaojing = true;
                            } else if (errocde == 400) {
                                jiaojing = false;
                            }
                            jiaojingValue = object.getString("errmsg");
                            // An expired login, detected from the message text, wipes the stored
                            // session fields. It then removes the push alias and asks for the city
                            // switches again, which opens the login screen if the user is no
                            // longer logged in.
                            if (jiaojingValue.contains("登录失效")) {
                                final String memberid = SPUtils.get(MainActivity.this, "member_id", "").toString();
                                com.zalvilia.xiakexing.utils.SPUtils.put(MainActivity.this, "islogin", false);
                                com.zalvilia.xiakexing.utils.SPUtils.put(MainActivity.this, "member_images", "");
                                com.zalvilia.xiakexing.utils.SPUtils.put(MainActivity.this, "member_avatar", "");
                                com.zalvilia.xiakexing.utils.SPUtils.put(MainActivity.this, "member_id", "");
                                com.zalvilia.xiakexing.utils.SPUtils.put(MainActivity.this, "auth_token", "");
                                com.zalvilia.xiakexing.utils.SPUtils.put(MainActivity.this, "uid", "");
                                com.zalvilia.xiakexing.utils.SPUtils.put(MainActivity.this, "member_nickname", "");
                                com.zalvilia.xiakexing.utils.SPUtils.put(MainActivity.this, "member_mobile", "");
                                com.zalvilia.xiakexing.utils.SPUtils.put(MainActivity.this, "member_plate", "");
                                if (SPUtils.get(MainActivity.this, "member_id", "") != null) {
                                    L.i("memberid=" + memberid);
                                    //友盟推送
                                    mPushAgent.deleteAlias("member_id:" + memberid, "message", new UTrack.ICallBack() {
                                        @Override
                                        public void onMessage(boolean isSuccess, String message) {
                                            L.i("isSuccess=" + isSuccess);


                                        }
                                    });
                                }

                                // This callback only checks the login state; it stores none of the
                                // city switches in the response.
                                MyCallback.Myback CallBack = new MyCallback.Myback() {
                                    @Override
                                    public void execute(JSONObject jsonObject) {
                                        L.i("jsonObject=" + jsonObject);

                                        if (jsonObject != null) {
                                            try {
                                                if (jsonObject.getInt("errcode") == 200) {
                                                    if (!Constant.isLogin(MainActivity.this)) {
                                                        ActivityUtils.startActivity(MainActivity.this, LoginActivity.class);
                                                    }
                                                }
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }
                                };

                                String mobile = (String) com.zalvilia.xiakexing.utils.SPUtils.get(MainActivity.this, "member_mobile", "");
                                String url = IURL.getInstance().citykaitong(city, mobile);
                                L.i("url=" + url);
                                IURL.getInstance().GetData(MainActivity.this, url, new MyCallback(MainActivity.this, CallBack, false));
                            }


                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }, false));

    }

    private void getUid(String token) {
        String url = IURL.getInstance().getUID(token);
        IURL.getInstance().POSTData(this, url,
                new HashMap<String, String>(), new MyCallback(this, new MyCallback.Myback() {
                    @Override
                    public void execute(JSONObject object) {
                        try {
                            int errocde = object.getInt("errcode");
                            if (errocde == 200) {
                                int data = object.getInt("data");
                                SPUtils.put(MainActivity.this, "uid", String.valueOf(data));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();

                        }

                    }
                }, false));
    }

    private void phoneMoble() {
        String token = SPUtils.get(this, "auth_token", "").toString();
        String imsi;
        // Huawei devices report a mapped model name; others report the system product. Both are
        // followed by the brand.
        if (DeviceUtils.isHUAWEI()) {
            String v = DeviceUtils.getHuaweiPhoneModel(SystemUtil.getSystemProduct());
            imsi = v + " " + android.os.Build.BRAND;
        } else {
            imsi = SystemUtil.getSystemProduct() + " " + android.os.Build.BRAND;
        }
        String url = IURL.getInstance().getPhoneMobile(imsi, token);


        IURL.getInstance().POSTData(this, url,
                new HashMap<String, String>(), new MyCallback(this, new MyCallback.Myback() {
                    @Override
                    public void execute(JSONObject object) {
                        Log.i("TAG", "TAG");

                    }
                }, false));

    }

    private void initGetPopMessage(){
        String url=IURL.getInstance().getPopMessage(Constant.getCity());
        Log.i("TAG",url);
        IURL.getInstance().GetData(this, url,
                new MyCallback(this, new MyCallback.Myback() {
                    @Override
                    public void execute(JSONObject object) {
                        Log.i("TAG",object.toString());
                        try{
                            String errcode=object.getString("errcode");
                            String errmsg=object.getString("errmsg");
                            if("200".equals(errcode)){
                                  JSONObject object1=object.getJSONObject("data");
                                 String type=object1.getString("type");
                                 if("0".equals(type)&&object1.has("data")){
                                     JSONObject object2=object1.getJSONObject("data");
                                     String title=object2.getString("title");
                                     String id=object2.getString("id");
                                     // his stays 0 when the field is absent or not an int, so a
                                     // repeated id is never shown again after its first
                                     // appearance.
                                     int his=0;
                                     try {
                                         his = object2.getInt("his");
                                     }catch (Exception e){
                                     }
                                     String content=object2.getString("content");
                                     String pic=object2.getString("pic");
                                     final String urls=object2.getString("urls");
                                     Object object3= SPUtils.get(Utils.getContext(), "message_idjiaotong", "");
                                     String oldid=object3.toString();
                                     if(oldid.equals(id)){
                                         // A popup keeps being shown while its id stays the same,
                                         // up to "his" times. The stored count starts at 1 and
                                         // rises by one on each later fetch. With his = 3, the
                                         // first three fetches show it and the fourth (count 4)
                                         // returns without showing or saving.
                                         int count = (int) SPUtils.get(Utils.getContext(), "message_count", 1);
                                         count++;
                                         if(count>his){
                                             return;
                                         }
                                         SPUtils.put(MainActivity.this, "message_count", count);

                                     }else{
                                         SPUtils.put(MainActivity.this, "message_idjiaotong", id);
                                         SPUtils.put(MainActivity.this, "message_count", 1);
                                     }
                                     // An empty title skips the dialog, though the id and count
                                     // above are already stored.
                                     if(title.length()>0)
                                     {
                                         messageWindow = new MessageDialog(MainActivity.this, title, content,
                                                 R.style.Dialog, pic, urls, new MessageDialog.onClickListener() {
                                             @Override
                                             public void onYes() {
                                                 messageWindow.dismiss();
                                                 if (Build.VERSION.SDK_INT > 19 && Build.VERSION.SDK_INT < 23) {
                                                     Intent intent=new Intent(Intent.ACTION_VIEW);
                                                     String url=urls;
                                                     Uri content_url=Uri.parse(url);
                                                     intent.setData(content_url);
                                                     startActivity(intent);
                                                 } else {
                                                     Intent intent = new Intent(Intent.ACTION_VIEW);
                                                     String url=urls;
                                                     Uri content_url=Uri.parse(url);
                                                     intent.setData(content_url);
                                                     startActivity(intent);
                                                 }
                                             }

                                             @Override
                                             public void onNo() {
                                                 messageWindow.dismiss();
                                             }
                                         });

                                         // Creating and showing go through the UI thread because
                                         // this callback may not run on it.
                                         MainActivity.this.runOnUiThread(new Runnable() {
                                             @Override
                                             public void run() {
                                                 messageWindow.create();
                                                 messageWindow.show();
                                             }
                                         });


                                     }
                                 }
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                }, false));

    }


    private void canDeviceUse() {
        String url = IURL.getInstance().deviceIsUsed(Constant.getCity());


        IURL.getInstance().GetData(this, url, new MyCallback(this,
                new MyCallback.Myback() {
                    @Override
                    public void execute(JSONObject object) {
                        if (object != null) {
                            Log.i("TAG", object.toString());
                            try {
                                String errcode = object.getString("errcode");
                                String errmsg = object.getString("errmsg");
                                if ("200".equals(errcode)) {
                                    CommonFunction.getCameraEvent(MainActivity.this);
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                    }
                }

        ));
    }

    private void readUserPopMessage(){
        String token = SPUtils.get(this, "auth_token", "").toString();
        String url=IURL.getInstance().userUnreadMessage(token);
        IURL.getInstance().GetData(this, url, new MyCallback(this,
                new MyCallback.Myback() {
                    @Override
                    public void execute(JSONObject object) {
                        try {
                            String errcode = object.getString("errcode");
                            String errmsg = object.getString("errmsg");

                            if ("200".equals(errcode)) {
                                JSONArray array=object.getJSONArray("data");
                                // Only the first unread message is shown; the rest wait until it
                                // is marked read.
                                if(array!=null&&array.length()>0){
                                    JSONObject jsonObject=array.getJSONObject(0);
                                    final String mid=jsonObject.getString("id");
                                    String nrong=jsonObject.getString("nrong");
                                    String content="    您关于"+jsonObject.getString("haopai")+"违法的举报线索, 我们温馨提示您："+nrong;
                                    userMessageDialog=new   PromptValueDialog(MainActivity.this, content,
                                            R.style.Dialog, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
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
                }

                , false));

    }

    private void setMessageRead(String id){
        String url=IURL.getInstance().userUnreadMessageSetReaded(id);
        IURL.getInstance().GetData(this, url, new MyCallback(this,
                new MyCallback.Myback() {
                    @Override
                    public void execute(JSONObject object) {
                        Log.i("TAG",object.toString());

                        try {
                            String errcode = object.getString("errcode");
                            String errmsg = object.getString("errmsg");

                            if ("200".equals(errcode)) {
                                // After one message is marked read, the next unread one is
                                // fetched, so messages are shown one at a time until none remain.
                                readUserPopMessage();
                            }

                        } catch (Exception e) {

                        }
                    }
                }

                , false));
    }

    private void initVerticalTextview() {

        String url = IURL.getInstance().xiaoXiaTiShi(Constant.getCity());
        Log.i("TAG", url);

        IURL.getInstance().GetData(this, url, new MyCallback(this,
                new MyCallback.Myback() {
                    @Override
                    public void execute(JSONObject object) {
                        if (object == null) {
                            return;
                        }
                        Log.i("TAG", object.toString());
                        try {
                            String errcode = object.getString("errcode");
                            String errmsg = object.getString("errmsg");
                             if ("200".equals(errcode)) {
                                JSONObject object1 = object.getJSONObject("data");
                                String type = object1.getString("type");
                                if("1".equals(type)){
                                    List<String> strings = new ArrayList<>();
                                    JSONArray array = object1.getJSONArray("data");
                                    for (int i = 0; i < array.length(); i++) {
                                        strings.add(array.getString(i));
                                    }
                                    showTextView1(strings);
                                }else if("0".equals(type)){
                                    JSONObject object2=object1.getJSONObject("data");
                                    TitleEntity entity=new TitleEntity();
                                    entity.setTitle(object2.getString("title"));
                                    entity.setAuth_id(object2.getInt("id"));
                                    // Entries are appended on every successful fetch, so the
                                    // scroller grows with each location callback instead of being
                                    // replaced.
                                    titleList.add(entity);
                                    showTextView0(titleList);
                                }


                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                , false));

    }

    /**
     * The scrolling list takes its titles and ids from the same list, so a tap at a position opens
     * the entry at that index.
     */
    private void showTextView0(List<TitleEntity> titelList) {
        Log.i("TAG", "  size =  "  + titelList.size());
        List<String> strings = new ArrayList<>();
        for (int i = 0; i < titelList.size(); i++) {
            strings.add(titelList.get(i).getTitle());
        }
        // An empty list leaves the scroller as it was.
        if (titleList.size() == 0) {
            return;
        }

        rollingView.setDataSetAdapter(new DataSetAdapter<String>(strings) {
            @Override
            protected String text(String item) {
                return item;
            }
        });
        rollingView.setOnItemClickListener(new VerticalRollingTextView.OnItemClickListener() {
            @Override
            public void onItemClick(VerticalRollingTextView verticalRollingTextView, int position) {

                String auth= String.valueOf(titelList.get(position).getAuth_id());
                Intent activiyt = new Intent(MainActivity.this,
                        AuthorityDetailsActivity.class);
                activiyt.putExtra("param2", auth);
                activiyt.putExtra("param3", true);
                startActivity(activiyt);


            }
        });
        rollingView.run();

    }

    /**
     * An empty list of tips leaves the scroller as it was.
     */
    private void showTextView1(List<String> strings) {
        if (strings.size() == 0) {
            return;
        }

        rollingView.setDataSetAdapter(new DataSetAdapter<String>(strings) {
            @Override
            protected String text(String item) {
                return item;
            }
        });
        rollingView.run();
    }

    private void CityOpening(int code) {

        String phone = (String) SPUtils.get(MainActivity.this, "member_mobile", "");
        String url = IURL.getInstance().getCity(String.valueOf(code), phone);
        IURL.getInstance().GetData(MainActivity.this,
                url, new MyCallback(MainActivity.this, CallBack, false));

    }

    MyCallback.Myback CallBack = new MyCallback.Myback() {
        @Override
        public void execute(JSONObject object) {
            if (object == null) {
                Log.e("lzz", "权限请求：" + object);
            } else {
                Log.e("lzz", "权限请求：" + object.toString());
            }
            List<AdBean> advList = new ArrayList<>();

            // With no response the city counts as IS_OPEN_CITY = true. Judged by ll_button5, that
            // value means the area is not open yet.
            if (object == null) {
                Constant.IS_OPEN_CITY = true;
            } else {
                try {
                    // errcode is checked as a string here and again as an int on a reparsed copy,
                    // so both forms must read 200 before banners are replaced.
                    if (object.get("errcode").toString().equals("200")) {
                        JSONObject jsonObject = new JSONObject(object.toString());
                        int errcode = jsonObject.getInt("errcode");
                        if (errcode == 200) {
                            JSONObject dataJson = jsonObject.getJSONObject("data");
                            JSONArray syggList = dataJson.getJSONArray("sygg");
                            // Every "sygg" entry needs both adv_image and adv_url. A missing key
                            // throws, skips the rest of this block and leaves IS_OPEN_CITY
                            // unchanged.
                            if (syggList != null) {
                                for (int i = 0; i < syggList.length(); i++) {
                                    JSONObject json = syggList.getJSONObject(i);
                                    String advImage = json.getString("adv_image");
                                    String advUrl = json.getString("adv_url");
                                    AdBean bean = new AdBean(advImage, advUrl);
                                    advList.add(bean);
                                }
                            }

                            // The list is stored in Constant so that init() on a later start of
                            // this screen can show the same banners without waiting for the
                            // server.
                            Constant.bannerList = advList;
                            list = advList;

                            List<String> imgesList = new ArrayList<>();

                            for (int i = 0; i < advList.size(); i++) {
                                imgesList.add(advList.get(i).getAdvImage());
                            }
                            banner.setImages(imgesList);
                            // 开始轮播
                            banner.start();
                        }
                        JSONObject data = jsonObject.getJSONObject("data");
                        // city_state 1 sets IS_OPEN_CITY false, which is the value that lets
                        // ll_button5 open the user guide. Any other value blocks it.
                        int code = data.getInt("city_state");
                        if (code == 1) {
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
    private void init() {

        banner = (Banner) findViewById(R.id.id_banner);

        //设置图片加载器
        banner.setImageLoader(new GlideImageLoader());
//设置轮播时间
        banner.setDelayTime(4000);
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {

                // list holds the banners shown: Constant.bannerList from onCreate, or the city's
                // ads once CityOpening has answered. A position past its end throws.
                if (list == null || list.get(position) == null) {
                    return;
                }
                String adUrl = list.get(position).getAdvUrl();
                // Banners with an empty or missing URL are shown but do nothing when tapped.
                if (adUrl != null && !adUrl.equals("")) {
                    Intent intent = new Intent(MainActivity.this, ADActivity.class);
                    intent.putExtra("adUrl", adUrl);
                    startActivity(intent);
                }

            }
        });
//设置图片集合
        if (Constant.bannerList != null) {
            List<AdBean> advList = Constant.bannerList;
            List<String> adList = new ArrayList<>();
            for (int i = 0; i < advList.size(); i++) {
                adList.add(advList.get(i).getAdvImage());
            }
            banner.setImages(adList);
            banner.start();
        } else {
            List<Integer> images = new ArrayList<>();
            images.add(R.drawable.main_image_list);
            images.add(R.drawable.main_image_list);
            images.add(R.drawable.main_image_list);
            banner.setImages(images);
            banner.start();
        }
        // Location is started here, after the banner is set up, so its callbacks can update the
        // banner through CityOpening.
        startLocation();

    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main23);
        ButterKnife.inject(this);
        initLocation();

        mPushAgent = PushAgent.getInstance(this);
        setTheme(R.style.ActionSheetStyleiOS7);
        // Push setup is delayed by 1000 ms through mHandle. Message 0 enables push, 1 removes the
        // member alias and 2 adds it back. The alias is always re-added after the delete callback
        // returns, whether or not the delete succeeded.
        mHandle.sendEmptyMessageDelayed(0, 1000);
        setTiteActionBars();
        tvTitle.setText("侠客行随手拍");
        ScreenWidth = (int) DensityUtils.getWindowWidth(this);
        // Only two thirds of the window height is kept in ScreenHeight.
        ScreenHeight = DensityUtils.getWindowHeight(this) * 2 / 3;
        list = Constant.bannerList;
        MyInit.getInstance().initThings(this);
        init();
        broadcastManage = new BroadcastManage();
        // When a token update is broadcast, the same login-dependent requests made in onCreate run
        // again with the new token.
        broadcastManage.receiver(this, "action_update_token", new BroadcastManage.onBroadcastListener() {
            @Override
            public void onReceiver() {
                String token = SPUtils.get(MainActivity.this, "auth_token", "").toString();
                // An empty token means not logged in, so no uid is requested.
                if(!"".equals(token)){
                    getUid(token);
                }
                isJiaoJing();
                boolean isphone = (boolean) com.zalvilia.xiakexing.utils.SPUtils.get(MainActivity.this, "is_phone_model", false);
                if (!isphone) {
                    phoneMoble();
                }

            }
        });
        String code = Constant.getCityName();
        if (code != null) {
            sfCity.setText(code);
        }

        applypermission();
        String token = SPUtils.get(MainActivity.this, "auth_token", "").toString();
        if(!"".equals(token)){
            getUid(token);
        }
        CheckVersionUpdate();
        getSupportCameraSize();
        isJiaoJing();
        // The device model is reported once; the "is_phone_model" flag, when set, stops further
        // reports.
        boolean isphone = (boolean) com.zalvilia.xiakexing.utils.SPUtils.get(MainActivity.this, "is_phone_model", false);
        if (!isphone) {
            phoneMoble();
        }

        // A sign-in already done in this process leaves the button disabled and greyed.
        if (Constant.SIGN_IN) {
            signInText.setEnabled(false);
            signInText.setTextColor(getResources().getColor(R.color.province_line_border));
        }
        // The real-name dialog is built once here and only shown later by isRamename when the
        // server answers errmsg 0.
        promptDialogShiMing = new PromptValueDialog(MainActivity.this,
                "请继续完成实名认证",
                R.style.Dialog, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(MainActivity.this, ApproveActivity.class);
                startActivity(intent);
            }
        });
        promptDialogShiMing.create();
        showCanSelectType();
    }


    public void citykaitong() {

        city = Constant.getCity();
        MyCallback.Myback CallBack = new MyCallback.Myback() {
            @Override
            public void execute(JSONObject jsonObject) {
                L.i("jsonObject=" + jsonObject);
                if (jsonObject != null) {
                    try {
                        if (jsonObject.getInt("errcode") == 200) {
                            JSONObject data = jsonObject.getJSONObject("data");
                            // These five keys are read without has(). If any is missing, a
                            // JSONException skips storing every switch in this response.
                            int paizhao = data.getInt("paizhao");
                            int jietu = data.getInt("jietu");
                            int ptime = data.getInt("ptime");
                            int daolu = data.getInt("daolu");
                            int paizhao_jj = data.getInt("paizhao_jj");
                            // paizhao_xiaofang is read only when "jjfb" is present. Otherwise both
                            // stay 0 and are stored as off.
                            int paizhao_xiaofang = 0;

                            int jjfb = 0;


                            if (data.has("jjfb")) {
                                paizhao_xiaofang = data.getInt("paizhao_xiaofang");
                                jjfb = data.getInt("jjfb");
                            }

                            // huanjing_time is stored only when sent; otherwise the earlier stored
                            // value remains.
                            if (data.has("huanjing_time")) {
                                int huanjing_time = data.getInt("huanjing_time");
                                SPUtils.put(MainActivity.this, "huanjing_time", huanjing_time);
                            }
                            SPUtils.put(MainActivity.this, "paizhao_xiaofang", paizhao_xiaofang);


                            //拍照开关
                            SPUtils.put(MainActivity.this, "paizhao", paizhao == 1);
                            //截图开关
                            SPUtils.put(MainActivity.this, "jietu", jietu == 1);
                            //道路开关
                            SPUtils.put(MainActivity.this, "daolu", daolu == 1);
                            SPUtils.put(MainActivity.this, "ptime", ptime);
                            //交警拍照开关
                            SPUtils.put(MainActivity.this, "paizhao_jj", paizhao_jj == 1);
                            //紧急报警开关
                            SPUtils.put(MainActivity.this, "jjfb", jjfb == 1);

                            int jiaojing_jjbj = 0;
                            if (data.has("jiaojing_jjbj")) {
                                jiaojing_jjbj = data.getInt("jiaojing_jjbj");
                            }
                            //交警紧急报警
                            SPUtils.put(MainActivity.this, "jiaojing_jjbj", jiaojing_jjbj == 1);

                            int chengguan_jjbj = 0;
                            if (data.has("chengguan_jjbj")) {
                                chengguan_jjbj = data.getInt("chengguan_jjbj");
                            }

                            SPUtils.put(MainActivity.this, "chengguan_jjbj", chengguan_jjbj == 1);

                            int huanjing_jjbj = 0;
                            if (data.has("huanjing_jjbj")) {
                                huanjing_jjbj = data.getInt("huanjing_jjbj");
                            }

                            SPUtils.put(MainActivity.this, "huanjing_jjbj", huanjing_jjbj == 1);

                            int gaosujjbj = 0;
                            if (data.has("gaosu_jjbj")) {
                                gaosujjbj = data.getInt("gaosu_jjbj");
                            }

                            SPUtils.put(MainActivity.this, "gaosu_jjbj", gaosujjbj == 1);

                            // These version switches are saved as ints 0 or 1, not booleans,
                            // because showCanSelectType reads them as int. A missing key keeps the
                            // stored value.
                            if (data.has("jiaojing")) {
                                int jiaojing = data.getInt("jiaojing");
                                if (jiaojing == 1) {
                                    SPUtils.put(MainActivity.this, "jiaojing", 1);
                                } else {
                                    SPUtils.put(MainActivity.this, "jiaojing", 0);
                                }
                            }
                            if (data.has("chengguan")) {
                                int chengguan = data.getInt("chengguan");
                                if (chengguan == 1) {
                                    SPUtils.put(MainActivity.this, "chengguan", 1);
                                } else {
                                    SPUtils.put(MainActivity.this, "chengguan", 0);
                                }
                            }
                            if (data.has("huanjing")) {
                                int huanjing = data.getInt("huanjing");
                                if (huanjing == 1) {
                                    SPUtils.put(MainActivity.this, "huanjing", 1);
                                } else {
                                    SPUtils.put(MainActivity.this, "huanjing", 0);
                                }
                            }
                            // For the first time window, an absent key clears the stored value and
                            // a present empty value leaves the old one.
                            if (data.has("jjfb_start")) {
                                String jjfb_start = data.getString("jjfb_start");
                                if (jjfb_start.length() > 0) {
                                    SPUtils.put(MainActivity.this, "jjfb_start", jjfb_start);
                                }
                            } else {
                                SPUtils.put(MainActivity.this, "jjfb_start", "");
                            }
                            if (data.has("jjfb_end")) {
                                String jjfb_end = data.getString("jjfb_end");
                                if (jjfb_end.length() > 0) {
                                    SPUtils.put(MainActivity.this, "jjfb_end", jjfb_end);
                                }
                            } else {
                                SPUtils.put(MainActivity.this, "jjfb_end", "");
                            }
                            // For the second window it is the other way round: a present empty
                            // value clears it and an absent key leaves the old one.
                            if (data.has("jjfb_start2")) {
                                String jjfb_start = data.getString("jjfb_start2");
                                if (jjfb_start.length() > 0) {
                                    SPUtils.put(MainActivity.this, "jjfb_start2", jjfb_start);
                                } else {
                                    SPUtils.put(MainActivity.this, "jjfb_start2", "");
                                }
                            }
                            if (data.has("jjfb_end2")) {
                                String jjfb_end = data.getString("jjfb_end2");
                                if (jjfb_end.length() > 0) {
                                    SPUtils.put(MainActivity.this, "jjfb_end2", jjfb_end);
                                } else {
                                    SPUtils.put(MainActivity.this, "jjfb_end2", "");
                                }
                            }
                            data.has("type4");
                            // The version bar is refreshed after the switches are saved so it
                            // matches the new city.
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
        IURL.getInstance().GetData(this, url, new MyCallback(this, CallBack, false));


    }

    private void showCanSelectType() {

        // The bar is hidden unless the chengguan or huanjing version is on. The traffic version
        // alone never shows it.
        barLay.setVisibility(View.GONE);

        ArrayList<String> versionList = new ArrayList<>();
        int defvalue = 0;
        int jiaojing = (int) (SPUtils.get(MainActivity.this, "jiaojing", defvalue));
        int chengguan = (int) (SPUtils.get(MainActivity.this, "chengguan", defvalue));
        int huanjing = (int) (SPUtils.get(MainActivity.this, "huanjing", defvalue));
        if (jiaojing == 1) {
            versionList.add("交通版");
        }
        if (chengguan == 1) {
            barLay.setVisibility(View.VISIBLE);
            versionList.add("城管版");
        }
        if (huanjing == 1) {
            barLay.setVisibility(View.VISIBLE);
            versionList.add("环境版");
        }

        // VersionType is reset to 0 on every call, whatever versions are available.
        SPUtils.put(MainActivity.this, "VersionType", 0);
    }


    // onClick()方法中实现点击事件的具体响应处理功能；
    @OnClick({R.id.ll_center_xia, R.id.ll_button1, R.id.ll_button2, R.id.ll_button3, R.id.ll_button4,
            R.id.sf_version, R.id.imageView, R.id.ll_button5, R.id.sign_in_text, R.id.ll_jubao, R.id.ll_quzhen,
            R.id.ll_solve, R.id.ll_shangchaun, R.id.rl_paishe})
    @Override
    public void onClick(View view) {
        MyInit myInit = MyInit.getInstance();
        // Every button first needs the general permissions. A refusal makes the click do nothing.
        if (!myInit.initPremission(this, this)) {
            return;
        }
        switch (view.getId()) {
            case R.id.ll_center_xia:
                Intent intent = new Intent(this,
                        UrgentListActivity.class);
                // The urgent list opens with a fixed category "63" and flag true.
                intent.putExtra("param2", "63");
                intent.putExtra("param1", true);
                startActivity(intent);
                break;
            case R.id.imageView:
                city = Constant.getCity();
                if (!myInit.initPremissionCamera(this, this)) {
                    return;
                }
                // Taking photos waits until the police-status request has answered at least once.
                if (!isJiaoJingRequest) {
                    Toast.makeText(this, "请稍后...", Toast.LENGTH_LONG).show();
                    return;
                }
                MyCallback.Myback CallBack = new MyCallback.Myback() {
                    @Override
                    public void execute(JSONObject jsonObject) {
                        L.i("jsonObject=" + jsonObject);
                        if (jsonObject != null) {
                            try {
                                if (jsonObject.getInt("errcode") == 200) {
                                    if (!Constant.isLogin(MainActivity.this)) {
                                        ActivityUtils.startActivity(MainActivity.this, LoginActivity.class);
                                    } else {
                                        JSONObject data = jsonObject.getJSONObject("data");
                                        int paizhao = data.getInt("paizhao");
                                        int chaosu = 0;
                                        // daolu and paizhao_jj default to 0 when absent, but a
                                        // missing "paizhao" throws and nothing happens.
                                        if (data.has("daolu")) {
                                            chaosu = data.getInt("daolu");
                                        }
                                        int paizhao_jj = 0;
                                        if (data.has("paizhao_jj")) {
                                            paizhao_jj = data.getInt("paizhao_jj");
                                        }

                                        boolean paizhaojj=paizhao_jj == 1;//交警拍照
                                        boolean chaosuBool=chaosu == 1;
                                        boolean paizhaodiaoxiao=paizhao == 1;
                                        checkPaiZhao(
                                                paizhaojj,
                                                chaosuBool,
                                                paizhaodiaoxiao
                                        );

                                    }

                                } else {
                                    errMsg = jsonObject.getString("errmsg");
                                    noUoloadHelp.showDialog(MainActivity.this, errMsg, new DiaLogHelper.IDiaLog() {
                                        @Override
                                        public void onSuccess() {
                                            noUoloadHelp.dismiss();
                                            // A tap on the dialog jumps to the contact page only
                                            // while the 3000 ms timer is still pending. Removing
                                            // the callbacks and clearing _handler stops a second
                                            // jump.
                                            if (_handler != null) {
                                                _handler.removeCallbacksAndMessages(null);
                                                _handler = null;
                                                Constant.JumpToActivity(MainActivity.this, ContactUsActivity.class);
                                            }

                                        }

                                        @Override
                                        public void onFailure() {
                                            noUoloadHelp.dismiss();
                                        }
                                    });
                                    // Without a tap, the contact page opens automatically after
                                    // 3000 ms.
                                    _handler = new Handler();
                                    _handler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            Constant.JumpToActivity(MainActivity.this, ContactUsActivity.class);
                                            _handler = null;
                                        }
                                    }, 3000);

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
                IURL.getInstance().GetData(this, url, new MyCallback(this, CallBack, false));

                break;
            case R.id.rl_paishe:
                city = Constant.getCity();
                if (!myInit.initPremissionCamera(this, this)) {
                    return;
                }
                if (!myInit.initPremissionAudio(this, this)) {
                    return;
                }
                MyCallback.Myback CallBack1 = new MyCallback.Myback() {
                    @Override
                    public void execute(JSONObject jsonObject) {
                        L.i("jsonObject=" + jsonObject);
                        if (jsonObject != null) {
                            try {
                                if (jsonObject.getInt("errcode") == 200) {
                                    if (!Constant.isLogin(MainActivity.this)) {
                                        ActivityUtils.startActivity(MainActivity.this, LoginActivity.class);
                                    } else {
                                        JSONObject data = jsonObject.getJSONObject("data");
                                        int shiping = data.getInt("shiping");
                                        int chaosu = 0;
                                        if (data.has("daolu")) {
                                            chaosu = data.getInt("daolu");
                                        }
                                        // When video shooting is on, "daolu" = 1 needs the road
                                        // check in checkVideo first. Otherwise recording starts at
                                        // once.
                                        if (shiping == 1) {
                                            if (chaosu == 1) {
                                                checkVideo();
                                            } else {
                                                runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        goRecord();
                                                    }
                                                });
                                            }
                                        } else {
                                            // When video is off, the message is shown and the
                                            // contact page opens after 3000 ms unless the dialog
                                            // tap gets there first.
                                            errMsg = "该城市暂未开放拍摄功能";
                                            checkVideoPolice();
                                            _handler = new Handler();
                                            _handler.postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    Constant.JumpToActivity(MainActivity.this, ContactUsActivity.class);
                                                    _handler = null;
                                                }
                                            }, 3000);
                                        }


                                    }

                                } else {
                                    errMsg = "该功能在您所在的地区未开通";
                                    checkVideoPolice();
                                    _handler = new Handler();
                                    _handler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            Constant.JumpToActivity(MainActivity.this, ContactUsActivity.class);
                                            _handler = null;
                                        }
                                    }, 3000);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();

                            }
                        }

                    }
                };

                String mobile1 = (String) com.zalvilia.xiakexing.utils.SPUtils.get(this, "member_mobile", "");
                String url1 = IURL.getInstance().citykaitong(city, mobile1);
                L.i("url=" + url1);
                IURL.getInstance().GetData(this, url1, new MyCallback(this, CallBack1, false));


                break;
            case R.id.sign_in_text:
                getSignIn();
                break;
            case R.id.sf_version:
                jumpSelelctType();
                break;
            case R.id.ll_button1:
                Constant.JumpToActivity(MainActivity.this, PresentPlanActivity.class);
                break;
            case R.id.ll_button2:
                startActivity(new Intent(this, AuthorityActivity.class));
                break;
            case R.id.ll_button3:

                if (Constant.isLogin(this)) {
                    Constant.JumpToActivity(MainActivity.this, MessageActivity.class);
                } else {
                    DialogUtiles.showLoginDialog(this, null);
                }

                break;
            case R.id.ll_button4:
                Constant.JumpToActivity(MainActivity.this, PersonalActivity.class);
                break;
            case R.id.ll_button5:
                // IS_OPEN_CITY true means the area is not open here, so the guide is refused.
                if (Constant.IS_OPEN_CITY) {
                    Toast.makeText(MainActivity.this, "该地区尚未开通", Toast.LENGTH_SHORT).show();
                } else {
                    startActivity(new Intent(this, UserGuideActivity.class));
                }
                break;
            case R.id.ll_jubao:
                if (Constant.isLogin(this)) {
                    Constant.JumpToActivity(this, ComplaintsActivity.class);
                } else {
                    DialogUtiles.showLoginDialog(this, null);
                }

                break;
            case R.id.ll_quzhen:
                // The evidence list is opened for the current version channel. It is not the
                // highway type and is marked as started from the main screen.
                String pinDao = Constant.getVersionTypeString(this);
                Intent nIntent = new Intent(this, MediaFileList.class);
                nIntent.putExtra("TypeIsGaoSu", false);
                nIntent.putExtra("IsMain", true);
                nIntent.putExtra("pindao", pinDao);
                startActivity(nIntent);
                break;
            case R.id.ll_solve:
                checkGoJjfb();
                break;
            case R.id.ll_shangchaun:
                Constant.JumpToActivity(this, PhotoIllustrationActivity.class);
                break;

        }


    }

    private void jumpSelelctType() {
        startActivity(new Intent(this, SelectTypeActivity.class));
        // This screen is finished, so leaving the type selection does not return to it.
        finish();
    }

    private PromptValueDialogTwo promptValueDialogTitle;

    public void checkGoJjfb() {
        boolean jjfb = (boolean) SPUtils.get(this, "jjfb", false);
        // The alarm needs the city switch "jjfb" and at least one of the three department alarm
        // switches. Each missing level shows its own message and stops.
        if (!jjfb) {
            noUoloadHelp.showDialog(this, "该地区紧急报警未开通", new DiaLogHelper.IDiaLog() {
                @Override
                public void onSuccess() {

                }

                @Override
                public void onFailure() {
                    noUoloadHelp.dismiss();
                }
            });
            return;
        }
        boolean jiaojing_jjbj = (boolean) SPUtils.get(this, "jiaojing_jjbj", false);
        boolean chengguan_jjbj = (boolean) SPUtils.get(this, "chengguan_jjbj", false);
        boolean huanjing_jjbj = (boolean) SPUtils.get(this, "huanjing_jjbj", false);
        if (!jiaojing_jjbj && !chengguan_jjbj && !huanjing_jjbj) {
            noUoloadHelp.showDialog(this, "平台紧急报警未开通", new DiaLogHelper.IDiaLog() {
                @Override
                public void onSuccess() {

                }

                @Override
                public void onFailure() {
                    noUoloadHelp.dismiss();
                }
            });
            return;
        }
        String jjfb_start = (String) SPUtils.get(this, "jjfb_start", "");
        String jjfb_end = (String) SPUtils.get(this, "jjfb_end", "");
        if (jjfb_start.length() > 0) {
            jjfb_end.length();
        }
        promptValueDialogTitle = new PromptValueDialogTwo(MainActivity.this,
                "此举报类型是为预防重大交通事故，消除交通隐患风险而设立。举报成功后的奖励金额根据案值而定，结案后发放。\n目前已开放对图例中涉及的几类违法行为的紧急举报通道。请您提供正在发生的违法行为线索，并谨慎使用本功能。线索采集后，必须在5分钟内上传。交警部门受理时段为工作日的法定工作时间内。\n如提供虚假不实内容，公安机关将依法严格追究其法律责任！",
                R.style.Dialog, false,new PromptValueDialogTwo.onClickListener() {
            @Override
            public void onYes() {
                promptValueDialogTitle.dismiss();
                Intent nIntent = new Intent(MainActivity.this, AlarmWebActivity.class);
                // The reply comes back with request code 258, which onActivityResult does not
                // handle by request code.
                startActivityForResult(nIntent, 258);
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
    }

    public void goJjfb() {
        String pinDao = Constant.getVersionTypeString(MainActivity.this);
        Intent nIntent = new Intent(this, MediaFileList.class);
        nIntent.putExtra("TypeIsGaoSu", false);
        nIntent.putExtra("IsMain", true);
        nIntent.putExtra("pindao", pinDao);
        // "jjfb" 1 marks the file list as opened for the emergency alarm.
        nIntent.putExtra("jjfb", 1);
        startActivity(nIntent);
    }

    String errMsg;
    private DiaLogHelper noUoloadHelp = new DiaLogHelper();
    private PromptValueDialog promptDialogShiMing;

    private void checkVideoPolice() {
        noUoloadHelp.showDialog(this, errMsg, new DiaLogHelper.IDiaLog() {
            @Override
            public void onSuccess() {
                noUoloadHelp.dismiss();
                if (_handler != null) {
                    _handler.removeCallbacksAndMessages(null);
                    _handler = null;
                    Constant.JumpToActivity(MainActivity.this, ContactUsActivity.class);
                }
            }

            @Override
            public void onFailure() {
                noUoloadHelp.dismiss();
            }
        });
    }

    Handler _handler;

    private void checkVideo() {
        // The street from the last fix is sent as the key name, together with the city and fixed
        // flags for type 1 and the new version.
        String answerUrl = IURL.getInstance().UploadAnswer(city, street);
        HashMap<String, String> params = new HashMap<>();
        params.put("keyname", street);
        params.put("city_id", city);
        params.put("type", "1");
        params.put("xinban", "1");
        IURL.getInstance().POSTData(this, answerUrl, params,
                new MyCallback(this, new MyCallback.Myback() {
                    @Override
                    public void execute(JSONObject jsonObject) {
                        // State 0 shows the server's message. State 1 still needs a network
                        // connection and GPS before recording.
                        if (jsonObject != null) {
                            try {
                                int stat = jsonObject.getInt("state");
                                if (stat == 0) {
                                    errMsg = jsonObject.getString("msg");
                                    checkVideoPolice();
                                } else if (stat == 1) {
                                    //判断有没有网络
                                    if (!NetUtils.isConnected(MainActivity.this)) {
                                        Toast.makeText(MainActivity.this, "当前网络连接异常,请先检查网络", Toast.LENGTH_LONG).show();
                                        return;
                                    }
                                    if (!NetUtils.gpsIsOpen(MainActivity.this)) {
                                        Toast.makeText(MainActivity.this, "当前GPS设置没有打开，请前往设置", Toast.LENGTH_LONG).show();
                                        return;
                                    }
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            goRecord();
                                        }
                                    });
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }, true));
    }

    String street;


    /**
     * Checks run in this order. Photos off always stops with a dialog. The police flag wins over
     * the road check. With neither flag the camera opens directly.
     */
    private void checkPaiZhao(boolean jiaojingPhoto, boolean chaosuPhono, boolean paizhaoPhono) {
        if (!paizhaoPhono) {
            promptDialog = new PromptValueDialog(MainActivity.this,
                    "该功能在您所在的地区未开通",
                    R.style.Dialog, onClickListener);
            promptDialog.create();
            promptDialog.show();
            return;
        }
        // Police photos need the police status again at click time; only status 200 opens the
        // camera.
        if (jiaojingPhoto) {
            String token = SPUtils.get(this, "auth_token", "").toString();
            String url = IURL.getInstance().getPolice(token);

            IURL.getInstance().POSTData(this, url,
                    new HashMap<String, String>(), new MyCallback(this, new MyCallback.Myback() {
                        @Override
                        public void execute(JSONObject object) {
                            isJiaoJingRequest = true;
                            try {
                                int errocde = object.getInt("errcode");
                                if (errocde == 200) {
                                    jiaojing = true;
                                    CommonFunction.getCameraEvent(MainActivity.this);
                                } else {
                                    jiaojing = false;
                                    jiaojingValue = object.getString("errmsg");
                                    noUoloadHelp.showDialog(MainActivity.this, jiaojingValue, new DiaLogHelper.IDiaLog() {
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

        } else if (chaosuPhono) {
            // The road check needs a street from a location fix; without one a dialog says no
            // location was found.
            if (street != null) {

                String url = IURL.getInstance().getCanPhoto(city, street);
                HashMap<String, String> params = new HashMap<>();
                params.put("city_id", city);
                params.put("keyname", street);
                IURL.getInstance().POSTData(this, url, params,
                        new MyCallback(this, new MyCallback.Myback() {
                            @Override
                            public void execute(JSONObject jsonObject) {
                                try {
                                    if (jsonObject != null) {
                                        int stat = jsonObject.getInt("state");
                                        if (stat == 0) {
                                            String msg = jsonObject.getString("msg");
                                            noUoloadHelp.showDialog(MainActivity.this, msg, new DiaLogHelper.IDiaLog() {
                                                @Override
                                                public void onSuccess() {
                                                    noUoloadHelp.dismiss();
                                                }

                                                @Override
                                                public void onFailure() {
                                                    noUoloadHelp.dismiss();
                                                }
                                            });
                                        } else if (stat == 1) {
                                            canDeviceUse();
                                        }
                                    } else {
                                        promptDialog = new PromptValueDialog(MainActivity.this,
                                                "拍照功能无法使用",
                                                R.style.Dialog, onClickListener);
                                        promptDialog.create();
                                        promptDialog.show();
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }, true));
            } else {
                promptDialog = new PromptValueDialog(MainActivity.this,
                        "未获取到位置信息",
                        R.style.Dialog, onClickListener);
                promptDialog.create();
                promptDialog.show();
            }
        } else {
            CommonFunction.getCameraEvent(MainActivity.this);
        }
    }

    private PromptValueDialog promptDialog;
    private View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            promptDialog.dismiss();

        }
    };


    private void goRecord() {

        if (!DeviceUtils.isHUAWEI() && !DeviceUtils.isOPPO()) {
            DeviceUtils.isHVIVO();
        }
        String keyName = "";

        MediaRecorderConfig.Buidler buidler = new MediaRecorderConfig.Buidler();

        // Output is 1920 by 1080 and lasts exactly 15 seconds, since the minimum and maximum are
        // equal. It uses at most 20 fps and 4 * 1024 * 1024 = 4194304 bits per second.
        buidler.fullScreen(false)
                .setInVideoHeight(0)
                .setInVideoWidth(0)
                .setOutVideoHeight(1080)
                .setOutVideoWidth(1920)
                .recordTimeMax(15)
                .recordTimeMin(15)
                .maxFrameRate(20)
                .videoBitrate(4 * 1024 * 1024)
                .captureThumbnailsTime(0);
        MainRecordActivity.goXkxVideoRecorder(this, keyName, buidler.build(), 0, false);
    }


    public static ArrayList<String> mVideoSizelist;

    private boolean isVideoSize;

    private ArrayList<String> allVideoSize;

    /**
     * 收集后置摄像头支持的视频分辨率
     */
    private void getSupportCameraSize() {
        try {
            Camera cameras = Camera.open(0);
            List<Camera.Size> cp = cameras.getParameters()
                    .getSupportedPreviewSizes();
            StringBuilder sb = new StringBuilder();
            sb.append("经过检查您的摄像头，使用后置摄像头您支持的分辨率有：");
            allVideoSize = new ArrayList<>();
            mVideoSizelist = allVideoSize;
            List<Camera.Size> cv = cameras.getParameters()
                    .getSupportedVideoSizes();
            for (Camera.Size cs : cp) {
                String strCs = cs.width + "*" + cs.height;
                sb.append(strCs + "、");
                // A size is kept only if it is both a preview size and a video size, wider than
                // 640 and landscape. For example, 1280*720 is kept and 640*480 is not.
                if (cv.contains(cs)) {
                    if (cs.width > 640) {
                        if (cs.width > cs.height) {
                            allVideoSize.add(cs.width + "X" + cs.height);
                        }
                    }
                }
            }
            cameras.release();
        } catch (Exception e) {
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are handled only when the result code itself is 999, which starts the
        // alarm upload like request 999 does.
        if (RESULT_OK == resultCode) {
            switch (requestCode) {
                case 10:
                    urgencyTxt.setVisibility(View.GONE);

                    break;
                case 999:
                    goJjfb();
                    break;
                case 1000:
                    if (RESULT_OK == resultCode) {
                        String photoName = "";
                        try {
                            SharedPreferences sharePreferrence = getSharedPreferences("Camera", MODE_PRIVATE);
                            if (sharePreferrence != null) {
                                // The file name saved before the camera opened is joined to the
                                // photo folder. "file.jpg" is used when none was stored.
                                photoName = sharePreferrence.getString("photoUrl", "file.jpg");
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        String savePath = CommonFunction.getPhotoSavePath();
                        File saveDir = new File(savePath);
                        photoName = new File(saveDir, photoName).getAbsolutePath();

                        selectedPhotoList = new ArrayList<>(1);
                        SelectPhotoAdapter.SelectPhotoEntity entity = new SelectPhotoAdapter.SelectPhotoEntity();
                        entity.url = photoName;
                        selectedPhotoList.add(entity);
                        Intent nIntent = new Intent(this, UploadFileActivity.class);
                        nIntent.putExtra("selectPhotos", selectedPhotoList);
                        nIntent.putExtra("isFromCamera", true);
                        nIntent.putExtra("isBitmap", false);
                        startActivity(nIntent);
                    }
                    break;
            }
        } else {
            switch (resultCode) {
                case 999:
                    goJjfb();
                    break;
            }
        }
    }

    private String tmpPath;
    private FileOutputStream fileOutputStream;
    ArrayList<SelectPhotoAdapter.SelectPhotoEntity> selectedPhotoList = null;
    long preTime = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            // A second back press within 2000 ms closes the screen. A slower one only shows the
            // toast again and restarts the window.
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
        MyCallback.Myback CallBack = new MyCallback.Myback() {
            @Override
            public void execute(JSONObject jsonObject) {
                L.i("CheckVersionUpdate=" + jsonObject);

                if (jsonObject != null) {
                    try {
                        if (jsonObject.get("errcode").toString().equals("200")) {
                            Version version = new Gson().fromJson(jsonObject.getString("data"), Version.class);
                            int localVersion = AppUtil.getVersionName(MainActivity.this);
                            // Versions are compared as whole numbers from AppUtil and the server,
                            // and the dialog appears only when the server's is higher.
                            if (localVersion < version.getApp_versions()) {
                                DialogUtiles.showVersionDialog(MainActivity.this, version).show();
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
            versionName = this.getApplicationContext().getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String url = IURL.getInstance().getVersionUpdate(1, versionName);
        IURL.getInstance().GetData(MainActivity.this, url, new MyCallback(this,
                CallBack, false));
    }

    private BroadcastManage broadcastManage;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (broadcastManage != null) {
            broadcastManage.unregister(this);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Message and urgent counts need a login. The other unread requests are sent with whatever
        // token is stored, possibly empty.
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
        // The cached count is drawn at once, and authUnread overwrites it when its reply arrives.
        showAuthTxt(Constant.authority_unread);
    }

    private void feedbackUnread() {
     String token = SPUtils.get(this, "auth_token", "").toString();
        String url = IURL.getInstance().feedBackUnread(token);
        IURL.getInstance().POSTData(this, url,
                new HashMap<String, String>(), new MyCallback(this, new MyCallback.Myback() {
                    @Override
                    public void execute(JSONObject object) {
                        if (object != null) {

                            try {
                                if (object.get("errcode").toString().equals("200")) {


                                    if (object.get("data") instanceof Integer) {
                                        Constant.feedback_unread = (Integer) object.get("data");

                                    } else if (object.get("data") instanceof String) {
                                        Constant.feedback_unread = 0;
                                    }
                                } else {
                                    Constant.feedback_unread = 0;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // The plan badge is recomputed after every reply, even an empty one, so it
                        // reflects the latest counters.
                        showPresentPlan();
                    }
                }, false));
    }

    private void suggestUnread() {

        String token = SPUtils.get(this, "auth_token", "").toString();
        String url = IURL.getInstance().goodDeedsUnread(token, Constant.getCity(), 2);
        IURL.getInstance().POSTData(this, url,
                new HashMap<String, String>(), new MyCallback(this, new MyCallback.Myback() {
                    @Override
                    public void execute(JSONObject object) {
                        if (object != null) {

                            try {
                                if (object.get("errcode").toString().equals("200")) {


                                    if (object.get("data") instanceof Integer) {
                                        Constant.suggest_unread = (Integer) object.get("data");

                                    } else if (object.get("data") instanceof String) {
                                        Constant.suggest_unread = 0;
                                    }
                                } else {
                                    Constant.suggest_unread = 0;
                                }
                            } catch (Exception e) {
                               Log.i("TAG",e.toString());
                            }
                        }

                        showPresentPlan();
                    }
                }, false));
    }


    private void fieldUnread() {

        String token = SPUtils.get(this, "auth_token", "").toString();
        String url = IURL.getInstance().ShiYeUnread(token, Constant.getCity());
        IURL.getInstance().POSTData(this, url,
                new HashMap<String, String>(), new MyCallback(this, new MyCallback.Myback() {
                    @Override
                    public void execute(JSONObject object) {
                        if (object != null) {

                            try {
                                String statusCode = object.get("errcode").toString();
                                String message = object.get("errmsg").toString();
                                if (statusCode.equals("200")) {
                                    JSONObject jsonObject = object.getJSONObject("data");
                                    // The unread counts come under the keys "6", "7", "8" and "1".
                                    // A missing key throws after the earlier ones are stored.
                                    Constant.success_case_unread = jsonObject.getInt("6");
                                    Constant.failure_case_unread = jsonObject.getInt("7");
                                    Constant.exposure_unread = jsonObject.getInt("8");
                                    Constant.positive_unread = jsonObject.getInt("1");


                                }
                            } catch (Exception e) {
                                Log.i("TAG",e.toString());
                            }
                        }

                        showPresentPlan();
                    }
                }, false));
    }

    private void showPresentPlan() {

        // The badge shows whenever any of the six counters is non-zero. It carries no number,
        // since its text is cleared.
        int count = Constant.success_case_unread + Constant.failure_case_unread + Constant.exposure_unread + Constant.positive_unread + Constant.suggest_unread + Constant.feedback_unread;
        if (count != 0) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    urgencyL2.setVisibility(View.VISIBLE);
                    urgencyL2.setText("");
                }
            });

        } else {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    urgencyL2.setVisibility(View.GONE);
                }
            });

        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The prompt is dismissed on pause so it is not left attached when another screen opens.
        if (promptDialogShiMing != null) {
            promptDialogShiMing.dismiss();
        }
    }

    private void isRamename() {
        MyCallback.Myback CallBack = new MyCallback.Myback() {
            @Override
            public void execute(JSONObject jsonObject) {
                L.i("isRamename" + jsonObject);
                if (jsonObject != null) {
                    try {
                        if (jsonObject.getInt("errcode") == 200) {
                            //已经实名认证
                        } else {
                            // When not verified, errmsg is read as an int. Only 0 shows the
                            // real-name prompt; 2 and other values show nothing.
                            int errmsg = (jsonObject.getInt("errmsg"));
                            if (errmsg == 2) {
                                //完成实名认证
                            } else if (errmsg == 0) {
                                if (promptDialogShiMing != null) {
                                    promptDialogShiMing.show();
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();

                    }
                }

            }
        };
        String token = SPUtils.get(MainActivity.this, "auth_token", "").toString();
        String url = IURL.getInstance().isRamename(token);
        IURL.getInstance().GetData(MainActivity.this, url, new MyCallback(this,
                CallBack, false));
    }

    private MyCallback.Myback signInMyBack = new MyCallback.Myback() {
        @Override
        public void execute(JSONObject jsonObject) {
            String msg;
            if (jsonObject != null) {
                try {
                    int errcode = jsonObject.getInt("errcode");
                    msg = jsonObject.get("errmsg").toString();
                    jsonObject.get("data").toString();
                    if (errcode == 200) {
                        msg = "签到成功";
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    msg = "";
                }
            } else {
                msg = "";
            }
            // The button is disabled and marked signed for the session whatever the reply. The
            // toast shows the server's message, "签到成功" on 200, or an empty text.
            Constant.SIGN_IN = true;
            signInText.setEnabled(false);
            signInText.setTextColor(getResources().getColor(R.color.province_line_border));
            Toast.makeText(MainActivity.this, msg, Toast.LENGTH_SHORT).show();
        }
    };

    private void getSignIn() {
        String token = SPUtils.get(this, "auth_token", "").toString();
        String url = IURL.getInstance().getSignInUrl(token);
        HashMap<String, String> params = new HashMap<>();
        Log.i("LZZ", "开始签到");
        IURL.getInstance().POSTData(this, url, params, new MyCallback(this, signInMyBack, true));
    }

    public void getMessageNum() {
        MyCallback.Myback CallBack = new MyCallback.Myback() {
            @Override
            public void execute(JSONObject jsonObject) {
                L.i("jsonObject=" + jsonObject);

                if (jsonObject != null) {
                    try {
                        if (jsonObject.get("errcode").toString().equals("200")) {
                            JSONObject data = jsonObject.getJSONObject("data");
                            int count = data.getInt("count");
                            // A zero count hides the message badge rather than showing "0".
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
        String url = IURL.getInstance().getMessageNumUrl(token);
        IURL.getInstance().GetData(this, url, new MyCallback(this,
                CallBack, false));
    }

    public void getUrgencyMessageNum() {
        MyCallback.Myback CallBack = new MyCallback.Myback() {
            @Override
            public void execute(JSONObject jsonObject) {
                L.i("jsonObject=" + jsonObject);
                if (jsonObject != null) {
                    try {
                        if (jsonObject.get("errcode").toString().equals("200")) {

                            if (jsonObject.get("data") instanceof Integer) {
                                int count = (Integer) jsonObject.get("data");
                                showUrgencyTxtcount(count);

                            } else if (jsonObject.get("data") instanceof String) {

                                showUrgencyTxtcount(0);
                            }
                        } else {
                            showUrgencyTxtcount(0);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        String token = SPUtils.get(this, "auth_token", "").toString();

        String url = IURL.getInstance().urgency(Constant.getCity(), token);

        IURL.getInstance().GetData(this, url, new MyCallback(this,
                CallBack, false));
    }


    static final long TIMEOUT = 60 * 1000;
    static final long INTERVAL = 500;
    long elapsed;
    private TimeCount time = new TimeCount(60000L, 1000L);

    private void showUrgencyTxtcount(int count) {
        if (count != 0) {
            startTimer();
        } else {
            urgencyTxt.setVisibility(View.GONE);
            if (timer != null) {
                timer.cancel();
            }
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    imageCenterXia.setImageResource(R.drawable.centerbutton_xia);
                }
            });
        }
    }

    private void startTimer() {
        // Any running timer is cancelled first, so only one task flips the center image when
        // urgent counts arrive repeatedly.
        if (timer != null) {
            timer.cancel();
        }
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                // elapsed is a field, not a local, so it keeps counting from its last value when
                // startTimer runs again.
                elapsed += INTERVAL;
                // Once TIMEOUT is reached the task cancels itself and restores the resting image,
                // so the button does not stay on an alternate frame.
                if (elapsed >= TIMEOUT) {
                    cancel();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            imageCenterXia.setImageResource(R.drawable.centerbutton_xia);
                        }
                    });

                    return;
                }
                // elapsed advances by 500 ms per tick, so the image changes once a second. For
                // example, 500 and 1000 give whole seconds 0 and 1, so xia1 then xia2; 1500 gives
                // 1, so xia2 again.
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

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                    }
                });
            }
        };

        timer = new Timer();
        // The first tick comes after INTERVAL and then every INTERVAL at a fixed rate. With
        // TIMEOUT of 60000 and INTERVAL of 500, the task cancels itself on the 120th tick counted
        // from elapsed zero.
        timer.scheduleAtFixedRate(timerTask, INTERVAL, INTERVAL);
    }

    private void initLocation() {

        String city = Constant.getCity();
        // A city already stored skips locating. The scrolling text and popups then wait for a
        // later location callback.
        if (city != null && city.length() != 0) {
            return;
        }
        if (SPUtils.useMap == 0) {
            TencentLocationManager.setUserAgreePrivacy(true);
            // 初始化 TencentLocationManager
            mLocationManager = TencentLocationManager.getInstance(getApplicationContext());
            mLocationListener = new InnerLocationListener(new WeakReference<>(this));

            // 配置单次定位请求
            if (mLocationManager != null) {
                TencentLocationRequest locationRequest = TencentLocationRequest.create();
                // GPS is tried first for up to 5000 ms before other sources.
                locationRequest.setGpsFirst(true).setGpsFirstTimeOut(5000);
                locationRequest.setQQ("10001").setRequestLevel(3);
                // The listener is called once, on the main looper, because this is a single
                // fresh-location request.
                int error2 = mLocationManager.requestSingleFreshLocation(locationRequest, mLocationListener, Looper.getMainLooper());

                Log.i("TAG", "re: " + error2);
            } else {
                // With no location manager the city-based content is fetched with the stored city.
                initVerticalTextview();
                initGetPopMessage();
                readUserPopMessage();
            }
        } else {

            try {
                com.amap.api.location.AMapLocationClient.updatePrivacyShow(getApplicationContext(), true, true);
                com.amap.api.location.AMapLocationClient.updatePrivacyAgree(getApplicationContext(), true);
                locationClient = new com.amap.api.location.AMapLocationClient(getApplicationContext());
                locationClient.setLocationOption(getDefaultOption());
                // 设置定位监听
                locationClient.setLocationListener(locationListener);
                startLocation();
            } catch (Exception e) {

            }
        }
    }


    private InnerLocationListener mLocationListener;
    private TencentLocationManager mLocationManager;

    private static class InnerLocationListener implements TencentLocationListener {
        /**
         * Only a weak reference to the activity is held, so a late fix after the screen is gone is
         * dropped instead of keeping it alive.
         */
        private WeakReference<MainActivity> mMainActivityWRF;

        public InnerLocationListener(WeakReference<MainActivity> weakReference) {
            this.mMainActivityWRF = weakReference;
        }


        @Override
        public void onLocationChanged(final TencentLocation tencentLocation, final int code, String reason) {
            // Failed fixes and fixes without an area code are ignored, and nothing stored is
            // changed.
            if (null == mMainActivityWRF || null == tencentLocation || code != TencentLocation.ERROR_OK) {
                // 定位出错
                return;
            }
            MainActivity mainActivity = mMainActivityWRF.get();
            if (null == mainActivity || null == mainActivity) {
                // 页面已经销毁
                return;
            }
            L.i("333=" + mainActivity);
            if (tencentLocation.getadCode() == null) {
                return;
            }
            Constant.putCity((tencentLocation.getadCode()));
            Constant.putCityCode((tencentLocation.getadCode()));
            SPUtils.put(mainActivity, "longi", "" + tencentLocation.getLongitude());
            SPUtils.put(mainActivity, "lati", "" + tencentLocation.getLatitude());
            SPUtils.put(mainActivity, "street", "" + (tencentLocation.getStreet()));
            SPUtils.put(mainActivity, "videocityText", "" + (tencentLocation.getCity()));
            SPUtils.put(mainActivity, "videoDistrictText", "" + (tencentLocation.getDistrict()));
            SPUtils.put(mainActivity, "videocity", "" + tencentLocation.getadCode());
            mainActivity.street = "" + (tencentLocation.getStreet());

            // City switches are fetched again only when the area code differs from the current
            // city.
            if (mainActivity.city != tencentLocation.getadCode()) {
                mainActivity.city = tencentLocation.getadCode();
                mainActivity.citykaitong();
            }
            mainActivity.initVerticalTextview();
            mainActivity.initGetPopMessage();
             mainActivity.readUserPopMessage();


        }

        @Override
        public void onStatusUpdate(String s, int i, String s1) {
            Log.i("TAG", "name: " + s + "status: " + i + "desc: " + s1);
        }
    }

    //声明定位回调监听器
    AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation location) {
            if (location != null) {
                L.i("333=" + location);
                if (location.getAdCode() == null || location.getAdCode().isEmpty()) {
                    return;
                }
                Constant.putCity((location.getAdCode()));
                Constant.putCityCode((location.getAdCode()));
                SPUtils.put(MainActivity.this, "lati", "" + location.getLatitude());
                SPUtils.put(MainActivity.this, "longi", "" + location.getLongitude());
                SPUtils.put(MainActivity.this, "street", "" + (location.getStreet()));
                SPUtils.put(MainActivity.this, "videocityText", "" + (location.getCity()));
                SPUtils.put(MainActivity.this, "videoDistrictText", "" + (location.getDistrict()));
                SPUtils.put(MainActivity.this, "videocity", "" + location.getAdCode());
                if (city != location.getAdCode()) {
                    city = location.getAdCode();
                    citykaitong();
                }
                street = "" + (location.getStreet());

                // The area code is parsed as an int for the city request; a failed fix, which has
                // an empty code, was turned away above.
                CityOpening(Integer.parseInt(location.getAdCode()));
                // The client is stopped and destroyed after the first usable fix, so later fixes
                // do not repeat these requests.
                stopLocation();
                destroyLocation();
                initVerticalTextview();
                initGetPopMessage();
                readUserPopMessage();

            } else {
                stopLocation();
                destroyLocation();
            }

        }
    };


    private AMapLocationClientOption getDefaultOption() {
        //声明AMapLocationClientOption对象
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        //高精度模式 同时使用GPS定位
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        boolean useGps = false;
        // GPS is not forced first, so network positioning may answer sooner.
        mOption.setGpsFirst(useGps);
        //设置网络请求超时时间
        mOption.setHttpTimeOut(30000);
        //设置定位间隔
        mOption.setInterval(60 * 1000);
        //设置是否返回地址信息（默认返回地址信息）
        mOption.setNeedAddress(true);
        //设置是否只定位一次  默认为false
        mOption.setOnceLocation(true);
        mOption.setOnceLocationLatest(false);
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);
        mOption.setSensorEnable(false);
        return mOption;
    }

    private void startLocation() {
        try {
            AMapLocationClient.updatePrivacyShow(getApplicationContext(), true, true);
            AMapLocationClient.updatePrivacyAgree(getApplicationContext(), true);
            // The existing client is reused when there is one. A new one is created only after
            // destroyLocation has cleared it.
            if (locationClient == null) {
                locationClient = new AMapLocationClient(getApplicationContext());
                locationClient.setLocationListener(locationListener);
            }
            locationClient.setLocationOption(locationOption);
            locationClient.startLocation();
        } catch (Exception e) {

        }
    }

    private void stopLocation() {
        locationClient.stopLocation();
    }

    private void destroyLocation() {
        if (null != locationClient) {
            locationClient.onDestroy();
            locationClient = null;
            // The option object is dropped together with the client.
            locationOption = null;
        }
    }

    @Override
    public void requestPermissionFailure(String hint) {
        Toast.makeText(this, hint, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void requestAllPermissionSuccess() {
        // Locating starts again once all permissions are granted, because the earlier attempt may
        // have had none.
        initLocation();
    }

    Handler mHandle = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case 0:
                    mPushAgent.enable(new IUmengCallback() {

                        @Override
                        public void onSuccess() {
                            //用户登录时需要选择别名绑定，用户退出时选择别名解绑
                            if (Constant.isLogin(MainActivity.this)) {
                                // Only a logged-in user gets an alias. A logged-out user stops
                                // after enabling push.
                                mHandle.sendEmptyMessage(1);
                            }

                        }

                        @Override
                        public void onFailure(String s, String s1) {

                        }
                    });
                    break;
                case 1:
                    final String memberid = SPUtils.get(MainActivity.this, "member_id", "").toString();
                    //友盟推送
                    MainActivity.this.mPushAgent.deleteAlias("member_id:" + memberid, "message", new UTrack.ICallBack() {
                        @Override
                        public void onMessage(boolean isSuccess, String message) {

                            L.i("isSuccess删除member_id=" + isSuccess + memberid);
                            mHandle.sendEmptyMessage(2);

                        }
                    });

                    break;
                case 2:

                    String memberid1 = SPUtils.get(MainActivity.this, "member_id", "").toString();
                    //友盟推送
                    MainActivity.this.mPushAgent.addAlias("member_id:" + memberid1, "message", new UTrack.ICallBack() {
                        @Override
                        public void onMessage(boolean isSuccess, String message) {
                            L.i("添加isSuccess=" + isSuccess);
                        }
                    });
                    break;
                default:
                    break;
            }
        }
    };

    public void applypermission() {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Results go to the manager only when one exists; otherwise only the base class sees them.
        if (permissionManager != null) {
            //返回结果给回调监听
            permissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
    /**
     * Left empty so the system back action does nothing; onKeyDown handles back instead.
     */
    @Override
    public void onBackPressed()
    {

    }

    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @SuppressLint("NewApi")
        @Override
        public void onFinish() {// 计时完毕时触发
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    imageCenterXia.setImageResource(R.drawable.centerbutton_xia);
                }
            });
        }

        @SuppressLint("NewApi")
        @Override
        public void onTick(long millisUntilFinished)//计时过程显示
        {
            L.i("time=222");

            // The image alternates on the whole seconds left. For example, 59000 ms left gives 59,
            // odd, so xia2, and 58000 gives xia1.
            if ((millisUntilFinished / 1000) % 2 == 0) {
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
}
