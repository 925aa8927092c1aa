/*
 * Lets a user reset a password by phone: one button requests an SMS code, and the other submits
 * the code with a new password. Both requests go through IURL.POSTData with a MyCallback wrapping
 * one of two response handlers, and a JSON errcode of "200" counts as success. A successful code
 * request starts a 60-second countdown that disables the code button. A successful reset returns
 * RESULT_OK to the caller and closes the screen.
 */
package com.zalvilia.xiakexing.me;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.zalvilia.xiakexing.R;
import com.zalvilia.xiakexing.common.IURL;
import com.zalvilia.xiakexing.common.L;
import com.zalvilia.xiakexing.common.MyCallback;
import com.zalvilia.xiakexing.common.T;
import com.zalvilia.xiakexing.main.BaseActivity;
import com.zalvilia.xiakexing.utils.SPUtils;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ResetPasswordActivity extends BaseActivity {

	@InjectView(R.id.iv_back)
	ImageView ivBack;
	@InjectView(R.id.tv_title)
	TextView tvTitle;
	@InjectView(R.id.title_root)
	LinearLayout titleRoot;

	@InjectView(R.id.et_edtNumber)
	EditText etEdtNumber;
	@InjectView(R.id.et_resetset_yanzhengma)
	EditText etResetsetYanzhengma;
	@InjectView(R.id.bt_getcode)
	Button mbutCode;
	@InjectView(R.id.et_newpassword)
	EditText etNewpassword;
	@InjectView(R.id.et_surenewpassword)
	EditText etSurenewpassword;
	@InjectView(R.id.activity_btnreset)
	Button activityBtnreset;
	private String mobile;
	/**
	 * Counts down 60 000 ms in 1 000 ms steps. It is started only from the code-request callback,
	 * so the button stays enabled until the server accepts a request.
	 */
	private TimeCount time = new TimeCount(60 * 1000, 1000);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_reset);
		ButterKnife.inject(this);
		setTiteActionBars();
		tvTitle.setText("重置密码");

	}

	@Override
	@OnClick({R.id.iv_back, R.id.bt_getcode, R.id.activity_btnreset})
	public void onClick(View v) {

		switch (v.getId()) {
			case R.id.iv_back:
				ResetPasswordActivity.this.finish();

				break;
			case R.id.bt_getcode:// 获取验证码
				mobile = etEdtNumber.getText().toString();
				// An empty number stops here with a toast, so no request is sent and the countdown
				// does not start.
				if (TextUtils.isEmpty(mobile)) {
					Toast.makeText(this, "请先填写手机号码", Toast.LENGTH_SHORT).show();
					return;
				} else {
					onGetCode(mobile);
				}

				break;
			case R.id.activity_btnreset:// 提交
				onCommit();

				break;

		}

	}

	private void onCommit() {
		// Checks run in a fixed order and stop at the first failure, so the user sees one message
		// at a time. The number is used untrimmed, while the other three fields are trimmed.
		mobile = etEdtNumber.getText().toString();
		String authCode = etResetsetYanzhengma.getText().toString().trim();
		String passWord = etNewpassword.getText().toString().trim();
		String passWordAgain = etSurenewpassword.getText().toString().trim();
		if (mobile.isEmpty()) {
			Toast.makeText(this, "请输入手机号码", Toast.LENGTH_SHORT).show();
			return;
		} else if (authCode.isEmpty()) {
			Toast.makeText(this, "验证码不能为空", Toast.LENGTH_SHORT).show();
			return;
		} else if(TextUtils.isEmpty(passWord)){
			Toast.makeText(this, "密码不能为空", Toast.LENGTH_SHORT).show();
			return;
		}else if(TextUtils.isEmpty(passWordAgain)){
			Toast.makeText(this, "确认密码不能为空", Toast.LENGTH_SHORT).show();
			return;
		}else if (!passWord.equals(passWordAgain)){
			Toast.makeText(this, "密码不一致请重新输入", Toast.LENGTH_SHORT).show();
			return;
		}
		else if(authCode.length()<6){
			Toast.makeText(this, "验证码少于6位数", Toast.LENGTH_SHORT).show();
			return;
		}

		String url3 = IURL.getInstance().getpwd();
		// Sends the code and the first password; the confirmation copy is used only for the
		// equality check above.
		Map<String, String> params3 = new HashMap();
		params3.put("mobile", mobile);
		params3.put("auth_code", authCode);
		params3.put("password", passWord);
		params3.put("submit", "修改");

		IURL.getInstance().POSTData(this, url3, params3, new MyCallback(this, SetPDCallBack, true));
	}

	private void onGetCode( String phoneNumber) {
		Date date = new Date();
		// Whole seconds since the epoch, e.g. 5 123 ms becomes 5. The same string is both hashed
		// and passed to the URL builder, so the two agree.
		long time = date.getTime() / 1000;
		String temp_str = String.valueOf(time);

		// request signature: SHA of secret + mobile + unix seconds
		final String secret = "YOUR_SIGN_SECRET";
		String sha1 = SPUtils.encryptToSHA(secret + mobile + temp_str);
		String url = IURL.getInstance().getcodeWithEncrypt(sha1, temp_str);
		L.i("ur13=" + url);
		HashMap<String,String > params = new HashMap<String, String>();
		params.put("mobile", phoneNumber);
		params.put("send_type", "reset_password");

		IURL.getInstance().POSTData(this, url, params, new MyCallback(this, GetJSONCallBack,true));

	}

	/**
	 * Drives the get-code button's label. Each tick disables the button and shows the whole
	 * seconds left, and onFinish restores the original text, background and clickability.
	 */
	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@SuppressLint("NewApi")
		@Override
		public void onFinish() {
			mbutCode.setText(getResources().getString(R.string.test_getcode));
			mbutCode.setBackground(getResources().getDrawable(R.drawable.round_style));
			mbutCode.setClickable(true);
		}

		@SuppressLint("NewApi")
		@Override
		public void onTick(long millisUntilFinished) {
			L.i("time=222");
			mbutCode.setClickable(false);
			mbutCode.setBackground(getResources().getDrawable(R.drawable.round_shape_gray));
			// Integer division truncates, so 59 400 ms left shows "59s".
			mbutCode.setText(millisUntilFinished / 1000 + "s");

		}
	}

	/**
	 * Handles the reset response. A null result is ignored, errcode "200" returns the launching
	 * intent with RESULT_OK and finishes, and any other code shows errmsg.
	 */
	MyCallback.Myback SetPDCallBack = new MyCallback.Myback() {

		@Override
		public void execute(JSONObject result) {
			L.i("PersonalCenterNewPassword+getpwd=" + result);
			if (result == null) {
			} else {
				try {
					if (result.get("errcode").toString().equals("200")) {

						T.showShort(ResetPasswordActivity.this, "设置成功");
						Intent intent = getIntent();
						ResetPasswordActivity.this.setResult(RESULT_OK, intent);
						ResetPasswordActivity.this.finish();

					} else {
						String error = result.get("errmsg").toString();
						T.showShort(ResetPasswordActivity.this, error);
					}
				} catch (Exception e) {
					// A missing errcode or errmsg lands here, which shows a generic failure toast
					// and also closes the screen.
					Toast.makeText(getApplicationContext(),
							R.string.set_pass_error, Toast.LENGTH_SHORT).show();
					ResetPasswordActivity.this.finish();
				}
			}

		}
	};
	/**
	 * Handles the code-request response. Only errcode "200" starts the countdown; otherwise errmsg
	 * is shown and the button stays usable. An exception is only logged, so a malformed reply
	 * leaves the screen unchanged.
	 */
	MyCallback.Myback GetJSONCallBack = new MyCallback.Myback() {

		@Override
		public void execute(JSONObject result) {
			L.i("PersonalCenterNewPassword+getpwd=" + result);
			if (result == null) {
			} else {
				try {
					if (result.get("errcode").toString().equals("200")) {
						time.start();
						T.showShort(ResetPasswordActivity.this, "已发送验证码");
					} else {
						String error = result.getString("errmsg");

						T.showShort(ResetPasswordActivity.this, error);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		}
	};
}
