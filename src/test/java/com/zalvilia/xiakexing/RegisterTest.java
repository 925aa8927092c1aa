/*
 * Robolectric tests for registration against the ApiServer, which is reset before each test. The
 * first test goes login → slider captcha gate → registration form → back to login with the new
 * account, reading the captcha's private gap and the issued SMS code from the server. The second
 * test drives the form alone through each refusal in the order the checks run. drag() turns a
 * slider value into screen coordinates and sends a down, move and up touch sequence.
 */
package com.zalvilia.xiakexing;

import static com.zalvilia.xiakexing.LoginTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.SeekBar;

import com.luozm.captcha.Captcha;
import com.zalvilia.xiakexing.me.LoginActivity;
import com.zalvilia.xiakexing.me.RegisterActivity;
import com.zalvilia.xiakexing.me.RegisterActivity_new;
import com.zalvilia.xiakexing.utils.SPUtils;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import stub.server.ApiServer;

/**
 * 注册（先过滑块图片验证，再填手机号、短信验证码和密码），注册后用新账号登录
 */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

    @BeforeClass
    public static void startServer() {
        ApiServer.start();
    }

    @Before
    public void resetServer() {
        ApiServer.get().reset();
    }

    @Test
    public void theCaptchaGatesRegistrationWhichCreatesAnAccountThatLogsIn() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_register).performClick();
        // The gate is built from the intent the login screen started, not from a fresh intent.
        RegisterActivity_new gate = Robolectric.buildActivity(RegisterActivity_new.class,
                shadowOf(login).getNextStartedActivity()).setup().get();

        gate.findViewById(R.id.bt_register).performClick();
        assertEquals("请先通过图片验证", ShadowToast.getTextOfLatestToast());
        // Before the captcha is passed, the next button only toasts and starts nothing.
        assertNull(shadowOf(gate).getNextStartedActivity());
        Captcha captcha = gate.findViewById(R.id.captCha);
        // gap is the captcha's private target value, read by reflection so the test can aim
        // exactly.
        int gap = ReflectionHelpers.getField(captcha, "gap");
        // Drags 20 away from the target, to the right when gap is 50 or less and to the left
        // otherwise: gap 30 gives 50, gap 80 gives 60.
        drag(captcha, gap > 50 ? gap - 20 : gap + 20);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("验证失败,已失败1次"));
        // gap is read again before the second drag instead of reusing the earlier value.
        drag(captcha, (Integer) ReflectionHelpers.getField(captcha, "gap"));
        assertEquals("验证通过，请点击下一步继续", ShadowToast.getTextOfLatestToast());
        gate.findViewById(R.id.bt_register).performClick();
        Intent next = shadowOf(gate).getNextStartedActivity();
        assertEquals(RegisterActivity.class.getName(), next.getComponent().getClassName());

        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, next).setup().get();
        ((EditText) register.findViewById(R.id.et_mobile)).setText("13712345678");
        Button getCode = register.findViewById(R.id.bt_getcode);
        getCode.performClick();
        waitFor(() -> "已发送验证码".equals(ShadowToast.getTextOfLatestToast()));
        // After the code is sent the button stops taking clicks.
        assertFalse(getCode.isClickable());
        ((EditText) register.findViewById(R.id.et_code)).setText(ApiServer.get().smsCodes.get("13712345678"));
        ((EditText) register.findViewById(R.id.et_password)).setText("pass88");
        ((EditText) register.findViewById(R.id.et_password_again)).setText("pass88");
        register.findViewById(R.id.bt_register).performClick();
        waitFor(register::isFinishing);
        assertEquals("注册成功，请登录", ShadowToast.getTextOfLatestToast());
        // A successful registration also finishes the captcha gate, leaving the login screen on
        // top.
        assertTrue(gate.isFinishing());
        assertEquals("pass88", ApiServer.get().userByMobile("13712345678").password);

        // The agreement control is tapped before login, then the stored member id and mobile must
        // match the new account.
        login.findViewById(R.id.mAgreeButton).performClick();
        ((EditText) login.findViewById(R.id.et_mobile)).setText("13712345678");
        ((EditText) login.findViewById(R.id.et_password)).setText("pass88");
        login.findViewById(R.id.activity_login_btnlogin).performClick();
        waitFor(login::isFinishing);
        assertEquals("13712345678", SPUtils.get(login, "member_mobile", ""));
        assertEquals(ApiServer.get().userByMobile("13712345678").member_id, SPUtils.get(login, "member_id", ""));
    }

    @Test
    public void registrationRefusesEmptyFieldsAMismatchAWrongCodeAndAKnownNumber() {
        // Built without the gate's intent: the form does not itself require the captcha.
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        EditText mobile = register.findViewById(R.id.et_mobile);
        EditText code = register.findViewById(R.id.et_code);
        EditText password = register.findViewById(R.id.et_password);
        EditText again = register.findViewById(R.id.et_password_again);
        register.findViewById(R.id.bt_getcode).performClick();
        assertEquals("请先填写手机号码", ShadowToast.getTextOfLatestToast());
        register.findViewById(R.id.bt_register).performClick();
        assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());
        mobile.setText("13712345678");
        register.findViewById(R.id.bt_register).performClick();
        assertEquals("验证码不能为空", ShadowToast.getTextOfLatestToast());
        code.setText("123456");
        register.findViewById(R.id.bt_register).performClick();
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
        password.setText("pass88");
        again.setText("pass89");
        register.findViewById(R.id.bt_register).performClick();
        assertEquals("密码不一致请重新输入", ShadowToast.getTextOfLatestToast());

        again.setText("pass88");
        // makeSmsCode issues the number's current code, and the other six digits are picked so the
        // typed code never matches: 123456 issued means 654321 is typed.
        String wrong = "123456".equals(ApiServer.get().makeSmsCode("13712345678")) ? "654321" : "123456";
        code.setText(wrong);
        register.findViewById(R.id.bt_register).performClick();
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(ApiServer.get().userByMobile("13712345678"));

        mobile.setText("13800000000");
        code.setText(ApiServer.get().makeSmsCode("13800000000"));
        register.findViewById(R.id.bt_register).performClick();
        waitFor(() -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast()));
        // A known number is refused and its account keeps its password.
        assertEquals("123456", ApiServer.get().userByMobile("13800000000").password);
        assertFalse(register.isFinishing());
    }

    /** 像手指一样把滑块从起点拖到给定的值再松开 */
    private static void drag(Captcha captcha, int value) {
        // Child 1 of the captcha is its SeekBar.
        SeekBar bar = (SeekBar) captcha.getChildAt(1);
        float left = bar.getPaddingLeft();
        // Maps the value onto the track between the paddings, e.g. left 10, right 10, width 210,
        // max 100, value 50 gives 10 + 190 × 50 / 100 = 105.
        float to = left + (bar.getWidth() - left - bar.getPaddingRight()) * value / bar.getMax();
        float y = bar.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // The down at the left end, a move to the target and the up there give the slider a full
        // gesture, so its release handler does the check.
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, left, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, to, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, to, y, 0));
    }
}
