/*
 * Verifies a phone number with an SMS code. The get-code button reads the phone field into mobile
 * and calls getcodema, which posts a signed send request; a 200 reply starts TimeCount, which
 * locks that button and shows the seconds left. The next button runs register, which checks
 * connectivity and a non-empty code, then posts the code; a 200 reply closes the screen, and any
 * other reply shows errmsg in a dialog. mobile is shared state: it is set by the get-code click
 * and read again by register.
 */
package com.zalvilia.xiakexing.me;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.zalvilia.xiakexing.R;
import com.zalvilia.xiakexing.common.IURL;
import com.zalvilia.xiakexing.common.L;
import com.zalvilia.xiakexing.common.MyCallback;
import com.zalvilia.xiakexing.common.NetUtils;
import com.zalvilia.xiakexing.common.SPUtils;
import com.zalvilia.xiakexing.common.T;
import com.zalvilia.xiakexing.main.BaseActivity;

import java.util.Date;
import java.util.HashMap;

import org.json.JSONObject;

public class CheckCodeActivity extends BaseActivity {
	@InjectView(R.id.iv_back)ImageView ivBack;
	@InjectView(R.id.tv_title)TextView tvTitle;
	@InjectView(R.id.checkyanzhengma)EditText etYanzhengma;// 验证码
	@InjectView(R.id.checkphonenumber)EditText etPhoneNumber;// 手机号
	@InjectView(R.id.bt_checkCodeBtn)Button mbutCode;// 点击获得验证码
	@InjectView(R.id.bt_checkCodeNextBtn)Button btRegister;// 点击注册的按钮
	/**
	 * Runs for 60 s and ticks every 1 s, so the button counts down from about 59s to 0s.
	 */
	private TimeCount time = new TimeCount(60 * 1000, 1 * 1000);
	private String mobile;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTiteActionBars();
		setContentView(R.layout.activity_check_code);
		// Must run after setContentView and before tvTitle is used, since the injected fields are
		// null until then.
		ButterKnife.inject(this);
		tvTitle.setText("验证手机");
		setTheme(R.style.ActionSheetStyleiOS7);
	}

	/** 点击事件处理 */
	@Override
	@OnClick({R.id.iv_back,R.id.bt_checkCodeNextBtn,R.id.bt_checkCodeBtn})
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;

		case R.id.bt_checkCodeNextBtn:// 点击注册的按钮
			register();
			break;
		case R.id.bt_checkCodeBtn: // 获得验证码

			// Kept in a field so register posts the same number the code was sent to.
			mobile = etPhoneNumber.getText().toString();
			// An empty number stops here with a toast, so no request is sent and the countdown
			// never starts.
			if (TextUtils.isEmpty(mobile)) {
				Toast.makeText(CheckCodeActivity.this, "请先填写手机号码", 0).show();
				return;
			}
			 // 网络获取验证码
			getcodema(mobile);
			break;
		}
	}

	/** 注册提交的方法 */
	private void register() {

		// When offline, the button is re-enabled with its label restored and no request is made.
		if (!NetUtils.isConnected(CheckCodeActivity.this)) {

			Toast.makeText(CheckCodeActivity.this, "网络连接不可用，请检查网络连接", 0)
					.show();
			btRegister.setEnabled(true);
			btRegister.setText("下一步");
			return;
		}
		// 获取验证码
		String code = etYanzhengma.getText().toString().trim();

		if (TextUtils.isEmpty(code)) {
			Toast.makeText(CheckCodeActivity.this, "验证码不能为空", 0).show();
			btRegister.setEnabled(true);
			btRegister.setText("下一步");

			return;
		}

		// Both values come from shared preferences, defaulting to "" when absent, and go into the
		// URL, while the typed mobile and code go into the POST body.
		String auth_token = SPUtils.get(CheckCodeActivity.this, "auth_token","").toString();
		String member_mobile = (String) com.zalvilia.xiakexing.utils.SPUtils.get(CheckCodeActivity.this,"member_mobile", "");

		// 获取接口地址
		String urlString = IURL.getInstance().checkMobileCode(auth_token,member_mobile,code);
		HashMap<String, String> args = new HashMap<String, String>();
		args.put("mobile", mobile);
		args.put("auth_code", code);
		IURL.getInstance().POSTData(CheckCodeActivity.this, urlString, args,
				new MyCallback(CheckCodeActivity.this, CheckCallBack, true));

	}
	 MyCallback.Myback CheckCallBack = new MyCallback.Myback() {

		@Override
		public void execute(JSONObject jsonLogin) {
			final Bundle bundle = new Bundle();
			 bundle.putString("isback", "CheckBack");
			// A null reply means no usable response, shown as a failure dialog.
			if (jsonLogin == null) {
				AlertDialog.Builder builder = new AlertDialog.Builder(
						CheckCodeActivity.this);
				builder.setMessage("手机验证失败，接口无响应");
				builder.setNegativeButton("确定", null);
				builder.show();
			} else {
				L.i("RegisterCallBack" + jsonLogin);
				try {

					// getInt throws if errcode is missing or not numeric; the catch below only
					// logs it and shows nothing to the user.
					int errcode = jsonLogin.getInt("errcode");
					if (errcode == 200) {// 验证成功
						Toast.makeText(CheckCodeActivity.this, "验证成功，请重新点击上传", 0).show();
						finish();


					} else {// 验证失败
						String errmsg = jsonLogin.getString("errmsg");
						AlertDialog.Builder builder = new AlertDialog.Builder(
								CheckCodeActivity.this);
						builder.setMessage(errmsg);
						builder.setNegativeButton("确定", null);
						builder.show();
					}

				} catch (Exception e) {
					Log.e("TAG", "注册：" + e.toString());
				}
			}

		}
	};

	// 车牌照号码正则表达式
	public static boolean isCarnumberNO(String str) {
		// 汉字+大写字母+5位大写字母、下划线或数字
		String chinaCar = "[\u4E00-\u9FA5]{1}[A-Z]{1}[A-Z_0-9]{5}";
		// matches needs the whole string to fit, so one CJK character + "A" + "12345" (7
		// characters) is true, while adding an eighth character makes it false.
		return str.matches(chinaCar);
	}
	/** 从网络获取验证码的回调 */
	MyCallback.Myback GetJSONCallBack = new MyCallback.Myback() {

		@Override
		public void execute(JSONObject json) {
			L.i("getpwd=" + json);
			if (json != null) {
				try {

					// Compared as text, so a reply carrying errcode as the number 200 or as the
					// string "200" both count as success.
					String errcode = json.get("errcode").toString();
					if (errcode.equals("200")) {// 从网络获取验证码成功，开始倒计时
						// The countdown starts only after a success reply, so a failed send leaves
						// the button usable at once.
						time.start();
						T.showShort(CheckCodeActivity.this, "已发送验证码");

					} else {// 从网络获取验证码失败
						String errmsg = json.getString("errmsg");
						T.showShort(CheckCodeActivity.this, errmsg);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		}
	};
	/**
	 * 请求向手机号发送验证码，请求带签名后的手机号和时间戳
	 * @param str 手机号
	 */
	private void getcodema(String str) {

		// Seconds since the epoch, truncated: 1234567 ms gives "1234".
		String timeStamp = String.valueOf(new Date().getTime() / 1000);

		// The SHA digest covers the fixed prefix, the phone number and the timestamp, and the same
		// timeStamp is sent in the URL next to it.
		String MobileSingEcrypt = com.zalvilia.xiakexing.utils.SPUtils
				.encryptToSHA("SMS_SIGN_SALT_PLACEHOLDER" + str + timeStamp);
		String urlString = IURL.getInstance().getcodeWithEncrypt(
				MobileSingEcrypt, timeStamp);


		HashMap<String, String> args = new HashMap<String, String>();
		args.put("mobile", str);
		args.put("send_type", "register");
		btRegister.setEnabled(true);
		btRegister.setText("下一步");
		IURL.getInstance()
				.POSTData(
						CheckCodeActivity.this,
						urlString,
						args,
						new MyCallback(CheckCodeActivity.this, GetJSONCallBack,
								true));
	}

	/** 发送验证码倒计时。 */
	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@SuppressLint("NewApi")
		@Override
		public void onFinish() {// 计时完毕时触发

			// Restores the label and clickability when the countdown ends, allowing a new code
			// request.
			mbutCode.setText(CheckCodeActivity.this.getResources().getString(
					R.string.test_getcode));
			mbutCode.setBackground(CheckCodeActivity.this.getResources().getDrawable(R.drawable.round_style));
			mbutCode.setClickable(true);
		}

		@SuppressLint("NewApi")
		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			L.i("time=222");
			// Set on every tick, so the button stays unclickable for the whole countdown.
			mbutCode.setClickable(false);
			mbutCode.setBackground(CheckCodeActivity.this.getResources().getDrawable(R.drawable.round_style));
			// Integer division drops the remainder: 59500 ms left shows "59s".
			mbutCode.setText(millisUntilFinished / 1000 + "s");
		}
	}

}
