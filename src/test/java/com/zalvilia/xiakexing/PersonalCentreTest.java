/*
 * Tests the personal centre against ApiServer: profile and unread-badge loading, avatar change by
 * camera or gallery through to the stub's storage directory and saved pref, logout clearing stored
 * keys, account deletion behind two confirmations, the login prompt a guest gets on rows, the
 * screen each row opens, and an expired token leaving the profile blank. Native graphics mode
 * gives the app real bitmap handling for the JPEGs written here. MeSteps holds the shared steps:
 * login writes a stub session and prefs, allowCameraAndStorage grants permissions and registers a
 * camera, photoTo writes a generated JPEG to a URI, and waitUntil polls with sleeps and looper
 * idles.
 */
package com.zalvilia.xiakexing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalvilia.xiakexing.common.Constant;
import com.zalvilia.xiakexing.common.SPUtils;
import com.zalvilia.xiakexing.main.MallActivity;
import com.zalvilia.xiakexing.main.MessageActivity;
import com.zalvilia.xiakexing.main.MyCodeActivity;
import com.zalvilia.xiakexing.main.PersonalActivity;
import com.zalvilia.xiakexing.me.AboutActivity;
import com.zalvilia.xiakexing.me.ComplaintsActivity;
import com.zalvilia.xiakexing.me.LoginActivity;
import com.zalvilia.xiakexing.me.MoneyActivity;
import com.zalvilia.xiakexing.me.MyPublishActivity;
import com.zalvilia.xiakexing.me.SettingActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.OutputStream;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import stub.server.ApiServer;

