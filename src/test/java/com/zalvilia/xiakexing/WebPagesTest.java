/*
 * Drives the four web-page screens under Robolectric against a local API server. Each test builds
 * an activity and reads, through its shadow, the address that the screen's WebView last loaded. It
 * then fetches that address over HTTP to check the served page text and exercises the page's exit
 * controls. The server is started once for the class and reset before every test, together with
 * the stored city and the cached banner list.
 */
package com.zalvilia.xiakexing;

import static com.zalvilia.xiakexing.SplashTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.youth.banner.Banner;
import com.zalvilia.xiakexing.common.Constant;
import com.zalvilia.xiakexing.common.SPUtils;
import com.zalvilia.xiakexing.main.MainCgActivity;
import com.zalvilia.xiakexing.main.SplashActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import stub.server.ApiServer;

/**
 * 网页：隐私弹窗里的免责条款、广告页、使用说明、紧急报警须知，各自载入调用方给的地址，返回与同意按钮照调用方所想
 */
@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {

    /**
     * Application context from Robolectric, used for the preference write that the banner test
     * needs before the home screen is built.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void server() {
        // Started once for the whole class, so each test only needs reset() to clear the server's
        // data.
        ApiServer.start();
    }

    @Before
    public void reset() {
        ApiServer.get().reset();
        // City code and name are written before every test so that each screen that reads the
        // current city starts from the same values.
        Constant.putCity("430102");
        Constant.putCityName("长沙市");
        // Cleared so the banner test can tell that the home screen fetched fresh data, by waiting
        // for this list to become non-null again.
        Constant.bannerCgList = null;
    }

    @Test
    public void theDisclaimerLinkOfTheConsentDialogOpensTheNoticePage() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Drop_button1 sits in the consent dialog that the splash screen shows during setup(). The
        // click queues the disclaimer page as the next started activity rather than showing it in
        // place.
        ShadowDialog.getLatestDialog().findViewById(R.id.Drop_button1).performClick();
        Intent page = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainBannerActivity.class.getName(), page.getComponent().getClassName());

        // Building from the started intent gives the page the same extras that the splash screen
        // put on it.
        MainBannerActivity web = Robolectric.buildActivity(MainBannerActivity.class, page).setup().get();
        assertEquals("免责条款", ((TextView) web.findViewById(R.id.tv_title)).getText().toString());
        String url = loaded(web);
        // The expected address is built from the server's base(), so the check does not depend on
        // where the server is listening.
        assertEquals(ApiServer.get().base() + "/index.php/mobile/notice?id=213", url);
        assertTrue(fetch(url).contains("用户协议与免责声明"));
        web.findViewById(R.id.iv_back).performClick();
        assertTrue(web.isFinishing());
    }

    @Test
    public void aTappedBannerOpensItsAdAndBackLeavesIt() throws Exception {
        SPUtils.put(context, "adcode", "430102");
        MainCgActivity home = Robolectric.buildActivity(MainCgActivity.class).setup().get();
        // The banner data arrives asynchronously. waitFor sleeps and idles the main looper until
        // the list cleared in reset() is filled again.
        waitFor(() -> Constant.bannerCgList != null);
        Banner banner = home.findViewById(R.id.id_banner);
        // Two child views are expected for the banner data the server returns. Clicking the first
        // must start the ad page, with its address in the adUrl extra.
        assertEquals(2, banner.getChildCount());
        ((ViewGroup) banner).getChildAt(0).performClick();
        Intent ad = shadowOf(home).getNextStartedActivity();
        assertEquals(ADActivity.class.getName(), ad.getComponent().getClassName());
        assertEquals(ApiServer.get().base() + "/index.php/mobile/notice?id=101", ad.getStringExtra("adUrl"));

        ADActivity web = Robolectric.buildActivity(ADActivity.class, ad).setup().get();
        assertEquals(ad.getStringExtra("adUrl"), loaded(web));
        assertTrue(fetch(loaded(web)).contains("<h3>"));
        // Back is delivered as a full down-then-up pair through dispatchKeyEvent, the way a key
        // press reaches the activity on a device.
        web.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        web.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(web.isFinishing());
    }

    @Test
    public void theUserGuideAndTheAlarmTermsShowTheirPages() throws Exception {
        UserGuideActivity guide = Robolectric.buildActivity(UserGuideActivity.class).setup().get();
        assertEquals("使用说明", ((TextView) guide.findViewById(R.id.tv_title)).getText().toString());
        assertTrue(fetch(loaded(guide)).contains("使用说明"));
        guide.findViewById(R.id.iv_back).performClick();
        assertTrue(guide.isFinishing());

        // 须知页：不同意只是关掉（首页不往下走），同意返回 999
        AlarmWebActivity terms = Robolectric.buildActivity(AlarmWebActivity.class).setup().get();
        assertTrue(fetch(loaded(terms)).contains("紧急报警须知"));
        // After disagreeing, the result stays at RESULT_CANCELED, which is the code an Android
        // activity reports when setResult was never called.
        terms.findViewById(R.id.btn_disagree).performClick();
        assertTrue(terms.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(terms).getResultCode());
        // A fresh activity is built because the first one is already finishing.
        terms = Robolectric.buildActivity(AlarmWebActivity.class).setup().get();
        terms.findViewById(R.id.btn_agree).performClick();
        assertEquals(999, shadowOf(terms).getResultCode());
        // 999 is a custom result code. This assertion pins down that agreement is not reported as
        // RESULT_OK.
        assertFalse(shadowOf(terms).getResultCode() == Activity.RESULT_OK);
    }

    private static String loaded(Activity activity) {
        // Robolectric does not render pages and only records the URL handed to the WebView with id
        // webView. This is why fetch() retrieves the page body separately.
        return shadowOf((WebView) activity.findViewById(R.id.webView)).getLastLoadedUrl();
    }

    /** The page the server stand-in serves at that address. */
    private static String fetch(String url) throws Exception {
        // Opens a plain connection to the URL and decodes the whole body as UTF-8.
        // Try-with-resources closes the stream even if reading throws.
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
