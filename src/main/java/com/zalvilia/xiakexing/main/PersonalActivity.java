package com.zalvilia.xiakexing.main;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.ResumableUploadRequest;
import com.alibaba.sdk.android.oss.model.ResumableUploadResult;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.zalvilia.xiakexing.MainActivity;
import com.zalvilia.xiakexing.R;
import com.zalvilia.xiakexing.RoundedImage.RoundedImageView;
import com.zalvilia.xiakexing.UserGuideActivity;
import com.zalvilia.xiakexing.common.Constant;
import com.zalvilia.xiakexing.common.CustomProgressDialog;
import com.zalvilia.xiakexing.common.DeviceUtils;
import com.zalvilia.xiakexing.common.IURL;
import com.zalvilia.xiakexing.common.L;
import com.zalvilia.xiakexing.common.MyCallback;
import com.zalvilia.xiakexing.common.T;
import com.zalvilia.xiakexing.dilaog.PromptValueDialogTwo;
import com.zalvilia.xiakexing.fragment.UploadPictureFragment;
import com.zalvilia.xiakexing.me.AboutActivity;
import com.zalvilia.xiakexing.me.ApproveActivity;
import com.zalvilia.xiakexing.me.ComplaintsActivity;
import com.zalvilia.xiakexing.me.LoginActivity;
import com.zalvilia.xiakexing.me.MoneyActivity;
import com.zalvilia.xiakexing.me.MyPublishActivity;
import com.zalvilia.xiakexing.me.SettingActivity;
import com.zalvilia.xiakexing.utils.ActivityUtils;
import com.zalvilia.xiakexing.utils.DialogUtiles;
import com.zalvilia.xiakexing.utils.FileUtils;
import com.zalvilia.xiakexing.utils.OSSFileUtils;
import com.zalvilia.xiakexing.utils.SPUtils;
import com.zalvilia.xiakexing.utils.broadcast.BroadcastManage;
import com.zalvilia.xiakexing.utils.permissionUtil.PermissionManager;
import com.zalvilia.xiakexing.view.CircleImageView;
import com.baoyz.actionsheet.ActionSheet;
import com.squareup.picasso.Picasso;
import com.umeng.message.PushAgent;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class PersonalActivity extends BaseActivity {

        @InjectView(R.id.iv_mine1)
        RoundedImageView ivMine1;
        @InjectView(R.id.iv_image1)
        ImageView ivImage1;
        @InjectView(R.id.ll_enter_login)
        LinearLayout llEnterLogin;
        @InjectView(R.id.iv_avatar)
        CircleImageView ivAvatar;
        @InjectView(R.id.tv_nickname)
        TextView tvNickname;
        @InjectView(R.id.tv_location)
        TextView tvLocation;
        @InjectView(R.id.view5)
        View view5;
        @InjectView(R.id.ll_money)
        LinearLayout llMoney;
        @InjectView(R.id.ll_compainrecord)
        LinearLayout llCompainrecord;
        @InjectView(R.id.ream_txt)
        ImageView reamTxt;
        @InjectView(R.id.ll_publish)
        LinearLayout llPublish;
        @InjectView(R.id.ll_all)
        LinearLayout llAll;
        @InjectView(R.id.ll_about)
        LinearLayout llAbout;
        @InjectView(R.id.id_iv_setting)
        ImageView llSetting;
        @InjectView(R.id.ll_version)
        LinearLayout llVersion;
        @InjectView(R.id.ll_design)
        LinearLayout llDesign;
        @InjectView(R.id.rl_person)
        FrameLayout rlPerson;
        @InjectView(R.id.activity_quit)
        Button activityQuit;
        @InjectView(R.id.blur_behind_view)
        ImageView blurBehindView;
        @InjectView(R.id.iv_image)
        ImageView ivImage;
        @InjectView(R.id.message_un)
        TextView messageNum;
        @InjectView(R.id.my_message_layout)
        RelativeLayout myMessageLayout;

        @InjectView(R.id.id_layout_home)
        LinearLayout homeLayout;
        @InjectView(R.id.id_layout_method)
        RelativeLayout methodLayout;
        @InjectView(R.id.id_layout_author)
        RelativeLayout author;
        @InjectView(R.id.id_layout_personal)
        LinearLayout personal;
        @InjectView(R.id.id_layout_user)
        LinearLayout userLayout;
        @InjectView(R.id.identification)
        LinearLayout identification;
        @InjectView(R.id.textView9)
        TextView textView9;
        @InjectView(R.id.mall_layout)
        LinearLayout mallLayout;
        @InjectView(R.id.ll_quit)
        LinearLayout llQuit;
        @InjectView(R.id.id_iv_home)
        ImageView idIvHome;
        @InjectView(R.id.id_tv_home)
        TextView idTvHome;
        @InjectView(R.id.ll_button1)
        TextView llButton1;
        @InjectView(R.id.id_iv_personal)
        ImageView idIvPersonal;
        @InjectView(R.id.zhongxin)
        TextView zhongxin;
        @InjectView(R.id.id_iv_user)
        ImageView idIvUser;
        @InjectView(R.id.zhidao)
        TextView zhidao;
        @InjectView(R.id.code_layout)
        LinearLayout qrCodeLayout;
        @InjectView(R.id.urgency_ll)
        TextView urgencyLl;
        @InjectView(R.id.urgency_l2)
        TextView urgencyL2;

        private int screenWidth;
        private String headImgPath = "";
        private CustomProgressDialog mdialog;
        private OSSClient oss;
        private String Prdfix = "/";
        private ArrayList<String> imgagelist = new ArrayList<>();
        private ArrayList<String> uploadlist = new ArrayList<>();
        private final int MSG_UPLOAD_SUCCESS = 3;
        private final int MSG_UPLOAD_FAILED = 4;
        private final int MSG_UPLOAD_PROGRES = 5;
        private UploadPictureFragment mFragment;
        private String photoURL;
        private String PrdfixphotoURLs;
        private String member_avatar;
        private String avatar;
        private String mCurrentPhotoPath;
        private FragmentActivity isad;
        private PushAgent mPushAgent;
        private AMapLocationClient locationClient = null;
        private AMapLocationClientOption locationOption = new AMapLocationClientOption();
        private Boolean flag=Constant.IS_OPEN_CITY;
        private boolean isCertified = false;
        private PromptValueDialogTwo promptValueDialogTitle;
        private PromptValueDialogTwo promptValueDialogMake;

        private int presentPlanIndex = 0;
        MyCallback.Myback InformationCallBack = new MyCallback.Myback() {
            @Override
            public void execute(JSONObject jsonObject) {
                L.i("Dai3=" + jsonObject);
                if (jsonObject != null) {
                    try {
                        String string = jsonObject.get("errcode").toString();
                        L.i("333=" + string);
                        if (string.equals("200")) {
                            JSONArray jsonArray = jsonObject.getJSONArray("data");
                            JSONObject Mepp = (JSONObject) jsonArray.get(0);
                            L.i("Mepp=" + Mepp);
                            String member_mobile = Mepp.getString("member_mobile");
                            String member_state = Mepp.getString("member_state");
                            String member_images = Mepp.getString("member_images");
                            String member_plate = Mepp.getString("member_plate");
                            String member_nickname = Mepp.getString("member_nickname");
                            String member_black = Mepp.getString("member_black");
                            member_avatar = Mepp.getString("member_avatar");
                            String member_location = Mepp.getString("member_location");
                            String member_id = Mepp.getString("member_id");
                            L.i("membbb=" + member_avatar);
                            avatar = member_avatar;
                            SPUtils.put(PersonalActivity.this, "member_mobile", member_mobile);
                            SPUtils.put(PersonalActivity.this, "member_state", member_state);
                            SPUtils.put(PersonalActivity.this, "member_images", member_images);
                            SPUtils.put(PersonalActivity.this, "member_plate", member_plate);
                            SPUtils.put(PersonalActivity.this, "member_nickname", member_nickname);
                            SPUtils.put(PersonalActivity.this, "member_black", member_black);
                            SPUtils.put(PersonalActivity.this, "member_avatar", member_avatar);
                            SPUtils.put(PersonalActivity.this, "member_location", member_location);
                            SPUtils.put(PersonalActivity.this, "member_id", member_id);
                            tvNickname.setTextColor(Color.WHITE);
                            tvLocation.setTextColor(Color.WHITE);
                            tvNickname.setText(member_nickname);
                            tvLocation.setText(SPUtils.get(PersonalActivity.this, "member_location", "").toString());
                            avatar = SPUtils.get(PersonalActivity.this, "member_avatar", "").toString();
                            if (member_avatar != null && !TextUtils.isEmpty(member_avatar)) {
                                Picasso.with(PersonalActivity.this)
                                        .load(member_avatar)
                                        .placeholder(R.drawable.public_default_avatar)
                                        .error(R.drawable.public_default_avatar)
                                        .into(ivAvatar);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            }
        };
        private BroadcastManage broadcastManage;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_me);
            ButterKnife.inject(this);
            setTiteActionBars();
            mPushAgent = PushAgent.getInstance(this);
            EventBus.getDefault().register(this);
            initLocation();

            broadcastManage = new BroadcastManage();
            broadcastManage.receiver(this, "action_update_token", new BroadcastManage.onBroadcastListener() {
                @Override
                public void onReceiver() {
                    getdata();

                    String authToken = (String) SPUtils.get(PersonalActivity.this, "auth_token", "");
                    if (!"".equals(authToken)) {
                        getUid(authToken);

                    }
                }
            });

            PersonalActivity.this.getdata();
            setTheme(R.style.ActionSheetStyleiOS7);
            initOssService();

            if (Constant.isLogin(this)) {
                tvNickname.setText(SPUtils.get(this, "member_nickname", "").toString());
                this.tvLocation.setVisibility(View.GONE);
            } else {
                tvLocation.setText("未登录，点击登录");
                activityQuit.setVisibility(View.GONE);

            }

            this.avatar = SPUtils.get(this, "member_avatar", "").toString();
            L.i("tar=" + avatar);
            screenWidth = this.getWindowManager().getDefaultDisplay().getWidth();
            if (avatar != null && !TextUtils.isEmpty(avatar)) {
                tvNickname.setTextColor(Color.WHITE);
                tvLocation.setTextColor(Color.WHITE);
                Picasso.with(this).load(R.drawable.public_default_avatar).into(ivAvatar);
            } else {
                Picasso.with(this).load(R.drawable.public_default_avatar).into(ivAvatar);
            }


            String authToken = (String) com.zalvilia.xiakexing.utils.SPUtils.get(PersonalActivity.this, "auth_token", "");
            if (!"".equals(authToken)) {
                getUid(authToken);

            }
        }

        private void authUnread() {
            String authToken = (String) com.zalvilia.xiakexing.utils.SPUtils.get(PersonalActivity.this, "auth_token", "");
            String authUnread = IURL.getInstance().authUnread(authToken, Constant.getCity(), 1);
            IURL.getInstance().POSTData(this, authUnread, new HashMap<String, String>(), new MyCallback(PersonalActivity.this, new MyCallback.Myback() {
                @Override
                public void execute(JSONObject jsonObject) {
                    if (jsonObject != null) {
                        try {
                            String string = jsonObject.get("errcode").toString();
                            if (string.equals("200")) {
                                Object object = jsonObject.get("data");
                                if (object instanceof Integer) {
                                    showAuthTxt((int) object);
                                } else if (object instanceof String) {
                                    showAuthTxt(0);
                                }
                            } else {
                                showAuthTxt(0);
                            }
                        } catch (Exception e) {

                        }
                    }
                }
            }, false));

        }


        private void feedbackUnread() {
            String authToken = (String) com.zalvilia.xiakexing.utils.SPUtils.get(PersonalActivity.this, "auth_token", "");
            String feedBackUnread = IURL.getInstance().feedBackUnread(authToken);
            IURL.getInstance().POSTData(this, feedBackUnread, new HashMap<String, String>(), new MyCallback(PersonalActivity.this, new MyCallback.Myback() {
                @Override
                public void execute(JSONObject jsonObject) {
                    if (jsonObject != null) {
                        try {
                            String string = jsonObject.get("errcode").toString();
                            if (string.equals("200")) {
                                Object object = jsonObject.get("data");
                                if (object instanceof Integer) {
                                    Constant.feedback_unread = (int)object;
                                } else if (object instanceof String) {
                                    Constant.feedback_unread = 0;
                                }
                            } else {
                                Constant.feedback_unread = 0;
                            }
                        } catch (Exception e) {

                        }
                    }
                    showPresentPlan();
                }

            }, false));

        }

        private void suggestUnread() {
            String authToken = (String) com.zalvilia.xiakexing.utils.SPUtils.get(PersonalActivity.this, "auth_token", "");
            String goodDeedsUnread = IURL.getInstance().goodDeedsUnread(authToken, Constant.getCity(), 2);
            IURL.getInstance().POSTData(this, goodDeedsUnread, new HashMap<String, String>(), new MyCallback(PersonalActivity.this, new MyCallback.Myback() {
                @Override
                public void execute(JSONObject jsonObject) {
                    if (jsonObject != null) {
                        try {
                            String string = jsonObject.get("errcode").toString();
                            if (string.equals("200")) {
                                Object object = jsonObject.get("data");
                                if (object instanceof Integer) {
                                    Constant.suggest_unread = (int)object;
                                } else if (object instanceof String) {
                                    Constant.suggest_unread = 0;
                                }
                            } else {
                                Constant.suggest_unread = 0;
                            }
                        } catch (Exception e) {

                        }
                    }
                    showPresentPlan();
                }
            }, false));

        }

        private void fieldUnread() {
            String authToken = (String) com.zalvilia.xiakexing.utils.SPUtils.get(PersonalActivity.this, "auth_token", "");
            String shiYeUnread = IURL.getInstance().ShiYeUnread(authToken, Constant.getCity());
            IURL.getInstance().POSTData(this, shiYeUnread, new HashMap<String, String>(), new MyCallback(PersonalActivity.this, new MyCallback.Myback() {
                @Override
                public void execute(JSONObject jsonObject) {
                    if (jsonObject != null) {
                        try {
                            String string = jsonObject.get("errcode").toString();
                            String msg = jsonObject.get("errmsg").toString();
                            if (string.equals("200")) {
                                JSONObject new_arr = jsonObject.getJSONObject("data");
                                int zq = new_arr.getInt("6");
                                int fz = new_arr.getInt("7");
                                int gx = new_arr.getInt("8");
                                int zl = new_arr.getInt("1");
                                Constant.success_case_unread = zq;
                                Constant.failure_case_unread = fz;
                                Constant.exposure_unread = gx;
                                Constant.positive_unread = zl;
                            }
                        } catch (Exception e) {

                        }
                    }
                    showPresentPlan();
                }
            }, false));

        }

        private void showPresentPlan() {
            if (Constant.success_case_unread + Constant.failure_case_unread + Constant.exposure_unread + Constant.positive_unread + Constant.suggest_unread + Constant.feedback_unread != 0) {
                urgencyL2.setVisibility(View.VISIBLE);
                urgencyL2.setText("");
            } else {
                urgencyL2.setVisibility(View.GONE);
            }
        }

        private void showAuthTxt(int ac) {
            if (ac != 0) {
                urgencyLl.setVisibility(View.VISIBLE);
                urgencyLl.setText(String.valueOf(ac));
            } else {
                urgencyLl.setVisibility(View.GONE);
            }
        }

        private void getUid(String authToken) {
            String url = IURL.getInstance().getUID(authToken);
            IURL.getInstance().POSTData(this, url, new HashMap<String, String>(), new MyCallback(PersonalActivity.this, new MyCallback.Myback() {
                @Override
                public void execute(JSONObject jsonObject) {

                    try {
                        if(jsonObject!=null&& jsonObject.getInt("errcode")==200){
                            int uid = jsonObject.getInt("data");
                            com.zalvilia.xiakexing.utils.SPUtils.put(PersonalActivity.this, "uid",String.valueOf(uid));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }, false));
        }

        private void CityOpening(int  cityCode) {
            MyCallback.Myback cityStateCallBack = new MyCallback.Myback() {
                @Override
                public void execute(JSONObject jsonObject) {
                    if (jsonObject == null) {
                        flag =true;
                    } else {
                        try {
                            String string = jsonObject.get("errcode").toString();
                            if (string.equals("200")) {
                                JSONObject jb = new JSONObject(jsonObject.toString());
                                JSONObject newObject = jb.getJSONObject("data");
                                int cityState = newObject.getInt("city_state");
                                if (cityState == 1) {
                                    flag = false;
                                } else {
                                    flag = true;
                                }

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            };
            String member_mobile = (String) com.zalvilia.xiakexing.utils.SPUtils.get(PersonalActivity.this, "member_mobile", "");
            String cityStateURL = IURL.getInstance().getCity(String.valueOf(cityCode), member_mobile);
            IURL.getInstance().GetData(this, cityStateURL, new MyCallback(PersonalActivity.this, cityStateCallBack,false));

        }

        @Subscribe
        public void onEvent(String str) {

            if ("保存成功".equals(str)) {

                getdata();

            }else if ("登录成功".equals(str)) {
                getdata();
            }


        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            EventBus.getDefault().unregister(this);
            if (broadcastManage!=null) {
                broadcastManage.unregister(this);
            }
        }


        @Override
        public void onResume() {

            super.onResume();
            if(Constant.isLogin(this)){
                getMessageNum();
                isRamename();
            }else{
                reamTxt.setVisibility(View.GONE);
            }

            presentPlanIndex = 0;
            showAuthTxt(Constant.authority_unread);
            authUnread();
            fieldUnread();
            suggestUnread();
            feedbackUnread();



        }


        ;

        Handler handler = new Handler() {
            @Override
            public void handleMessage(android.os.Message msg) {
                super . handleMessage (msg) ;
                switch (msg.what) {
                case MSG_UPLOAD_SUCCESS:
                    if (mdialog != null) {
                        mdialog.dismiss();
                    }
                    final File file = new File(headImgPath);
                    Picasso.with(PersonalActivity.this).load(member_avatar).placeholder(R.drawable.public_default_avatar).error(R.drawable.public_default_avatar).into(ivAvatar);
                    String authToken = SPUtils.get(PersonalActivity.this, "auth_token", "").toString();
                    String person1URL = IURL.getInstance().Person1(authToken);
                    HashMap<String, String> params = new HashMap<>();
                    params.put("avatar", photoURL);
                    IURL.getInstance().POSTData(PersonalActivity.this, person1URL, params, new MyCallback(PersonalActivity.this, PublishYouliaoCallBack, true));
                    break;
                case MSG_UPLOAD_FAILED:
                    if (mdialog != null) {
                        mdialog.dismiss();
                    }
                    T.showShort(PersonalActivity.this, "上传失败");
                    break;
                default:
                    break;
                }
            }
        };


        MyCallback.Myback PublishYouliaoCallBack = new MyCallback.Myback() {
            @Override
            public void execute(JSONObject jsonObject) {
                if (jsonObject != null) {
                    L.i("PublishYouliaoCallBack" + jsonObject);
                    try {
                        String string = jsonObject.get("errcode").toString();
                        String errmsg = jsonObject.get("errmsg").toString();
                        if (string.equals("200")) {
                            T.showShort(PersonalActivity.this, "更新成功");
                            EventBus.getDefault().post("保存成功");
                        } else {
                            T.showShort(PersonalActivity.this, errmsg);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        };

        private void getdata() {

            String authToken = SPUtils.get(PersonalActivity.this, "auth_token", "").toString();
            String url = IURL.getInstance().InformationURL(authToken);
            L.i("me1=" + url);
            HashMap<String, String> params = new HashMap<>();
            params.put("client", "1");
            IURL.getInstance().POSTData(this, url, params, new MyCallback(this, InformationCallBack, false));
            L.i("url..............." + url);

        }

        private static String accessKeyId = "YOUR_ACCESS_KEY_ID";
        private static String accessKeySecret = "YOUR_ACCESS_KEY_SECRET";
        private static final String testBucket = "xiakexing";

        private static final String endpoint = "http://oss-cn-shanghai.aliyuncs.com";

        private void initOssService() {

            OSSCredentialProvider credentialProvider = new OSSPlainTextAKSKCredentialProvider(accessKeyId, accessKeySecret);

            ClientConfiguration conf = new ClientConfiguration();
            conf.setConnectionTimeout(15 * 1000); // 连接超时15秒
            conf.setSocketTimeout(15 * 1000); // socket超时15秒
            conf.setMaxConcurrentRequest(5); // 最大并发请求数5个
            conf.setMaxErrorRetry(2); // 失败后最大重试次数2次

            OSSLog.enableLog();

            oss = new OSSClient(this, endpoint, credentialProvider, conf);
        }

        private void gotoMainActivity() {
            if (Constant.getVersionType(this) == 2) {
                startActivity(new Intent(PersonalActivity.this, MainCgActivity.class));
            } else {
                startActivity(new Intent(PersonalActivity.this, MainActivity.class));
            }
            finish();
        }

        @Override
        @OnClick({R.id.id_layout_home, R.id.id_layout_method, R.id.id_layout_author,
            R.id.id_layout_user, R.id.identification,
            R.id.my_message_layout, R.id.ll_compainrecord, R.id.iv_avatar,
            R.id.mall_layout, R.id.rl_person, R.id.ream_txt, R.id.ll_money,
            R.id.ll_publish, R.id.ll_version, R.id.ll_all, R.id.ll_about,
            R.id.ll_design, R.id.activity_quit, R.id.id_iv_setting,
            R.id.code_layout, R.id.ll_about_sdk, R.id.ll_about_permission})
        public void onClick(View v) {
            switch (v.getId()) {

                case R.id.code_layout:

                    if (Constant.isLogin(PersonalActivity.this)) {
                        Constant.JumpToActivity(PersonalActivity.this, MyCodeActivity.class);
                    } else {
                        DialogUtiles.showLoginDialog(PersonalActivity.this, null);
                    }

                    break;


                case R.id.ll_about:
                    ActivityUtils.startMainBannerActivity(this, IURL.getInstance().liabilityurlWithType("213"), "免责条款");
                    break;
                case R.id.ll_about_sdk:
                    ActivityUtils.startMainBannerActivity(this, IURL.getInstance().liabilityurlWithType("215"), "第三方SDK目录");
                    break;
                case R.id.ll_about_permission:
                    ActivityUtils.startMainBannerActivity(this, IURL.getInstance().liabilityurlWithType("214"), "应用权限说明");
                    break;
                case R.id.id_iv_setting:
                    Constant.JumpToActivity(PersonalActivity.this, SettingActivity.class);
                    break;
                case R.id.activity_quit:
                    logout();
                    break;
                case R.id.ream_txt:
                    if (isCertified) {
                        Bundle bundle = new Bundle();
                        bundle.putString("certified", "certified");
                        Constant.JumpToActivity(PersonalActivity.this, bundle, ApproveActivity.class);
                    } else {
                        Constant.JumpToActivity(PersonalActivity.this, ApproveActivity.class);
                    }

                    break;
                case R.id.ll_design:

                    promptValueDialogTitle = new PromptValueDialogTwo(this, "您确定要注销账号吗？", R.style.Dialog, new PromptValueDialogTwo.onClickListener() {
                        public void onYes() {
                            promptValueDialogTitle.dismiss();

                            promptValueDialogMake =new PromptValueDialogTwo(PersonalActivity.this, "您确定要注销账号吗,账号注销后将不可恢复！", R.style.Dialog, new PromptValueDialogTwo.onClickListener() {
                                @Override
                                public void onYes() {
                                    String member_id = com.zalvilia.xiakexing.common.SPUtils.get(PersonalActivity.this, "member_id", "").toString();
                                    String url= IURL.getInstance().designAcount(member_id);
                                    IURL.getInstance().GetData(PersonalActivity.this,url,new MyCallback(PersonalActivity.this, new MyCallback.Myback() {
                                        @Override
                                        public void execute(JSONObject jsonObject) {

                                            if (jsonObject == null) {
                                                return;
                                            }
                                            try {

                                                int state =jsonObject.getInt("state");
                                                String msg=jsonObject.getString("msg");

                                                if (state==1){

                                                    Toast.makeText(PersonalActivity.this, "注销成功", Toast.LENGTH_SHORT).show();
                                                    logout();
                                                }else {
                                                    Toast.makeText(PersonalActivity.this, "注销失败:"+msg, Toast.LENGTH_SHORT).show();
                                                }
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }


                                        }
                                    },false));

                                    promptValueDialogMake.dismiss();
                                }

                                @Override
                                public void onNo() {
                                    promptValueDialogMake.dismiss();

                                }
                            });

                            promptValueDialogMake.setTitleValue("注销账号");
                            promptValueDialogMake.setNoValue("取消");
                            promptValueDialogMake.setYesValue("注销");
                            promptValueDialogMake.create();
                            promptValueDialogMake.show();
                        }
                        public void onNo() {
                            promptValueDialogTitle.dismiss();
                        }
                    });

                    promptValueDialogTitle.setTitleValue("注销账号");
                    promptValueDialogTitle.setNoValue("取消");
                    promptValueDialogTitle.setYesValue("注销");
                    promptValueDialogTitle.create();
                    promptValueDialogTitle.show();

                    break;

                case R.id.ll_publish:
                    if (Constant.isLogin(PersonalActivity.this)) {
                        Constant.JumpToActivity(PersonalActivity.this, MyPublishActivity.class);
                    } else {
                        DialogUtiles.showLoginDialog(PersonalActivity.this, null);
                    }

                    break;
                case R.id.ll_money:
                    if (Constant.isLogin(PersonalActivity.this)) {
                        Constant.JumpToActivity(PersonalActivity.this, MoneyActivity.class);
                    } else {
                        DialogUtiles.showLoginDialog(PersonalActivity.this, null);
                    }
                    break;

                case R.id.ll_compainrecord:
                    if (Constant.isLogin(PersonalActivity.this)) {
                        Constant.JumpToActivity(PersonalActivity.this, ComplaintsActivity.class);
                    } else {
                        DialogUtiles.showLoginDialog(PersonalActivity.this, null);
                    }
                    break;
                case R.id.ll_version:
                    Constant.JumpToActivity(PersonalActivity.this, AboutActivity.class);
                    break;
                case R.id.rl_person:
                    break;
                case R.id.iv_avatar:
                    if (Constant.isLogin(PersonalActivity.this)) {
                        checkPermission(258);
                    } else {
                        DialogUtiles.showLoginDialog(PersonalActivity.this, null);
                    }

                    break;
                case R.id.mall_layout:
                    startActivity(new Intent(PersonalActivity.this, MallActivity.class));
                    break;
                case R.id.identification:
                    if (Constant.isLogin(this)){
                    }else {
                        DialogUtiles.showLoginDialog(PersonalActivity.this, null);
                    }
                    break;
                case R.id.my_message_layout:
                    if (Constant.isLogin(PersonalActivity.this)) {
                        Constant.JumpToActivity(PersonalActivity.this, MessageActivity.class);
                    } else {
                        DialogUtiles.showLoginDialog(PersonalActivity.this, null);
                    }

                    break;
                case R.id.id_layout_home:
                    gotoMainActivity();
                    break;
                case R.id.id_layout_method:
                    Constant.JumpToActivity(PersonalActivity.this, PresentPlanActivity.class);

                    finish();
                    break;
                case R.id.id_layout_author:
                    startActivity(new Intent(PersonalActivity.this,AuthorityActivity.class));
                    finish();
                    break;
                case R.id.id_layout_user:
                    if (flag){
                        Toast.makeText(this, "该地区尚未开通", Toast.LENGTH_SHORT).show();
                    }else {
                        startActivity(new Intent(PersonalActivity.this,UserGuideActivity.class));
                        finish();
                    }

                    break;
            }
        }

        private void logout() {

            SPUtils.put(this, "islogin", false);
            SPUtils.put(PersonalActivity.this, "member_images", "");
            SPUtils.put(PersonalActivity.this, "member_avatar", "");
            SPUtils.put(PersonalActivity.this, "member_id", "");
            SPUtils.put(PersonalActivity.this, "auth_token", "");
            SPUtils.put(PersonalActivity.this, "uid", "");
            SPUtils.put(PersonalActivity.this, "member_nickname", "");
            SPUtils.put(PersonalActivity.this, "member_mobile", "");
            SPUtils.put(PersonalActivity.this, "member_plate", "");
            ActivityUtils.startActivity(PersonalActivity.this, LoginActivity.class);
            L.i("memberid=" + com.zalvilia.xiakexing.common.SPUtils.get(PersonalActivity.this, "member_id", "").toString());
            finish();

        }

        private void checkPermission(int code) {
            PermissionManager permissionManager = new PermissionManager();
            //针对华为机型增加提示
            if (DeviceUtils.isHUAWEI()) {
                permissionManager.add(this, "android.permission.READ_EXTERNAL_STORAGE", "访问存储");
                permissionManager.add(this, "android.permission.CAMERA", "相机");
                permissionManager.commitPermission(this, null);
            }


            if (!permissionManager.checkPermissionWithAlert(Manifest.permission.WRITE_EXTERNAL_STORAGE, "访问存储", PersonalActivity.this, PersonalActivity.this, null)) {
                return;
            }

            if (!permissionManager.checkPermissionWithAlert(Manifest.permission.CAMERA, "相机", PersonalActivity.this, PersonalActivity.this, null)) {
                return;
            }

            showPhotographDialog();

        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                showPhotographDialog();
            } else {
                Toast toast = Toast.makeText(PersonalActivity.this, "内存卡权限被禁用", Toast.LENGTH_SHORT);
                toast.show();
            }
        }

        private void showPhotographDialog() {
            ActionSheet.createBuilder(PersonalActivity.this, getSupportFragmentManager())
                    .setCancelButtonTitle("取消")
                    .setOtherButtonTitles("拍照", "从相册选择")
                    .setCancelableOnTouchOutside(true)
                    .setListener(new ActionSheet.ActionSheetListener() {

                        @Override
                        public void onDismiss(ActionSheet actionSheet, boolean isCancel) {
                        }

                        @Override
                        public void onOtherButtonClick(ActionSheet actionSheet, int index) {
                            switch (index) {
                                case 0:
                                    cameraPhoto();
                                    break;
                                case 1:
                                    doPickPhotoFromGallery();
                                    break;
                                default:
                                    break;
                            }
                        }
                    }).show();

        }

    /**
         * 照相
         */
        private void cameraPhoto() {
            Intent IntentTake = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            if (IntentTake.resolveActivity(getPackageManager()) != null) {
                File photoFile = null;
                try {
                    photoFile = createImageFile();
                } catch (IOException ex) {
                    // Error occurred while creating the File
                }
                // Continue only if the File was successfully created
                if (photoFile != null) {
                    IntentTake.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
                    startActivityForResult(IntentTake, 258);
                    isad = PersonalActivity.this;
                }
            } else {
                T.showShort(PersonalActivity.this, "无法启动相机");
            }

        }

        private File createImageFile() throws IOException {
            // Create an image file name
            // 取个像样点的名字
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
            String imageFileName = "zhuanhu" + timeStamp + "_";

            //获取存储照片的地方
            File storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);

            //创建文件
            File image = File.createTempFile(
                    imageFileName,  /* prefix */

                    ".jpg",         /* suffix */

                    storageDir      /* directory */

            );

            //保存一个文件地址
            mCurrentPhotoPath = image.getAbsolutePath();
            return image;
        }

        /**
         * 从相册获取照片
         */
        private void doPickPhotoFromGallery() {
            Intent getAlbum = new Intent(Intent.ACTION_PICK, null);
            getAlbum.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            getAlbum.setAction(Intent.ACTION_GET_CONTENT);
            startActivityForResult(getAlbum, 257);
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            if (resultCode != RESULT_OK) {
                return;
            }
            switch (requestCode) {
                case 257:
                    headImgPath = FileUtils.getAbsolutePath(PersonalActivity.this, data.getData());
                    imageCompress();
                    break;

                case 258:
                    if (mCurrentPhotoPath != null) {
                        headImgPath = mCurrentPhotoPath;

                        imageCompress();
                    }


                    break;
            }
        }

        private void imageCompress() {
            Luban.with(this).load(new File(headImgPath)).setCompressListener(new OnCompressListener() {
                @Override
                public void onStart() {
                }

                @Override
                public void onSuccess(File file) {

                    headImgPath = file.toString();
                    mdialog = CustomProgressDialog.createDialog(PersonalActivity.this, getString(R.string.upload_per));
                    mdialog.show();

                    Thread t = new Thread(new Runnable() {

                        @Override

                        public void run() {

                            resumableUpload();

                        }

                    });

                    t.start();




                }

                @Override
                public void onError(Throwable e) {
                }
            }).launch();
        }

        public void resumableUpload() {
            photoURL = "images/" + OSSFileUtils.getStringNow() + ".jpg";


            PrdfixphotoURLs = Prdfix + photoURL;
            L.i("pURL0=" + PrdfixphotoURLs);
            ResumableUploadRequest resumableUploadRequest = new ResumableUploadRequest(testBucket, photoURL, headImgPath);

            resumableUploadRequest.setProgressCallback(new OSSProgressCallback<ResumableUploadRequest>() {

                @Override
                public void onProgress(ResumableUploadRequest request, long currentSize, long totalSize) {

                    L.i("创建断点上传请求" + "=totalSize!" + totalSize);

                    Message message = new Message();

                    message.arg1 = (int) currentSize;

                    message.arg2 = (int) totalSize;

                    message.what = MSG_UPLOAD_PROGRES;

                    handler.sendMessage(message);

                }

            });

            OSSAsyncTask task = oss.asyncResumableUpload(resumableUploadRequest, new OSSCompletedCallback<ResumableUploadRequest, ResumableUploadResult>() {

                @Override
                public void onSuccess(ResumableUploadRequest request, ResumableUploadResult result) {
                    L.i("pURL0=" + PrdfixphotoURLs);
                    uploadlist.add(PrdfixphotoURLs);
                    handler.sendEmptyMessage(3);

                }

                @Override
                public void onFailure(ResumableUploadRequest request, ClientException clientException, ServiceException serviceException) {
                    if (clientException != null) {
                        handler.sendEmptyMessage(4);
                        L.i("创建断点上传请求" + "=onFailure!");
                        // 本地异常如网络异常等
                        clientException.printStackTrace();
                    }
                    if (serviceException != null) {
                        // 服务异常
                        handler.sendEmptyMessage(4);
                        L.i("创建断点上传请求" + "=onFailure!");
                        L.i("ErrorCode" + serviceException.getErrorCode());
                        L.i("RequestId" + serviceException.getRequestId());
                        L.i("HostId" + serviceException.getHostId());
                        L.i("RawMessage" + serviceException.getRawMessage());
                    }
                }
            });

            task.waitUntilFinished();
        }




        public void getMessageNum(){
           MyCallback.Myback tasksCallBack = new MyCallback.Myback() {
                @Override
                public void execute(JSONObject jsonObject) {
                    L.i("jsonObject=" + jsonObject);
                    if (jsonObject != null) {
                        try {
                            String string = jsonObject.get("errcode").toString();
                            if (string.equals("200") ) {
                                JSONObject jb = jsonObject.getJSONObject("data");
                                int num = jb.getInt("count");
                                if (num == 0) {
                                    messageNum.setVisibility(View.GONE);
                                } else {
                                    messageNum.setVisibility(View.VISIBLE);
                                    messageNum.setText(num + "");
                                }

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            };
            String loginTokenMessage = (String) com.zalvilia.xiakexing.common.SPUtils.get(PersonalActivity.this, "auth_token", "").toString();
            String messageNumUrl = IURL.getInstance().getMessageNumUrl(loginTokenMessage);
            IURL.getInstance().GetData(this, messageNumUrl, new MyCallback(PersonalActivity.this, tasksCallBack, false));

        }

        private void isRamename(){
            MyCallback.Myback mylove = new MyCallback.Myback() {

                @Override
                public void execute(JSONObject jsonObject) {

                    L.i("isRamename" + jsonObject);
                    if (jsonObject != null) {
                        try {
                            int errcode = jsonObject.getInt("errcode");
                            reamTxt.setVisibility(View.VISIBLE);
                            if (errcode == 200) {
                                reamTxt.setImageResource(R.drawable.rean1);
                                isCertified=true;
                            } else {

                                int errMsg = jsonObject.getInt("errmsg");
                                if (errMsg == 2) {
                                    reamTxt.setImageResource(R.drawable.ream);
                                    reamTxt.setEnabled(true);
                                    isCertified=false;
                                } else if (errMsg == 0) {
                                    reamTxt.setImageResource(R.drawable.ream);
                                    reamTxt.setEnabled(true);
                                    isCertified=false;
                                } else if (errMsg == 3) {
                                    reamTxt.setImageResource(R.drawable.ream);
                                    isCertified=false;

                                }
                            }
                        }catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                }
            };
            String loginToken = (String) SPUtils.get(this, "auth_token", "").toString();
            String ramename = IURL.getInstance().isRamename(loginToken);
            IURL.getInstance().GetData(this, ramename, new MyCallback(this, mylove, false));

        }




        /**
         * 初始化定位
         */
        private void initLocation() {

            String currCity = Constant.getCity();
            if (null != currCity && currCity.length() != 0) {
                return;
            }

            if (com.zalvilia.xiakexing.common.SPUtils.useMap == 0) {
                String cityCode = (String) com.zalvilia.xiakexing.common.SPUtils.get(this, "adcode", "");
                if (null != cityCode && cityCode.length() > 0) {
                    CityOpening(Integer.parseInt(cityCode));
                }
            } else {
                try {
                     AMapLocationClient.updatePrivacyShow(this,true,true);
                    AMapLocationClient.updatePrivacyAgree(this,true);
                    //初始化定位
                    locationClient = new AMapLocationClient(getApplicationContext());
                    //设置定位参数
                    locationClient.setLocationOption(getDefaultOption());
                    //设置定位回调监听
                    locationClient.setLocationListener(locationListener);
                    startLocation();
                }catch (Exception e){

                }
            }
        }


        AMapLocationListener locationListener = new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {

                if (null != aMapLocation) {
                    L.i("333=" + aMapLocation);

                    if (!TextUtils.isEmpty(aMapLocation.getAdCode())) {
                        Constant.putCity(aMapLocation.getAdCode());
                        Constant.putCityCode(aMapLocation.getAdCode());
                        CityOpening(Integer.parseInt(aMapLocation.getAdCode()));
                    }
                    stopLocation();
                    destroyLocation();
                }

            }
        };


        /**
         * 默认的定位参数
         */
        private AMapLocationClientOption getDefaultOption() {
            AMapLocationClientOption mOption = new AMapLocationClientOption();
            mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//设置定位模式为高精度模式
            mOption.setGpsFirst(false);//设置不使用gps优先
            mOption.setHttpTimeOut(30000);//设置网络请求超时时间为30秒
            mOption.setInterval(60000);//设置定位间隔为60秒
            mOption.setNeedAddress(true);//设置返回逆地理地址信息
            mOption.setOnceLocation(true);//设置单次定位
            mOption.setOnceLocationLatest(false);//设置不等待wifi刷新
            AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);//设置网络请求的协议为HTTP
            mOption.setSensorEnable(false);//设置不使用传感器
            return mOption;
        }


        private void startLocation() {
            locationClient.setLocationOption(locationOption);
            locationClient.startLocation();
        }

        /**
         * 停止定位
         */
        private void stopLocation() {
            locationClient.stopLocation();
        }


        /**
         * 销毁定位
         */
        private void destroyLocation() {
            if (null != locationClient) {
                locationClient.onDestroy();
                locationClient = null;
                locationOption = null;
            }
        }


    }