/**
 * 个人中心——资料与角标、头像（拍照或相册，压缩、上传 OSS、user/updateIcon）、退出登录、注销账号、各入口
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PersonalCentreTest {

    @Before
    public void setUp() {
        // The stub is started and reset before each test.
        ApiServer.start();
        ApiServer.get().reset();
    }

    @Test
    public void profileThenAvatarFromCameraAndGalleryIsUploadedAndSaved() throws Exception {
        MeSteps.login("1");
        MeSteps.allowCameraAndStorage();
        PersonalActivity me = Robolectric.buildActivity(PersonalActivity.class).setup().get();
        TextView nickname = me.findViewById(R.id.tv_nickname);
        MeSteps.waitUntil(() -> "小侠".equals(nickname.getText().toString()));
        TextView unread = me.findViewById(R.id.message_un);
        MeSteps.waitUntil(() -> "1".equals(unread.getText().toString()));
        // uid is stored from the profile response, not by login.
        assertEquals("1", SPUtils.get(me, "uid", ""));

        me.findViewById(R.id.iv_avatar).performClick();
        MeSteps.clickText(ShadowDialog.getLatestDialog(), "拍照");
        Intent camera = shadowOf(me).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // Writes the JPEG to the EXTRA_OUTPUT URI the app passed, then returns RESULT_OK with no
        // data, since the photo is already at that URI.
        MeSteps.photoTo(camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        shadowOf(me).receiveResult(camera, Activity.RESULT_OK, null);
        ApiServer.User user = ApiServer.get().user("1");
        // member_avatar becomes an "images/" path once the upload and the icon update have gone
        // through.
        MeSteps.waitUntil(() -> user.member_avatar.startsWith("images/"));
        // The uploaded file must exist under the directory named by the xiakexing.oss.dir system
        // property.
        assertTrue(new File(System.getProperty("xiakexing.oss.dir"), user.member_avatar).isFile());
        MeSteps.waitUntil(() -> "更新成功".equals(ShadowToast.getTextOfLatestToast()));
        // The saved avatar pref must equal the stub's full URL for that path.
        MeSteps.waitUntil(() -> ApiServer.get().url(user.member_avatar).equals(SPUtils.get(me, "member_avatar", "")));

        // The first path is kept so the gallery upload can be detected as a change.
        String first = user.member_avatar;
        me.findViewById(R.id.iv_avatar).performClick();
        MeSteps.clickText(ShadowDialog.getLatestDialog(), "从相册选择");
        Intent gallery = shadowOf(me).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        File picked = File.createTempFile("picked", ".jpg");
        MeSteps.photoTo(Uri.fromFile(picked));
        // For a gallery pick, the chosen file's URI comes back as the result data.
        shadowOf(me).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        MeSteps.waitUntil(() -> !first.equals(user.member_avatar));
        assertTrue(new File(System.getProperty("xiakexing.oss.dir"), user.member_avatar).isFile());
    }

    @Test
    public void logoutClearsTheStoredKeysAndOpensLogin() {
        MeSteps.login("1");
        PersonalActivity me = Robolectric.buildActivity(PersonalActivity.class).setup().get();
        // Waits until the profile is stored, so logout has filled values to clear.
        MeSteps.waitUntil(() -> !"".equals(SPUtils.get(me, "member_mobile", "")));
        me.findViewById(R.id.activity_quit).performClick();
        assertFalse(Constant.isLogin(me));
        for (String key : new String[]{"auth_token", "member_id", "uid", "member_nickname", "member_mobile", "member_avatar"}) {
            assertEquals(key, "", SPUtils.get(me, key, ""));
        }
        assertEquals(LoginActivity.class.getName(), shadowOf(me).getNextStartedActivity().getComponent().getClassName());
        assertTrue(me.isFinishing());
    }

    @Test
    public void accountIsDeletedOnlyAfterTwoConfirmations() {
        MeSteps.login("1");
        PersonalActivity me = Robolectric.buildActivity(PersonalActivity.class).setup().get();
        MeSteps.waitUntil(() -> "1".equals(SPUtils.get(me, "member_id", "")));

        me.findViewById(R.id.ll_design).performClick();
        MeSteps.clickText(ShadowDialog.getLatestDialog(), "注销");
        // Cancelling at the second dialog must leave the account on the stub.
        MeSteps.clickText(ShadowDialog.getLatestDialog(), "取消");
        MeSteps.idle();
        assertTrue(ApiServer.get().user("1") != null);

        me.findViewById(R.id.ll_design).performClick();
        MeSteps.clickText(ShadowDialog.getLatestDialog(), "注销");
        Dialog second = ShadowDialog.getLatestDialog();
        // The second confirmation must warn that the deletion cannot be undone.
        assertTrue(MeSteps.texts(second.getWindow().getDecorView()).contains("将不可恢复"));
        MeSteps.clickText(second, "注销");
        MeSteps.waitUntil(() -> "注销成功".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(ApiServer.get().user("1"));
        assertFalse(Constant.isLogin(me));
        assertEquals(LoginActivity.class.getName(), shadowOf(me).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void rowsAskForLoginFirstThenOpenTheirScreens() {
        PersonalActivity guest = Robolectric.buildActivity(PersonalActivity.class).setup().get();
        assertEquals("未登录，点击登录", ((TextView) guest.findViewById(R.id.tv_location)).getText().toString());
        // For a guest, each of these four rows shows the login prompt and starts nothing; the
        // prompt is dismissed before the next row.
        for (int id : new int[]{R.id.ll_money, R.id.code_layout, R.id.my_message_layout, R.id.iv_avatar}) {
            guest.findViewById(id).performClick();
            Dialog ask = ShadowDialog.getLatestDialog();
            assertTrue(MeSteps.texts(ask.getWindow().getDecorView()).contains("未登录请先登录"));
            assertNull(shadowOf(guest).getNextStartedActivity());
            ask.dismiss();
        }
        // My posts also prompts, and confirming opens the login screen.
        guest.findViewById(R.id.ll_publish).performClick();
        MeSteps.clickText(ShadowDialog.getLatestDialog(), "确定");
        assertEquals(LoginActivity.class.getName(), shadowOf(guest).getNextStartedActivity().getComponent().getClassName());

        MeSteps.login("1");
        PersonalActivity me = Robolectric.buildActivity(PersonalActivity.class).setup().get();
        // Row id and expected screen pairs; after each click the next started activity is checked
        // in this order.
        Object[][] rows = {{R.id.ll_money, MoneyActivity.class}, {R.id.code_layout, MyCodeActivity.class},
                {R.id.my_message_layout, MessageActivity.class}, {R.id.ll_compainrecord, ComplaintsActivity.class},
                {R.id.ll_publish, MyPublishActivity.class}, {R.id.id_iv_setting, SettingActivity.class},
                {R.id.mall_layout, MallActivity.class}, {R.id.ll_version, AboutActivity.class},
                {R.id.ll_about, MainBannerActivity.class}};
        for (Object[] row : rows) {
            me.findViewById((Integer) row[0]).performClick();
            assertEquals(((Class<?>) row[1]).getName(), shadowOf(me).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void anExpiredLoginLeavesTheProfileUnfilled() {
        Context context = RuntimeEnvironment.getApplication();
        com.zalvilia.xiakexing.utils.SPUtils.put(context, "islogin", true);
        // After reset, "expired" has no session on the stub, so the profile request is refused.
        com.zalvilia.xiakexing.utils.SPUtils.put(context, "auth_token", "expired");
        PersonalActivity me = Robolectric.buildActivity(PersonalActivity.class).setup().get();
        // idleFor(500) runs 25 rounds of 20 ms sleep and idle.
        MeSteps.idleFor(500);
        assertEquals("", ((TextView) me.findViewById(R.id.tv_nickname)).getText().toString());
        assertEquals("", SPUtils.get(me, "uid", ""));
        assertEquals(View.GONE, me.findViewById(R.id.message_un).getVisibility());
    }
}

/** 本组测试共用的几步：登录、授权、等待、点对话框里的文字、给相机或相册一张照片 */
class MeSteps {

