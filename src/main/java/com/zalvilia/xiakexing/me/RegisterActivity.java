/*
 * Registers an account by phone number in two steps: the code button asks the server for an SMS
 * code, and the register button sends the mobile, the code and the password. Both requests go
 * through IURL.POSTData with a MyCallback whose execute receives the parsed JSON, and an errcode
 * of "200" counts as success. A successful code request starts the 60-second TimeCount, which
 * keeps the code button unclickable and shows the seconds left. A successful registration posts
 * AppEvent remove and closes this screen.
 */
package com.zalvilia.xiakexing.me;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zalvilia.xiakexing.R;
import com.zalvilia.xiakexing.common.IURL;
import com.zalvilia.xiakexing.common.MyCallback;
import com.zalvilia.xiakexing.common.T;
import com.zalvilia.xiakexing.eventbus.AppEvent;
import com.zalvilia.xiakexing.main.BaseActivity;
import com.zalvilia.xiakexing.utils.SPUtils;

import java.util.Date;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * 注册：手机号、短信验证码、密码。通过图片验证（RegisterActivity_new）后进入
 */
public class RegisterActivity extends BaseActivity {

    private EditText etMobile;
    private EditText etCode;
    private EditText etPassword;
    private EditText etPasswordAgain;
    private Button btGetCode;
    /**
     * One timer serves the whole activity: 60 s in total, ticking each second, and it is started
     * again after every accepted code request.
     */
    private TimeCount time = new TimeCount(60 * 1000, 1000);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTiteActionBars();
        setContentView(R.layout.activity_register);
        ((TextView) findViewById(R.id.tv_title)).setText("注册");
        etMobile = (EditText) findViewById(R.id.et_mobile);
        etCode = (EditText) findViewById(R.id.et_code);
        etPassword = (EditText) findViewById(R.id.et_password);
        etPasswordAgain = (EditText) findViewById(R.id.et_password_again);
        btGetCode = (Button) findViewById(R.id.bt_getcode);
        // The activity is the listener for the back, get-code and register buttons, and onClick
        // tells them apart by view id.
        findViewById(R.id.iv_back).setOnClickListener(this);
        btGetCode.setOnClickListener(this);
        findViewById(R.id.bt_register).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.bt_getcode://获取验证码
                // The mobile is trimmed, so input made only of spaces counts as empty and sends no
                // request.
                String mobile = etMobile.getText().toString().trim();
                if (TextUtils.isEmpty(mobile)) {
                    T.showShort(this, "请先填写手机号码");
                    return;
                }
                getCode(mobile);
                break;
            case R.id.bt_register://注册
                register();
                break;
        }
    }

    private void getCode(String mobile) {
        // Unix time in whole seconds; the integer division drops milliseconds, so 5,999 ms becomes
        // "5". The same string goes into both the hash and the URL, which keeps the two in step.
        String timeStamp = String.valueOf(new Date().getTime() / 1000);
        // SHA-1, as 40 lowercase hex chars, of the fixed prefix, the mobile and the timestamp
        // joined in that order; changing the order or any part changes the key that is sent.
        String key = SPUtils.encryptToSHA("SMS_SIGN_SALT_PLACEHOLDER" + mobile + timeStamp);
        String url = IURL.getInstance().getcodeWithEncrypt(key, timeStamp);
        HashMap<String, String> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("send_type", "register");
        IURL.getInstance().POSTData(this, url, params, new MyCallback(this, new MyCallback.Myback() {
            @Override
            public void execute(JSONObject result) {
                // A null result does nothing and shows no toast.
                if (result != null) {
                    try {
                        // get() returns the raw value and toString is applied to it, so a numeric
                        // 200 and a string "200" both match. A missing errcode throws
                        // JSONException, which is caught and only printed.
                        if (result.get("errcode").toString().equals("200")) {
                            // The countdown starts only after the server accepts, so a failed send
                            // leaves the button usable.
                            time.start();
                            T.showShort(RegisterActivity.this, "已发送验证码");
                        } else {
                            T.showShort(RegisterActivity.this, result.getString("errmsg"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }, true));
    }

    private void register() {
        String mobile = etMobile.getText().toString().trim();
        String authCode = etCode.getText().toString().trim();
        String password = etPassword.getText().toString().trim();
        String passwordAgain = etPasswordAgain.getText().toString().trim();
        // The checks run in this order and stop at the first failure with a toast; no request is
        // sent unless every check passes.
        if (TextUtils.isEmpty(mobile)) {
            T.showShort(this, "请输入手机号码");
            return;
        } else if (TextUtils.isEmpty(authCode)) {
            T.showShort(this, "验证码不能为空");
            return;
        } else if (TextUtils.isEmpty(password)) {
            T.showShort(this, "密码不能为空");
            return;
        } else if (!password.equals(passwordAgain)) {
            T.showShort(this, "密码不一致请重新输入");
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("auth_code", authCode);
        params.put("password", password);
        IURL.getInstance().POSTData(this, IURL.getInstance().RegisterURL(), params, new MyCallback(this, new MyCallback.Myback() {
            @Override
            public void execute(JSONObject result) {
                if (result != null) {
                    try {
                        // Same errcode rule as in getCode: a numeric or string 200 both count as
                        // success.
                        if (result.get("errcode").toString().equals("200")) {
                            T.showShort(RegisterActivity.this, "注册成功，请登录");
                            //关闭图片验证页面
                            AppEvent.postNoData(AppEvent.Message.remove);
                            finish();
                        } else {
                            T.showShort(RegisterActivity.this, result.getString("errmsg"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }, true));
    }

    /** 发送验证码倒计时 */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // After the full 60 s the original label comes back from resources and the button can
            // be clicked again.
            btGetCode.setText(getResources().getString(R.string.test_getcode));
            btGetCode.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Each tick keeps the button unclickable for the whole countdown, and the label shows
            // whole seconds left, so 42,700 ms shows "42s".
            btGetCode.setClickable(false);
            btGetCode.setText(millisUntilFinished / 1000 + "s");
        }
    }
}
