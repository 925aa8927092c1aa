/*
 * Robolectric tests that run the traffic home screen (MainActivity) and the city-management home
 * screen (MainCgActivity) against a stub ApiServer. The server is started once for the class and
 * reset before each test. Before each test, the static Constant fields and SPUtils preferences are
 * also set to what the splash screen would leave for Changsha. Tests poll with waitFor until
 * asynchronous server replies show up in views or preferences. Pop-ups are found by searching the
 * shown windows for text with shown and find, and each button is checked with assertOpens by
 * looking at the next started intent.
 */
package com.zalvilia.xiakexing;

import static com.zalvilia.xiakexing.SplashTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.zalvilia.xiakexing.android.MediaFileList;
import com.zalvilia.xiakexing.common.Constant;
import com.zalvilia.xiakexing.common.SPUtils;
import com.zalvilia.xiakexing.main.AuthorityActivity;
import com.zalvilia.xiakexing.me.ComplaintsActivity;
import com.zalvilia.xiakexing.main.MainCgActivity;
import com.zalvilia.xiakexing.main.MessageActivity;
import com.zalvilia.xiakexing.main.PersonalActivity;
import com.zalvilia.xiakexing.main.PresentPlanActivity;
import com.zalvilia.xiakexing.main.UrgentListActivity;
import com.zalvilia.xiakexing.me.LoginActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import stub.server.ApiServer;
import stubdata.StubRecord;

/**
 * 交通版首页、城管版首页：城市、滚动提示、弹窗公告、未读角标、签到、版本更新与下载、各按钮、紧急报警、两次返回退出
 */