    /**
     * login("1") registers token-1 for member 1 and stores that token, the login flag and
     * member_id; the profile and uid are left to the screens.
     */
    static void login(String memberId) {
        String token = "token-" + memberId;
        ApiServer.get().sessions.put(token, memberId);
        Context context = RuntimeEnvironment.getApplication();
        com.zalvilia.xiakexing.utils.SPUtils.put(context, "auth_token", token);
        com.zalvilia.xiakexing.utils.SPUtils.put(context, "islogin", true);
        com.zalvilia.xiakexing.utils.SPUtils.put(context, "member_id", memberId);
    }

    /** 权限已给，并有一个能接拍照意图的相机应用 */
    static void allowCameraAndStorage() {
        Context context = RuntimeEnvironment.getApplication();
        // Registers a camera activity with an ACTION_IMAGE_CAPTURE filter in the DEFAULT category,
        // so resolving the capture intent finds an activity.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        ComponentName camera = new ComponentName("com.android.camera", "com.android.camera.Camera");
        shadowOf(context.getPackageManager()).addActivityIfNotPresent(camera);
        IntentFilter capture = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        capture.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(context.getPackageManager()).addIntentFilterForActivity(camera, capture);
    }

    static void photoTo(Uri uri) throws Exception {
        // A 320 by 240 RGB image whose pixel value is x*y; the largest, 319*239 = 76241, stays
        // within 24 bits, so no value reaches the alpha byte.
        BufferedImage image = new BufferedImage(320, 240, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 240; y++) {
            for (int x = 0; x < 320; x++) {
                image.setRGB(x, y, x * y);
            }
        }
        // Opened through the content resolver, so whatever URI the app chose is written as given.
        try (OutputStream out = RuntimeEnvironment.getApplication().getContentResolver().openOutputStream(uri)) {
            ImageIO.write(image, "jpeg", out);
        }
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void idleFor(long ms) {
        for (long t = 0; t < ms; t += 20) {
            sleep();
            idle();
        }
    }

    static void waitUntil(BooleanSupplier done) {
        // Polls up to 250 rounds of 20 ms, about 5 s; the final check re-evaluates the condition
        // and fails with "in time" if it never held.
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            sleep();
            idle();
        }
        assertTrue("in time", done.getAsBoolean());
    }

    private static void sleep() {
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Fails if no view in the dialog shows exactly this text; otherwise clicks it and drains the
     * looper.
     */
    static void clickText(Dialog dialog, String text) {
        View view = find(dialog.getWindow().getDecorView(), text);
        assertTrue("shows " + text, view != null);
        view.performClick();
        idle();
    }

    /**
     * Depth-first search for the first TextView whose whole text equals the given text, or null.
     */
    static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Joins the text of every shown TextView in depth-first order, each followed by a newline;
     * hidden views are skipped, so contains checks only see visible text.
     */
    static String texts(View view) {
        StringBuilder out = new StringBuilder();
        if (view instanceof TextView && view.isShown()) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }
}
