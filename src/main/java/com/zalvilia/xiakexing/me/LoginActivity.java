/*
 * Runs the sign-in screen: it checks for a newer app version on open, validates the phone and
 * password, and posts them. On success it stores the returned token and then fetches the member
 * profile with that token. The profile callback saves the member fields to preferences, starts
 * push enabling and alias registration through mHandle, and announces the login on EventBus. It
 * then asks the server whether the current city is open, which sets Constant.IS_OPEN_CITY and
 * closes the screen. Each request in the chain login, profile, city check is started from the
 * success branch of the one before.
 */
package com.zalvilia.xiakexing.me;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.zalvilia.xiakexing.R;
import com.zalvilia.xiakexing.bean.AdBean;
import com.zalvilia.xiakexing.common.Constant;
import com.zalvilia.xiakexing.common.CustomProgressDialog;
import com.zalvilia.xiakexing.common.IURL;
import com.zalvilia.xiakexing.common.L;
import com.zalvilia.xiakexing.common.MyCallback;
import com.zalvilia.xiakexing.common.NetUtils;
import com.zalvilia.xiakexing.entity.Version;
import com.zalvilia.xiakexing.main.BaseActivity;
import com.zalvilia.xiakexing.main.PersonalActivity;
import com.zalvilia.xiakexing.utils.ActivityUtils;
import com.zalvilia.xiakexing.utils.AppUtil;
import com.zalvilia.xiakexing.utils.DialogUtiles;
import com.zalvilia.xiakexing.utils.SPUtils;
import com.zalvilia.xiakexing.utils.broadcast.BroadcastManage;
import com.google.gson.Gson;
import com.umeng.message.IUmengCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity {

    @InjectView(R.id.et_mobile)
    EditText etMobile;
    @InjectView(R.id.activity_login_btnlogin)
    Button activityLoginBtnlogin;
    @InjectView(R.id.tv_register)
    TextView tvRegister;
    @InjectView(R.id.mAgreeButton)
    RadioButton mAgreeButton;
    @InjectView(R.id.tv_resetpd)
    TextView tvResetpd;
    @InjectView(R.id.et_password)
    EditText etPassword;
    /**
     * Progress dialog created by showdialog for each login attempt and dismissed when mHandle
     * receives message 2.
     */
    private CustomProgressDialog pd;
    /**
     * Set to true when the dialog is shown and to false if the dialog is cancelled.
     */
    private boolean progressShow;
    private String isback;
    /**
     * Push agent obtained in onCreate; mHandle uses it to enable push and register the member
     * alias, so it must be set before any profile response arrives.
     */
    private PushAgent mPushAgent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.inject, which looks up every bound view in it.
        setContentView(R.layout.activity_login);
        ButterKnife.inject(this);
        mPushAgent = PushAgent.getInstance(this);
        setTiteActionBars();
        // Any non-null value under "data" (DialogUtiles.showLoginDialog passes "isback"), even an
        // empty one, makes a successful login open PersonalActivity.
        isback = getIntent().getStringExtra("data");
        // This registration is paired with unregister in onDestroy; onEvent receives String events
        // only while the activity is registered.
        EventBus.getDefault().register(this);
        processExtraData();
        CheckVersionUpdate();  //检查版本更新
        


        // The agreement radio button gates login: checked enables the login button with one
        // background, and unchecked disables it with the other.
        mAgreeButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // 设置登录按钮可以使用与否
                if (isChecked) {
                    activityLoginBtnlogin.setEnabled(true);
                    activityLoginBtnlogin.setBackground(getResources().getDrawable(R.drawable.round_shape_btnexit));
                } else {
                    activityLoginBtnlogin.setEnabled(false);
                    activityLoginBtnlogin.setBackground(getResources().getDrawable(R.drawable.round_shape_btnexit2));
                }
            }
        });
    }

    /**
     * Sends the installed versionName to the version endpoint and shows the update dialog when the
     * server reports a higher version number.
     */
    private void CheckVersionUpdate() {  //检查版本更新

        MyCallback.Myback callback = new MyCallback.Myback() {
            @Override
            public void execute(JSONObject response) {
                L.i("CheckVersionUpdate=" + response);
                if (response != null) {
                    try {
                        // A missing key or malformed data throws and is caught below, so no dialog
                        // appears.
                        String code = response.get("errcode").toString();
                        if (code.equals("200")) {

                            String data = response.getString("data");
                            Version version = new Gson().fromJson(data, Version.class);
                            int nowVersiono= AppUtil.getVersionName(LoginActivity.this);   //获取当前版本号
                            int newVersion= (int) version.getApp_versions();
                            // This compares integers after the server value passes through an int
                            // cast. For example, a local value of 3 and a server value of 4 shows
                            // the dialog, while equal values or a higher local value do nothing.
                            if (nowVersiono< newVersion)  //当前版本Versiono < 服务器最新Version
                            {
                                DialogUtiles.showVersionDialog(LoginActivity.this, version).show();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

        };

        // If the package lookup fails, appVersion keeps its initial value and the request is still
        // sent.
        String appVersion = "";
        try {
            PackageInfo packageInfo =getApplicationContext().getPackageManager().getPackageInfo(getPackageName(), 0);
            appVersion = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e2) {
            e2.printStackTrace();
        }
        String url = IURL.getInstance().getVersionUpdate(1,appVersion);
        IURL.getInstance().GetData(this, url, new MyCallback(this, callback, false));
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent replaces the stored intent so later getIntent calls see the new extras; isback
        // is not read again here and keeps the value from onCreate.
        setIntent(intent);
        processExtraData();
    }

    private void processExtraData() {
        getIntent();
    }

    /**
     * A "保存成功" event reloads the member profile with the stored token; other strings are ignored.
     */
    @Subscribe
    public void onEvent(String event) {
        if ("保存成功".equals(event)) {
            getdata();
            L.i("hhh=333333");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    @Override
    @OnClick({R.id.activity_login_btnlogin, R.id.tv_register, R.id.tv_resetpd, R.id.mAgree_txt})
    public void onClick(View v) {
        // Dispatches by view id across the four views whose clicks the injector forwards here.
        switch (v.getId()) {
            case R.id.activity_login_btnlogin://登录
                login();

                break;
            case R.id.tv_register://注册
                Constant.JumpToActivity(this, RegisterActivity_new.class);
                break;
            case R.id.tv_resetpd://忘记密码
                Constant.JumpToActivity(this, ResetPasswordActivity.class);
                break;
            case R.id.mAgree_txt:
                // Opens the liability page for type "213" in the banner activity with its title
                // text.
                String url = IURL.getInstance().liabilityurlWithType("213");
                ActivityUtils.startMainBannerActivity(this,url,"免责条款");

                break;
        }
    }

    /**
     * Stops at the first failing check with a toast: no network, then empty phone, then empty
     * password. Both fields are trimmed, so "  " counts as empty and " 138 " is sent as "138".
     */
    public void login() {
        if (!NetUtils.isConnected(this)) {
            Toast.makeText(this, "网络连接错误，请检查网络连接", Toast.LENGTH_SHORT).show();
        } else {
            String phone = etMobile.getText().toString().trim();
            String password = etPassword.getText().toString().trim();
            if (TextUtils.isEmpty(phone)) {
                Toast.makeText(this, "用户名不能为空", Toast.LENGTH_SHORT).show();
                return;
            }
            if (TextUtils.isEmpty(password)) {
                Toast.makeText(this, "密码不能为空", Toast.LENGTH_SHORT).show();
                return;
            } else {
                // The dialog is shown before the request so that LoginCallBack's message 2 has a
                // dialog to dismiss.
                showdialog();
                String url = IURL.getInstance().LoginURL();
                HashMap<String, String> params = new HashMap<>();
                params.put("username", phone);
                params.put("password", password);
                // client is "1" here and in the profile request.
                params.put("client", "1");
                IURL.getInstance().POSTData(LoginActivity.this, url, params, new MyCallback(this, LoginCallBack, false));
                L.i("url..............." + url);
            }
        }

    }

    /**
     * Handles the login reply. Message 2 is sent first, so the progress dialog closes for every
     * reply, null or not, before any parsing.
     */
    MyCallback.Myback LoginCallBack = new MyCallback.Myback() {
        @Override
        public void execute(JSONObject response) {
            L.i("Logi=" + response);
            mHandle.sendEmptyMessage(2);
            if (response != null) {
                Log.e("LoginActivity", response.toString());
                try {
                    String code = response.get("errcode").toString();
                    // errcode is compared as a string, so both a numeric 200 and a string "200"
                    // pass.
                    if (code.equals("200")) {
                        SPUtils.put(LoginActivity.this, "islogin", true);
                        JSONObject data = response.getJSONObject("data");
                        BroadcastManage broadcastManage = new BroadcastManage();//只要把token更新一下就可以了
                        broadcastManage.send(LoginActivity.this, "action_update_token");
                        // The token must be in preferences before getdata runs, because getdata
                        // reads auth_token from there instead of taking it as an argument.
                        String token = data.getString("token");
                        SPUtils.put(LoginActivity.this, "auth_token", token);
                        getdata();

                    } else {
                        // Any other code marks the user as logged out and shows the server's
                        // errmsg in a toast.
                        SPUtils.put(LoginActivity.this, "islogin", false);
                        String info = response.get("errmsg").toString();
                        L.i("info=" + info);
                        Toast.makeText(getApplicationContext(), info, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {

                }

            }

        }
    };


    /**
     * Creates a new progress dialog on each call; touching outside does not close it, and a cancel
     * clears progressShow.
     */
    private void showdialog() {
        progressShow = true;
        pd = CustomProgressDialog.createDialog(this, "正在登入...");
        pd.setCanceledOnTouchOutside(false);
        pd.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
                progressShow = false;
            }
        });
        pd.show();
    }

    /**
     * Handles the profile reply: it takes the first element of the data array and copies nine
     * member fields, plus islogin, into preferences.
     */
    MyCallback.Myback InformationCallBack = new MyCallback.Myback() {

        @Override
        public void execute(JSONObject response) {

            L.i("Dai3=" + response);
            if (response != null) {
                try {
                    String code = response.get("errcode").toString();
                    L.i("333=" + code);
                    if (code.equals("200")) {
                        JSONArray json_arr = response.getJSONArray("data");
                        // An empty data array throws here and the exception is caught, leaving
                        // preferences unchanged.
                        JSONObject Me = (JSONObject) json_arr.get(0);
                        L.i("Me22=" + Me);
                        // All fields are read before any is written, so one missing key throws
                        // before the first put and nothing partial is saved.
                        String phone = Me.getString("member_mobile");
                        String state = Me.getString("member_state");
                        String member = Me.getString("member_images");
                        String platenumber = Me.getString("member_plate");
                        String name = Me.getString("member_nickname");
                        String ban = Me.getString("member_black");
                        String URL = Me.getString("member_avatar");
                        String location = Me.getString("member_location");
                        String id = Me.getString("member_id");
                        L.i("member=" + member);
                        SPUtils.put(LoginActivity.this, "member_mobile", phone);
                        SPUtils.put(LoginActivity.this, "member_state", state);
                        //存用户证件
                        SPUtils.put(LoginActivity.this, "member_images", member);

                        SPUtils.put(LoginActivity.this, "member_plate", platenumber);
                        SPUtils.put(LoginActivity.this, "member_nickname", name);
                        SPUtils.put(LoginActivity.this, "member_black", ban);
                        SPUtils.put(LoginActivity.this, "member_avatar", URL);
                        SPUtils.put(LoginActivity.this, "member_location", location);
                        SPUtils.put(LoginActivity.this, "member_id", id);
                        SPUtils.put(LoginActivity.this, "islogin", true);
                        BroadcastManage broadcastManage = new BroadcastManage();
                        broadcastManage.send(LoginActivity.this, "action_update_token");
                        // Message 0 starts push enabling, and its success posts message 1 to add
                        // the alias; member_id is already stored at this point, and message 1
                        // reads it.
                        mHandle.sendEmptyMessage(0);
                        EventBus.getDefault().post("登录成功");
                        // Only a screen started with a data extra goes on to PersonalActivity;
                        // CityOpening runs either way, and its callback finishes this activity.
                        if (isback != null) {
                            Constant.JumpToActivity(LoginActivity.this, PersonalActivity.class);
                        }
                        //  当城市未开启时，检索当前用户是否是此城市用户
                        CityOpening();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

        }
    };


    /**
     * Requests the member profile using the stored auth_token; it is called after a successful
     * login and on a "保存成功" event.
     */
    private void getdata() {

        String auth_token = SPUtils.get(LoginActivity.this, "auth_token", "").toString();
        String url = IURL.getInstance().InformationURL(auth_token);
        L.i("me1=" + url);
        HashMap<String, String> params = new HashMap<>();
        params.put("client", "1");
        IURL.getInstance().POSTData(this, url, params, new MyCallback(this, InformationCallBack, false));
        L.i("url..............." + url);
    }

    /**
     * Handler on the main looper, so push and dialog work runs on the UI thread whichever thread
     * posts the message.
     */
    Handler mHandle = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    mPushAgent.enable(new IUmengCallback() {
                        @Override
                        public void onSuccess() {
                            //开启推送成功
                            L.i("开启成功");
                            mHandle.sendEmptyMessage(1);
                        }

                        @Override
                        public void onFailure(String s, String s1) {
                            L.i("开启失败");
                        }
                    });

                    break;
                case 1:
                    String MemberId = SPUtils.get(LoginActivity.this, "member_id", "").toString();
                    L.i("memberids=" + MemberId);
                    // For a stored member_id of "57", this registers the alias "member_id:57" with
                    // "message" as its alias type.
                    mPushAgent.addAlias("member_id:" + MemberId, "message", new UTrack.ICallBack() {

                        @Override
                        public void onMessage(boolean isSuccess, String message) {
                            L.i("添加isSuccess=" + isSuccess);
                        }
                    });
                    break;
                case 2:
                    if (pd != null) pd.dismiss();
                    break;
                default:
                    break;
            }
        }

    };


    /**
     * Handles the city check. A null reply marks the city open, and a reply with errcode "200"
     * sets the flag from data.city_state. Every path ends by finishing this activity.
     */
    MyCallback.Myback CallBack = new MyCallback.Myback() {
        @Override
        public void execute(JSONObject response) {
            if (response == null) {
                Log.e("lzz", "权限请求：" + response);
            } else {
                Log.e("lzz", "权限请求：" + response.toString());
            }
            List<AdBean> ads=new ArrayList<AdBean>();
            Log.d("TAG", String.valueOf(response));
            if (response == null) {
                Constant.IS_OPEN_CITY = true;
            } else {
                try {
                    // Any code other than "200" maps to 404 and leaves IS_OPEN_CITY unchanged.
                    int code = response.get("errcode").toString().equals("200") ? 200 : 404;//服务率返回正常网络
                    if (code == 200) {

                        JSONObject json1 = new JSONObject(response.toString());
                        int code1 = json1.getInt("errcode");

                        if (code1 == 200) {
                            // A missing data.sygg array throws before city_state is read, so the
                            // flag keeps its previous value.
                            JSONArray data=json1.getJSONObject("data").getJSONArray("sygg");

                            for(int i=0;i<data.length();i++)
                            {
                                JSONObject item=data.getJSONObject(i);
                                String image_name=item.getString("adv_image");
                                String adv_url=item.getString("adv_url");
                                AdBean adBean=new AdBean(image_name,adv_url);
                                ads.add(adBean);
                            }
                        }
                        JSONObject json = new JSONObject(response.toString());
                        int city_state = json.getJSONObject("data").getInt("city_state");//关闭城市和用户名单都要关闭

                        // A city_state of 1 closes the city; any other integer, for example 0,
                        // opens it.
                        if (city_state == 1) { //后台关闭城市
                            Constant.IS_OPEN_CITY = false;
                        } else {
                            Constant.IS_OPEN_CITY = true;
                        }

                    }

                } catch (Exception e) {

                    e.printStackTrace();
                }
            }
            // This runs after the try block, so the screen closes even when parsing fails.
            LoginActivity.this.finish();


        }
    };

    /**
     * Sends the stored member_mobile and the city from Constant.getCity to the city endpoint;
     * InformationCallBack saves member_mobile just before it calls this.
     */
    private void CityOpening() {
        String member_mobile = (String) SPUtils.get(LoginActivity.this, "member_mobile", "");
        String city = Constant.getCity();
        String url = IURL.getInstance().getCity(city, member_mobile);
        IURL.getInstance().GetData(LoginActivity.this, url, new MyCallback(LoginActivity.this, CallBack, false));

    }

}
