/*
 * Robolectric tests for LoginActivity against the stub ApiServer, which is reset before each test.
 * One test enters login from the personal centre and checks the stored token, the profile, the
 * push alias call and the return to PersonalActivity. The other walks through the agreement gate,
 * the empty-field and no-network refusals, a wrong password, and a plain successful login. waitFor
 * lets replies from the network thread reach the main thread.
 */
package com.zalvilia.xiakexing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;

import com.zalvilia.xiakexing.main.PersonalActivity;
import com.zalvilia.xiakexing.me.LoginActivity;
import com.zalvilia.xiakexing.utils.SPUtils;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import stub.server.ApiServer;
import stubdata.StubRecord;

/**
 * 登录（同意框、空值检查、获取资料、存 token 与资料、推送别名、按调用方要求回到个人中心）
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @BeforeClass
    public static void startServer() {
        ApiServer.start();
    }

    @Before
    public void resetServer() {
        ApiServer.get().reset();
    }

    @Test
    public void loginAskedForByThePersonalCentreStoresTheProfileSetsThePushAliasAndGoesBack() {
        PersonalActivity me = Robolectric.buildActivity(PersonalActivity.class).setup().get();
        // With no login stored, this click asks for login in a dialog; the dialog's positive
        // button starts LoginActivity.
        me.findViewById(R.id.ll_money).performClick();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs work posted to the main thread, so the start of the next activity is recorded.
        shadowOf(Looper.getMainLooper()).idle();
        Intent toLogin = shadowOf(me).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());

        // Built from the same intent, so LoginActivity can tell that the personal centre asked for
        // it.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, toLogin).setup().get();
        login.findViewById(R.id.mAgreeButton).performClick();
        ((EditText) login.findViewById(R.id.et_mobile)).setText("13800000000");
        ((EditText) login.findViewById(R.id.et_password)).setText("123456");
        // Only calls recorded after this point are searched, so earlier calls cannot satisfy the
        // wait.
        int calls = StubRecord.calls().size();
        login.findViewById(R.id.activity_login_btnlogin).performClick();
        waitFor(() -> login.isFinishing() && StubRecord.calls().subList(calls, StubRecord.calls().size())
                .contains("push addAlias member_id:1 message"));

        Context c = RuntimeEnvironment.getApplication();
        String token = (String) SPUtils.get(c, "auth_token", "");
        // The stored token is a live session for member 1 on the server.
        assertEquals("1", ApiServer.get().sessions.get(token));
        assertEquals(true, SPUtils.get(c, "islogin", false));
        assertEquals("1", SPUtils.get(c, "member_id", ""));
        assertEquals("13800000000", SPUtils.get(c, "member_mobile", ""));
        assertEquals("小侠", SPUtils.get(c, "member_nickname", ""));
        assertEquals("湘A12345", SPUtils.get(c, "member_plate", ""));
        assertEquals("湖南省长沙市", SPUtils.get(c, "member_location", ""));
        // Because the personal centre asked for the login, it is opened again after login closes.
        Intent back = shadowOf(login).getNextStartedActivity();
        assertEquals(PersonalActivity.class.getName(), back.getComponent().getClassName());
    }

    @Test
    public void theAgreementGatesTheButtonEmptyFieldsAndNoNetworkAreRefusedAndAWrongPasswordShowsTheServersMessage() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Button button = login.findViewById(R.id.activity_login_btnlogin);
        // The login button stays disabled until the agreement is ticked.
        assertFalse(button.isEnabled());
        login.findViewById(R.id.mAgreeButton).performClick();
        assertTrue(button.isEnabled());

        ((EditText) login.findViewById(R.id.et_mobile)).setText("   ");
        button.performClick();
        assertEquals("用户名不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) login.findViewById(R.id.et_mobile)).setText("13900000000");
        button.performClick();
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());

        // 没有网络时不发请求
        ((EditText) login.findViewById(R.id.et_password)).setText("654321");
        ConnectivityManager cm = (ConnectivityManager) login.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        button.performClick();
        assertEquals("网络连接错误，请检查网络连接", ShadowToast.getTextOfLatestToast());
        shadowOf(cm).setActiveNetworkInfo(network);

        ((EditText) login.findViewById(R.id.et_password)).setText("123456");
        button.performClick();
        // For this number, 123456 is rejected and 654321 is accepted, as the later success shows.
        waitFor(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A default of true means that false here can only come from a stored false.
        assertEquals(false, SPUtils.get(login, "islogin", true));
        assertTrue(ApiServer.get().sessions.isEmpty());
        assertFalse(login.isFinishing());

        // 不是个人中心要求的登录：成功后只关闭自己
        ((EditText) login.findViewById(R.id.et_password)).setText("654321");
        button.performClick();
        waitFor(login::isFinishing);
        assertEquals("2", SPUtils.get(login, "member_id", ""));
        // A login not asked for by the personal centre starts no other activity.
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    /** 网络回复在 okhttp 线程上到达，再投递到主线程：等到条件成立，最多几秒 */
    static void waitFor(BooleanSupplier done) {
        // The deadline is five seconds from the first check.
        long end = System.currentTimeMillis() + 5000;
        // The condition is checked before any sleep, so one that is already true returns at once.
        while (!done.getAsBoolean()) {
            // Fails the test with "timed out" once the deadline passes.
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            // Runs callbacks posted to the main thread, where the replies are delivered.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
