/*
 * Robolectric tests of resetting a password by SMS code against the stub ApiServer. One test goes
 * from the login screen to the reset screen, gets a code, follows the button's countdown on the
 * main looper's clock, resets with the server's code and logs in with the new password. The other
 * test fills the form with bad input row by row and checks each toast, then has the server refuse
 * a wrong code and an unregistered number. The server is started once and reset before each test,
 * and waitFor comes from LoginTest.
 */
package com.zalvilia.xiakexing;

import static com.zalvilia.xiakexing.LoginTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;

import com.zalvilia.xiakexing.me.LoginActivity;
import com.zalvilia.xiakexing.me.ResetPasswordActivity;
import com.zalvilia.xiakexing.utils.SPUtils;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stub.server.ApiServer;

/**
 * 短信验证码重置密码（获取验证码并倒计时、按代码的顺序检查、显示服务器的回答），新密码可以登录
 */
@RunWith(RobolectricTestRunner.class)
public class ResetPasswordTest {

    @BeforeClass
    public static void startServer() {
        ApiServer.start();
    }

    @Before
    public void resetServer() {
        ApiServer.get().reset();
    }

    @Test
    public void theCodeFromTheServerSetsTheNewPasswordWhichThenLogsIn() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_resetpd).performClick();
        // The reset screen is built from the intent the login screen started, so it gets whatever
        // extras login put in it.
        ResetPasswordActivity reset = Robolectric.buildActivity(ResetPasswordActivity.class,
                shadowOf(login).getNextStartedActivity()).setup().get();

        ((EditText) reset.findViewById(R.id.et_edtNumber)).setText("13800000000");
        Button getCode = reset.findViewById(R.id.bt_getcode);
        getCode.performClick();
        waitFor(() -> "已发送验证码".equals(ShadowToast.getTextOfLatestToast()));
        // Either 60s or 59s is accepted because the first tick may already have run while waiting
        // for the toast. After 30 more seconds of looper time the button shows 30s or 29s, and
        // after 31 more the countdown is over and the button is clickable again.
        assertTrue(getCode.getText().toString().matches("(60|59)s"));
        assertFalse(getCode.isClickable());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertTrue(getCode.getText().toString().matches("(30|29)s"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertEquals("获取验证码", getCode.getText().toString());
        assertTrue(getCode.isClickable());

        // The code is read from the server's smsCodes map for this number, so it is the one just
        // issued.
        fill(reset, ApiServer.get().smsCodes.get("13800000000"), "newpw1", "newpw1");
        reset.findViewById(R.id.activity_btnreset).performClick();
        waitFor(reset::isFinishing);
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
        // Besides the result code and the toast, the server's stored password must now be the new
        // one.
        assertEquals(Activity.RESULT_OK, shadowOf(reset).getResultCode());
        assertEquals("newpw1", ApiServer.get().userByMobile("13800000000").password);

        // The agreement control is clicked before logging in; the token then saved in preferences
        // must map to member "1" in the server's sessions.
        login.findViewById(R.id.mAgreeButton).performClick();
        ((EditText) login.findViewById(R.id.et_mobile)).setText("13800000000");
        ((EditText) login.findViewById(R.id.et_password)).setText("newpw1");
        login.findViewById(R.id.activity_login_btnlogin).performClick();
        waitFor(login::isFinishing);
        assertEquals("1", ApiServer.get().sessions.get(SPUtils.get(login, "auth_token", "")));
    }

    /**
     * Each row of steps holds mobile, code, password, confirmation and the expected toast. Every
     * row fixes the problem of the row before, so the checks must run in this order: empty mobile,
     * code, password and confirmation, then a mismatch, then a five-digit code.
     */
    @Test
    public void theChecksRunInTheCodesOrderAndTheServerRefusesAWrongCodeOrAnUnknownNumber() {
        ResetPasswordActivity reset = Robolectric.buildActivity(ResetPasswordActivity.class).setup().get();
        reset.findViewById(R.id.bt_getcode).performClick();
        assertEquals("请先填写手机号码", ShadowToast.getTextOfLatestToast());
        String[][] steps = {
                {"", "", "", "", "请输入手机号码"},
                {"13800000000", "", "", "", "验证码不能为空"},
                {"13800000000", "12345", "", "", "密码不能为空"},
                {"13800000000", "12345", "newpw1", "", "确认密码不能为空"},
                {"13800000000", "12345", "newpw1", "newpw2", "密码不一致请重新输入"},
                {"13800000000", "12345", "newpw1", "newpw1", "验证码少于6位数"},
        };
        for (String[] step : steps) {
            ((EditText) reset.findViewById(R.id.et_edtNumber)).setText(step[0]);
            fill(reset, step[1], step[2], step[3]);
            reset.findViewById(R.id.activity_btnreset).performClick();
            assertEquals(step[4], ShadowToast.getTextOfLatestToast());
        }

        String code = ApiServer.get().makeSmsCode("13800000000");
        // The code chosen always differs from the issued one: 888888 if the issued code is 999999,
        // otherwise 999999.
        fill(reset, code.equals("999999") ? "888888" : "999999", "newpw1", "newpw1");
        reset.findViewById(R.id.activity_btnreset).performClick();
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // The stored password is still the seeded 123456, and the screen stays open.
        assertEquals("123456", ApiServer.get().userByMobile("13800000000").password);
        assertFalse(reset.isFinishing());

        ((EditText) reset.findViewById(R.id.et_edtNumber)).setText("13611112222");
        reset.findViewById(R.id.bt_getcode).performClick();
        waitFor(() -> "该手机号未注册".equals(ShadowToast.getTextOfLatestToast()));
        // For an unregistered number no countdown starts and no code is stored on the server.
        assertEquals("获取验证码", ((Button) reset.findViewById(R.id.bt_getcode)).getText().toString());
        assertFalse(ApiServer.get().smsCodes.containsKey("13611112222"));
    }

    /**
     * Sets the code and both password fields; the caller sets the mobile field.
     */
    private static void fill(Activity reset, String code, String password, String again) {
        ((EditText) reset.findViewById(R.id.et_resetset_yanzhengma)).setText(code);
        ((EditText) reset.findViewById(R.id.et_newpassword)).setText(password);
        ((EditText) reset.findViewById(R.id.et_surenewpassword)).setText(again);
    }
}