@RunWith(RobolectricTestRunner.class)
public class HomeScreensTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void server() {
        ApiServer.start();
    }

    @Before
    public void reset() {
        // Clears server data and recorded state from the previous test so tests don't depend on
        // their order.
        ApiServer.get().reset();
        // 启动页留下的：长沙的城市与开关，用户已允许各项权限
        Constant.putCity("430102");
        Constant.putCityCode("430102");
        Constant.putCityName("长沙市");
        // These are static fields, so they outlive a single test in the same JVM and must be set
        // back by hand.
        Constant.IS_OPEN_CITY = false;
        Constant.SIGN_IN = false;
        Constant.bannerList = null;
        Constant.bannerCgList = null;
        Constant.authority_unread = 0;
        SPUtils.put(context, "adcode", "430102");
        SPUtils.put(context, "street", "五一大道");
        SPUtils.put(context, "chengguan", 1);
        SPUtils.put(context, "jjfb", true);
        SPUtils.put(context, "jiaojing_jjbj", true);
        // Granted in advance so no runtime permission request interrupts the screens under test.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
    }

    /** Logs the seeded user in as LoginActivity leaves him: a server session and the stored fields. */
    private void signIn(String token) {
        // The server accepts the token only once it is in its sessions map, tied to member "1".
        ApiServer.get().sessions.put(token, "1");
        SPUtils.put(context, "islogin", true);
        SPUtils.put(context, "auth_token", token);
        SPUtils.put(context, "member_id", "1");
        SPUtils.put(context, "member_mobile", "13800000000");
    }

    @Test
    public void trafficHomeShowsItsCityTipsBadgesAndEveryButtonOpensItsSection() throws Exception {
        signIn("t1");
        // 13.0 is above the app's own version (1, see the update test), so the update dialog
        // appears.
        ApiServer.get().seed.getAsJsonObject("version").addProperty("app_versions", 13.0);
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView messageNum = home.findViewById(R.id.message_num);
        // The badges are filled in from server replies after setup returns, so the test waits for
        // them instead of reading them at once.
        waitFor(() -> messageNum.isShown() && home.findViewById(R.id.urgency_ll).isShown());
        waitFor(() -> !text(home, R.id.rollingView).isEmpty());
        assertEquals("长沙市", text(home, R.id.sf_city));
        assertEquals("1", messageNum.getText().toString());
        assertEquals("4", text(home, R.id.urgency_ll));
        assertEquals("文明驾驶，礼让行人", text(home, R.id.rollingView));
        assertTrue(home.findViewById(R.id.sf_version_bar).isShown());

        // 弹窗：城市公告、本人的举报提醒、版本更新
        waitFor(() -> shown("举报须知") != null && shown("立即更新") != null && shown("湘A88888") != null);
        View tip = shown("湘A88888");
        // The tip's own button marks the first pop-up record as read on the server, which the next
        // line waits for.
        tip.getRootView().findViewById(R.id.button).performClick();
        waitFor(() -> ApiServer.get().tanchuang.get(0).read);

        // 签到：提示成功，按钮变灰，服务端记下一枚侠客令
        home.findViewById(R.id.sign_in_text).performClick();
        // A disabled button is the sign that the sign-in reply has been handled.
        waitFor(() -> !home.findViewById(R.id.sign_in_text).isEnabled());
        assertEquals("签到成功", ShadowToast.getTextOfLatestToast());
        assertEquals("每日签到", ApiServer.get().tokens.get(ApiServer.get().tokens.size() - 1).title);

        // 更新：下载安装包后交给系统安装
        shadowOf(context.getPackageManager()).setCanRequestPackageInstalls(true);
        assertEquals("13.0", ((TextView) shown("立即更新").getRootView().findViewById(R.id.versionShort)).getText().toString());
        shown("立即更新").performClick();
        File apk = new File(Environment.getExternalStorageDirectory(), "xiakexing.apk");
        // A one-element array lets the lambda store the intent it found, since lambdas can only
        // capture effectively final locals.
        Intent[] install = new Intent[1];
        waitFor(() -> (install[0] = shadowOf(home).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        // The file on disk has to hold exactly the bytes the stub served for the package.
        assertEquals("xiakexing update xiakexing.apk", new String(Files.readAllBytes(apk.toPath()), StandardCharsets.UTF_8));

        assertOpens(home, R.id.ll_button1, PresentPlanActivity.class);
        assertOpens(home, R.id.ll_button2, AuthorityActivity.class);
        assertOpens(home, R.id.ll_button3, MessageActivity.class);
        assertOpens(home, R.id.ll_button4, PersonalActivity.class);
        assertOpens(home, R.id.ll_button5, UserGuideActivity.class);
        assertOpens(home, R.id.ll_jubao, ComplaintsActivity.class);
        assertOpens(home, R.id.ll_shangchaun, PhotoIllustrationActivity.class);
        // The alert list receives "63" as param2.
        assertEquals("63", assertOpens(home, R.id.ll_center_xia, UrgentListActivity.class).getStringExtra("param2"));
        Intent evidence = assertOpens(home, R.id.ll_quzhen, MediaFileList.class);
        assertTrue(evidence.getBooleanExtra("IsMain", false));
        assertEquals("0", evidence.getStringExtra("pindao"));

        // 两次返回退出
        pressBack(home);
        // The first back press only shows the hint and keeps the activity.
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        pressBack(home);
        assertTrue(home.isFinishing());
    }

    @Test
    public void aStartWithTheCityKnownTakesTheCitysAdsFromItsLocationAndShowsThePopUpOnce() {
        // 启动页已定位过：首页的定位回调经 CityOpening 换上城市的两条广告，弹窗公告只出一次
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        com.youth.banner.Banner banner = home.findViewById(R.id.id_banner);
        // Two banner children means the city's two ads have replaced the defaults.
        waitFor(() -> banner.getChildCount() == 2 && shown("举报须知") != null);
        // Counts every shown window holding the notice text, so a second copy of the pop-up would
        // fail the test.
        assertEquals(1, android.view.WindowManagerGlobal.getInstance().getWindowViews().stream()
                .filter(w -> w.isShown() && find(w, "举报须知") != null).count());
        banner.performClick();
        Intent ad = shadowOf(home).getNextStartedActivity();
        assertEquals(ADActivity.class.getName(), ad.getComponent().getClassName());
        // The ad URL is built from the stub's base address plus the notice id.
        assertEquals(ApiServer.get().base() + "/index.php/mobile/notice?id=101", ad.getStringExtra("adUrl"));
    }

    @Test
    public void emergencyAlarmGoesThroughTheTermsPageToTheEvidenceList() {
        // 城市没开紧急报警（jjfb）或平台各部门都没开时，只给提示（先等定位后的城市开关回来）
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // huanjing_time becomes 10 once the city switch reply has arrived; waiting for it stops
        // that reply from overwriting the switches set below.
        waitFor(() -> (int) SPUtils.get(context, "huanjing_time", 0) == 10);
        SPUtils.put(context, "jjfb", false);
        home.findViewById(R.id.ll_solve).performClick();
        assertTrue(shown("该地区紧急报警未开通") != null);
        shown("该地区紧急报警未开通").getRootView().findViewById(R.id.no_button).performClick();
        SPUtils.put(context, "jjfb", true);
        SPUtils.put(context, "jiaojing_jjbj", false);
        SPUtils.put(context, "chengguan_jjbj", false);
        home.findViewById(R.id.ll_solve).performClick();
        assertTrue(shown("平台紧急报警未开通") != null);
        shown("平台紧急报警未开通").getRootView().findViewById(R.id.no_button).performClick();

        SPUtils.put(context, "jiaojing_jjbj", true);
        home.findViewById(R.id.ll_solve).performClick();
        Dialog warning = ShadowDialog.getLatestDialog();
        assertEquals("警示：", ((TextView) warning.findViewById(R.id.title_tv)).getText().toString());
        warning.findViewById(R.id.yes_button).performClick();
        ShadowActivity.IntentForResult alarm = shadowOf(home).getNextStartedActivityForResult();
        // 258 is 0x102, the same request code the fire report uses in the city-edition test.
        assertEquals(258, alarm.requestCode);
        // The warning starts one activity for a result and one plain one; the plain one is the
        // terms page checked here.
        Intent terms = shadowOf(home).getNextStartedActivity();
        assertEquals(AlarmWebActivity.class.getName(), terms.getComponent().getClassName());

        AlarmWebActivity web = Robolectric.buildActivity(AlarmWebActivity.class, terms).setup().get();
        assertEquals(ApiServer.get().base() + "/index.php/mobile/duty",
                shadowOf((android.webkit.WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
        web.findViewById(R.id.btn_agree).performClick();
        assertTrue(web.isFinishing());
        // 999 is the result code for agreeing to the terms; passing it back to home opens the
        // evidence list.
        assertEquals(999, shadowOf(web).getResultCode());
        shadowOf(home).receiveResult(terms, shadowOf(web).getResultCode(), shadowOf(web).getResultIntent());
        Intent evidence = shadowOf(home).getNextStartedActivity();
        assertEquals(MediaFileList.class.getName(), evidence.getComponent().getClassName());
        // The evidence list learns through jjfb = 1 that it was opened for an emergency alarm.
        assertEquals(1, evidence.getIntExtra("jjfb", 0));
    }

    @Test
    public void aGuestIsAskedToLogInAndAnExpiredLoginIsSentToTheLoginScreen() {
        // 未登录：消息要先登录，签到得到服务端的提示，不会被送去登录页
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.ll_button3).performClick();
        find(shown("未登录请先登录").getRootView(), "确定").performClick();
        // Runs work posted to the main looper by the dialog's button before the started intent is
        // read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent login = shadowOf(home).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("isback", login.getStringExtra("data"));
        home.findViewById(R.id.sign_in_text).performClick();
        waitFor(() -> !home.findViewById(R.id.sign_in_text).isEnabled());
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        // For a guest, signing in only shows the server's message and opens no login screen.
        assertTrue(shadowOf(home).getNextStartedActivity() == null);
        assertFalse(home.findViewById(R.id.message_num).isShown());

        // 登录过期（服务端不认识这个 token）：清掉登录信息，解除该会员的推送别名；
        // 首页自己定位得到城市时（首次运行），城市开关请求成功后打开登录页
        Constant.SIGN_IN = false;
        // An empty city makes the new home screen find its location itself, as on a first run.
        Constant.putCity("");
        SPUtils.put(context, "islogin", true);
        SPUtils.put(context, "auth_token", "gone");
        SPUtils.put(context, "member_id", "1");
        // Cleared so the check below only sees calls made by the expired-login screen.
        StubRecord.calls().clear();
        MainActivity expired = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(expired).getNextStartedActivity()) != null);
        assertEquals(LoginActivity.class.getName(), next[0].getComponent().getClassName());
        assertFalse(Constant.isLogin(context));
        assertEquals("", SPUtils.get(context, "auth_token", "x"));
        // The recorded calls are the failure message, so a miss shows what was actually called.
        assertTrue(StubRecord.calls().toString(), StubRecord.calls().contains("push deleteAlias member_id:1 message"));
    }

    @Test
    public void cityEditionHomeLoadsItsBannerAndItsFireReportNeedsTheCitySwitch() {
        signIn("t2");
        Intent intent = new Intent(context, MainCgActivity.class);
        MainCgActivity home = Robolectric.buildActivity(MainCgActivity.class, intent).setup().get();
        // A MainCgActivity start records version type 2.
        assertEquals(2, Constant.getVersionType(context));
        assertEquals("长沙市", text(home, R.id.sf_city));
        waitFor(() -> Constant.bannerCgList != null && home.findViewById(R.id.message_num).isShown());
        assertEquals(2, ((com.youth.banner.Banner) home.findViewById(R.id.id_banner)).getChildCount());
        assertTrue(home.findViewById(R.id.sf_version_bar).isShown());
        waitFor(() -> shown("举报须知") != null);

        home.findViewById(R.id.sign_in_text).performClick();
        waitFor(() -> !home.findViewById(R.id.sign_in_text).isEnabled());
        assertEquals("签到成功", ShadowToast.getTextOfLatestToast());

        assertOpens(home, R.id.ll_button2, AuthorityActivity.class);
        assertOpens(home, R.id.ll_jubao, ComplaintsActivity.class);
        assertOpens(home, R.id.cg_shangchaun, PhotoIllustrationActivity.class);
        // The city edition opens the evidence list with pindao "2", while the traffic home uses
        // "0".
        assertEquals("2", assertOpens(home, R.id.cg_quzhen, MediaFileList.class).getStringExtra("pindao"));
        assertOpens(home, R.id.cg_solve, UrgentListActivity.class);

        // 消防举报：城市未开（huanjing_time 不为 1）时只给提示；开了以后经须知页 999 进入录像
        waitFor(() -> (int) SPUtils.get(context, "huanjing_time", 0) == 10);
        home.findViewById(R.id.cg_paishe).performClick();
        assertTrue(shown("该功能将根据当地消防部门的专项行动部署不定期开放") != null);
        shown("该功能将根据当地消防部门的专项行动部署不定期开放").getRootView().findViewById(R.id.no_button).performClick();
        SPUtils.put(context, "huanjing_time", 1);
        SPUtils.put(context, "huanjing_jjbj", true);
        home.findViewById(R.id.cg_paishe).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.yes_button).performClick();
        // 0x102 is 258, the same request code as the emergency alarm path.
        assertEquals(0x102, shadowOf(home).getNextStartedActivityForResult().requestCode);
        Intent terms = shadowOf(home).getNextStartedActivity();
        assertEquals(AlarmWebActivity.class.getName(), terms.getComponent().getClassName());
        // 999 stands for agreed; no data intent is needed to open the recorder.
        shadowOf(home).receiveResult(terms, 999, null);
        Intent[] record = new Intent[1];
        waitFor(() -> (record[0] = shadowOf(home).getNextStartedActivity()) != null);
        // Checked by name because the recorder activity is only referred to as a class name string
        // here.
        assertEquals("com.zalvilia.xiakexing.video.MainRecordActivity", record[0].getComponent().getClassName());

        pressBack(home);
        // Two back presses in a row finish the city edition as well.
        pressBack(home);
        assertTrue(home.isFinishing());
    }

    @Test
    public void theUpdateDialogShowsOnlyForAHigherServerVersionAndAMissingPackageFailsTheDownload() throws Exception {
        // 本机版本号 1：服务端 1.0 不提示，1.5 提示
        ApiServer.get().seed.getAsJsonObject("version").addProperty("app_versions", 1.0);
        MainActivity same = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> shown("举报须知") != null);
        // The absence of a dialog can't be polled for, so the test gives the version check about
        // 400 ms (20 × 20 ms) of idling before asserting.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(20);
            shadowOf(android.os.Looper.getMainLooper()).idle();
        }
        assertTrue(shown("立即更新") == null);
        same.finish();
        // 1.5 is above the local version 1, so the dialog now appears.
        ApiServer.get().seed.getAsJsonObject("version").addProperty("app_versions", 1.5);
        // Points the download at a file the stub doesn't have.
        ApiServer.get().seed.getAsJsonObject("version").addProperty("app_address", "files/gone.apk");
        Robolectric.buildActivity(MainCgActivity.class).setup();
        waitFor(() -> shown("立即更新") != null);
        assertEquals("1.5", ((TextView) shown("立即更新").getRootView().findViewById(R.id.versionShort)).getText().toString());
        // 安装包不在服务端：提示下载失败
        shown("立即更新").performClick();
        waitFor(() -> "下载失败".equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Returns the intent so callers can check its extras. getNextStartedActivity removes the
     * intent it returns, so each click must be followed by exactly one read.
     */
    private Intent assertOpens(Activity home, int id, Class<? extends Activity> section) {
        home.findViewById(id).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(section.getName(), next.getComponent().getClassName());
        return next;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void pressBack(Activity activity) {
        // Both down and up are sent because an activity handles back from the pair, not from a
        // lone down event.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    /** The view showing that text in a shown window above the activity (dialog or pop-up), or null. */
    private static View shown(String text) {
        List<View> windows = android.view.WindowManagerGlobal.getInstance().getWindowViews();
        // Goes from last to first so the most recently added window, the one on top, wins.
        for (int i = windows.size() - 1; i >= 0; i--) {
            if (windows.get(i).isShown()) {
                View found = find(windows.get(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static View find(View view, String text) {
        // Uses contains, so a view whose text only includes the search text also matches; the
        // search is depth-first and returns the first hit.
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                View found = find(((android.view.ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
