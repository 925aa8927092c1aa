/*
 * Robolectric tests for CheckCodeActivity against the in-process stub ApiServer. Before each test
 * the server is reset and given session t1 for user 1 with an unchecked mobile, and the same token
 * and number are stored through SPUtils as a logged-in user. The tests drive the views, use
 * LoginTest.waitFor to let replies arrive, and then check toasts, alert dialogs and the server's
 * user record.
 */
package com.zalvilia.xiakexing;

import static com.zalvilia.xiakexing.LoginTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zalvilia.xiakexing.me.CheckCodeActivity;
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

import java.util.List;

import stub.server.ApiServer;

/**
 * 上传时要求验证手机，用短信验证码验证（获取验证码并倒计时、检查、显示服务器的回答）
 */
@RunWith(RobolectricTestRunner.class)
public class CheckCodeTest {

    @BeforeClass
    public static void startServer() {
        // Started once for the class; each test resets its state instead.
        ApiServer.start();
    }

    @Before
    public void loggedInWithAnUncheckedPhone() {
        ApiServer.get().reset();
        // Token t1 maps to member 1 and matches the auth_token stored below, so requests count as
        // logged in.
        ApiServer.get().sessions.put("t1", "1");
        ApiServer.get().user("1").mobile_checked = false;
        Context c = RuntimeEnvironment.getApplication();
        SPUtils.put(c, "islogin", true);
        SPUtils.put(c, "auth_token", "t1");
        SPUtils.put(c, "member_mobile", "13800000000");
    }

    @Test
    public void theCodeFromTheServerChecksThePhone() {
        CheckCodeActivity check = open();
        ((EditText) check.findViewById(R.id.checkphonenumber)).setText("13800000000");
        Button getCode = check.findViewById(R.id.bt_checkCodeBtn);
        getCode.performClick();
        waitFor(() -> "已发送验证码".equals(ShadowToast.getTextOfLatestToast()));
        // The countdown may already have ticked once, so both 60s and 59s are accepted; the button
        // stays unclickable while it runs.
        assertTrue(getCode.getText().toString().matches("(60|59)s"));
        assertFalse(getCode.isClickable());

        ((EditText) check.findViewById(R.id.checkyanzhengma)).setText(ApiServer.get().smsCodes.get("13800000000"));
        check.findViewById(R.id.bt_checkCodeNextBtn).performClick();
        // Success closes the activity, and the stub server marks the phone checked.
        waitFor(check::isFinishing);
        assertEquals("验证成功，请重新点击上传", ShadowToast.getTextOfLatestToast());
        assertTrue(ApiServer.get().user("1").mobile_checked);
    }

    @Test
    public void emptyFieldsAndNoNetworkAreRefusedAndAWrongCodeOrAnExpiredLoginShowTheServersMessage() {
        CheckCodeActivity check = open();
        // Pressed with no phone number, so it is refused with a toast before any request is sent.
        check.findViewById(R.id.bt_checkCodeBtn).performClick();
        assertEquals("请先填写手机号码", ShadowToast.getTextOfLatestToast());
        ((EditText) check.findViewById(R.id.checkphonenumber)).setText("13800000000");
        check.findViewById(R.id.bt_checkCodeBtn).performClick();
        waitFor(() -> "已发送验证码".equals(ShadowToast.getTextOfLatestToast()));
        // An empty code is refused at once, without waiting for a reply.
        check.findViewById(R.id.bt_checkCodeNextBtn).performClick();
        assertEquals("验证码不能为空", ShadowToast.getTextOfLatestToast());

        String code = ApiServer.get().smsCodes.get("13800000000");
        ((EditText) check.findViewById(R.id.checkyanzhengma)).setText(code.equals("999999") ? "888888" : "999999");
        ConnectivityManager cm = (ConnectivityManager) check.getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo network = cm.getActiveNetworkInfo();
        // With no active network the activity refuses to send; the saved network is restored right
        // after.
        shadowOf(cm).setActiveNetworkInfo(null);
        check.findViewById(R.id.bt_checkCodeNextBtn).performClick();
        assertEquals("网络连接不可用，请检查网络连接", ShadowToast.getTextOfLatestToast());
        shadowOf(cm).setActiveNetworkInfo(network);

        check.findViewById(R.id.bt_checkCodeNextBtn).performClick();
        // A wrong code comes back as the server's message in an alert dialog and leaves the phone
        // unchecked.
        waitFor(() -> "验证码错误".equals(dialogMessage()));
        assertFalse(ApiServer.get().user("1").mobile_checked);

        // Clearing the sessions makes t1 unknown, so even the right code gets the expired-login
        // message and the activity stays open.
        ApiServer.get().sessions.clear();
        ((EditText) check.findViewById(R.id.checkyanzhengma)).setText(code);
        check.findViewById(R.id.bt_checkCodeNextBtn).performClick();
        waitFor(() -> "登录失效，请重新登录".equals(dialogMessage()));
        assertFalse(ApiServer.get().user("1").mobile_checked);
        assertFalse(check.isFinishing());
    }

    /** UploadFileActivity 在上传回复要求手机验证时这样打开它 */
    private static CheckCodeActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CheckCodeActivity.class);
        return Robolectric.buildActivity(CheckCodeActivity.class, intent).setup().get();
    }

    /**
     * Returns the message of the newest showing AlertDialog, searching from the last shown dialog
     * backwards; null when none has a message view.
     */
    private static String dialogMessage() {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            Dialog dialog = dialogs.get(i);
            TextView message = dialog.isShowing() && dialog instanceof AlertDialog
                    ? (TextView) dialog.findViewById(android.R.id.message) : null;
            if (message != null) {
                return message.getText().toString();
            }
        }
        return null;
    }
}
