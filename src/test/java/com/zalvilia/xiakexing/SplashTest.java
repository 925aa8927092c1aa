/*
 * Robolectric tests of the splash screen and the edition choice against the stub ApiServer: the
 * consent dialog, location, the opening ad, the per-city switches and which home screen is opened.
 * Each test resets the server, the stored city values and IS_OPEN_CITY, and grants fine location;
 * a location override set by a test through the xiakexing.location property is cleared after it.
 * waitFor lets replies arrive without moving the looper's clock, while waitForStart moves it in
 * 100 ms steps so delayed navigation can run. Tests therefore wait for the network results first
 * and call waitForStart last.
 */
package com.zalvilia.xiakexing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.youth.banner.Banner;
import com.zalvilia.xiakexing.common.Constant;
import com.zalvilia.xiakexing.common.SPUtils;
import com.zalvilia.xiakexing.main.MainCgActivity;
import com.zalvilia.xiakexing.main.SelectTypeActivity;
import com.zalvilia.xiakexing.main.SplashActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import stub.server.ApiServer;

/**
 * 启动页（隐私同意、定位、开屏广告、城市开关）与版本选择，以及它们依赖的规则
 */
@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void server() {
        ApiServer.start();
    }

    @Before
    public void reset() {
        ApiServer.get().reset();
        // The three stored city values are blanked so each test starts with no city known.
        Constant.putCity("");
        Constant.putCityName("");
        Constant.putCityCode("");
        Constant.IS_OPEN_CITY = false;
        // 用户此前已允许定位（首次安装时启动页不申请权限，见下面的测试）
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    @After
    public void placeBack() {
        // Cleared after each test so an override set by one test does not reach the next.
        System.clearProperty("xiakexing.location");
    }

    @Test
    public void consentLocatesShowsTheAdAndOpensTheEditionChoice() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog consent = ShadowDialog.getLatestDialog();
        assertTrue(consent.isShowing());
        // Agreeing stores is_show_service true, the flag a later launch checks to skip the dialog.
        consent.findViewById(R.id.yes_button).performClick();
        assertTrue((Boolean) SPUtils.get(context, "is_show_service", false));

        // 城市开关到了（长沙开了城管版）再让 2 秒的跳转走完
        waitFor(() -> (int) SPUtils.get(context, "chengguan", 0) == 1);
        // The located district is 430102, named 长沙市, and the same round of replies turns on jjfb
        // and puts one ad in the banner.
        assertEquals("430102", Constant.getCity());
        assertEquals("长沙市", Constant.getCityName());
        assertTrue((Boolean) SPUtils.get(context, "jjfb", false));
        assertEquals(1, ((Banner) splash.findViewById(R.id.id_banner)).getChildCount());
        // waitForStart moves the looper clock until the delayed jump runs; the splash finishes as
        // it opens SelectTypeActivity.
        Intent next = waitForStart(splash);
        assertEquals(SelectTypeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // 选城管版存 VersionType 2 打开城管版首页，首页的“切换版本”回到选择页，再选交通版
        SelectTypeActivity select = Robolectric.buildActivity(SelectTypeActivity.class, next).setup().get();
        // Choosing the city-management edition stores VersionType 2 and opens MainCgActivity;
        // choosing traffic later stores 0 and opens MainActivity.
        select.findViewById(R.id.select_chengguan).performClick();
        assertEquals(2, Constant.getVersionType(context));
        Intent cg = shadowOf(select).getNextStartedActivity();
        assertEquals(MainCgActivity.class.getName(), cg.getComponent().getClassName());
        MainCgActivity home = Robolectric.buildActivity(MainCgActivity.class, cg).setup().get();
        // The switch-edition control finishes this home and reopens SelectTypeActivity, which is
        // built here from that intent.
        home.findViewById(R.id.sf_version).performClick();
        Intent back = shadowOf(home).getNextStartedActivity();
        assertEquals(SelectTypeActivity.class.getName(), back.getComponent().getClassName());
        assertTrue(home.isFinishing());
        select = Robolectric.buildActivity(SelectTypeActivity.class, back).setup().get();
        select.findViewById(R.id.select_jiaotong).performClick();
        assertEquals(0, Constant.getVersionType(context));
        assertEquals(MainActivity.class.getName(),
                shadowOf(select).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Declining finishes the splash, leaves the consent flag false and starts nothing. With the
     * flag stored, a new splash shows no new dialog, which is checked by the latest dialog still
     * being the same object as before.
     */
    @Test
    public void notNowClosesTheAppAndAGivenConsentIsNotAskedAgain() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.no_button).performClick();
        assertTrue(splash.isFinishing());
        assertFalse((Boolean) SPUtils.get(context, "is_show_service", false));
        assertNull(shadowOf(splash).getNextStartedActivity());

        SPUtils.put(context, "is_show_service", true);
        Dialog before = ShadowDialog.getLatestDialog();
        splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertTrue(ShadowDialog.getLatestDialog() == before);
        waitFor(() -> (int) SPUtils.get(context, "chengguan", 0) == 1);
        assertEquals(SelectTypeActivity.class.getName(), waitForStart(splash).getComponent().getClassName());
    }

    @Test
    public void withTheCityAlreadyKnownTheSplashShowsItsAdAndOpensTheEditionChoice() {
        // 再次启动：城市已存下，不再定位，按存下的城市请求广告与城市开关
        System.setProperty("xiakexing.location", "off");
        Constant.putCity("430102");
        SPUtils.put(context, "is_show_service", true);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitFor(() -> (int) SPUtils.get(context, "chengguan", 0) == 1);
        assertEquals(1, ((Banner) splash.findViewById(R.id.id_banner)).getChildCount());
        assertEquals(SelectTypeActivity.class.getName(), waitForStart(splash).getComponent().getClassName());
    }

    /**
     * With location denied the splash does not wait for a city: it opens MainActivity with the
     * city still blank. The home screen then locates and stores 430102 and street 五一大道, turns
     * chengguan on, shows two ads and shows the version bar.
     */
    @Test
    public void withoutTheLocationPermissionTheSplashGoesOnAndTheHomeLocates() {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        SPUtils.put(context, "is_show_service", true);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = waitForStart(splash);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("", Constant.getCity());
        MainActivity home = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        waitFor(() -> "430102".equals(Constant.getCity()) && (int) SPUtils.get(context, "chengguan", 0) == 1);
        assertEquals("五一大道", SPUtils.get(context, "street", ""));
        waitFor(() -> ((Banner) home.findViewById(R.id.id_banner)).getChildCount() == 2); // 城市的两条首页广告
        assertTrue(home.findViewById(R.id.sf_version_bar).isShown());
    }

    @Test
    public void withoutALocationOrInACityNotOpenedTheSplashOpensTheTrafficHome() {
        // 定位失败：不请求广告和城市开关，1 秒后照样进入交通版首页
        System.setProperty("xiakexing.location", "off");
        SPUtils.put(context, "is_show_service", true);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(), waitForStart(splash).getComponent().getClassName());
        assertEquals("", Constant.getCity());
        assertEquals(0, Constant.getVersionType(context));

        // 岳麓区（430104）未开通：城市开关请求被拒，各开关保持关闭，首页的使用说明提示未开通
        System.setProperty("xiakexing.location", "28.2356,112.9310");
        // chengguan is set to 1 beforehand, so the 0 read later shows the refused request turned
        // it off rather than it never having been set.
        SPUtils.put(context, "chengguan", 1);
        splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Both the located 430104 and IS_OPEN_CITY being true are needed before the navigation is
        // driven.
        waitFor(() -> "430104".equals(Constant.getCity()) && Constant.IS_OPEN_CITY);
        assertEquals(MainActivity.class.getName(), waitForStart(splash).getComponent().getClassName());
        assertEquals(0, (int) SPUtils.get(context, "chengguan", 1));
        assertFalse((Boolean) SPUtils.get(context, "jjfb", true));
        // The banner still holds one child for this city.
        assertEquals(1, ((Banner) splash.findViewById(R.id.id_banner)).getChildCount());
    }

    /** Lets replies arrive on the main looper, without moving its clock, until the condition holds. */
    static void waitFor(BooleanSupplier condition) {
        // The condition is checked once before any sleep, so a state that already holds costs no
        // wait; then come up to 250 rounds of a 20 ms sleep and an idle, about five seconds.
        boolean reached = condition.getAsBoolean();
        for (int i = 0; i < 250 && !reached; i++) {
            sleep();
            shadowOf(Looper.getMainLooper()).idle();
            reached = condition.getAsBoolean();
        }
        assertTrue("condition reached", reached);
    }

    /** Moves the main looper's clock until the activity starts another one. */
    static Intent waitForStart(Activity from) {
        Intent next = null;
        // Each of up to 100 rounds sleeps 20 ms for real replies and moves the looper clock 100
        // ms, so up to ten seconds of looper time pass, covering the one- and two-second jumps the
        // tests expect.
        for (int i = 0; i < 100 && next == null; i++) {
            sleep();
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
            // getNextStartedActivity() removes the intent it returns, so each started activity is
            // seen once.
            next = shadowOf(from).getNextStartedActivity();
        }
        assertNotNull("an activity was started", next);
        return next;
    }

    private static void sleep() {
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            // The interruption is rethrown unchecked so callers need no throws clause.
            throw new RuntimeException(e);
        }
    }
}
