/*
 * Checks the referral-code screen. After logging in as member 1 and setting member 2's yqm to "1",
 * the screen must show a bitmap QR code and a text that starts with a share count of 1 and ends
 * with the stub's seeded share text. Each of the two share-dialog targets must then record exactly
 * one share call carrying the uid 1 link. The stub is started and reset before each test.
 */
package com.zalvilia.xiakexing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalvilia.xiakexing.common.SPUtils;
import com.zalvilia.xiakexing.main.MyCodeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stub.server.ApiServer;
import stubdata.StubRecord;

/**
 * 推荐码——推荐链接的二维码、已分享人数与文案、分享框的两个去处
 */
@RunWith(RobolectricTestRunner.class)
public class MyCodeTest {

    @Before
    public void setUp() {
        ApiServer.start();
        ApiServer.get().reset();
    }

    @Test
    public void qrCodeShareCountAndBothShareTargets() {
        MeSteps.login("1");
        // Points member 2's yqm at member 1, so the count the screen shows is 1.
        ApiServer.get().user("2").yqm = "1";
        // The stored uid is what appears as uid=1 in the shared link.
        SPUtils.put(org.robolectric.RuntimeEnvironment.getApplication(), "uid", "1");
        MyCodeActivity code = Robolectric.buildActivity(MyCodeActivity.class).setup().get();
        assertEquals("我的推荐码", ((TextView) code.findViewById(R.id.tv_title)).getText().toString());
        ImageView qr = code.findViewById(R.id.image);
        // Checked right after setup with no waiting, so the QR bitmap must already be set when
        // setup returns.
        assertTrue(qr.getDrawable() instanceof BitmapDrawable);
        TextView text = code.findViewById(R.id.sharewenan);
        // The count comes from the stub asynchronously, so the text is polled.
        MeSteps.waitUntil(() -> text.getText().toString().startsWith("您已成功分享1人\n"));
        assertTrue(text.getText().toString().endsWith(ApiServer.get().seed.get("share_text").getAsString()));

        // Recorded calls are counted first so the end can require exactly one new call per target.
        int before = StubRecord.calls().size();
        // Each pair is the view id name in the share dialog and the target name the recorded call
        // must start with.
        String[][] targets = {{"id_layout_share_wx", "WEIXIN_CIRCLE"}, {"id_layout_share_qq", "QZONE"}};
        for (String[] target : targets) {
            code.findViewById(R.id.id_iv_share).performClick();
            android.app.Dialog share = ShadowDialog.getLatestDialog();
            // The target view is looked up by its resource name in the app's package.
            share.findViewById(code.getResources().getIdentifier(target[0], "id", code.getPackageName())).performClick();
            MeSteps.idle();
            assertTrue(!share.isShowing());
            // The most recent recorded call is taken to be the one this tap caused.
            String call = StubRecord.calls().get(StubRecord.calls().size() - 1);
            assertTrue(call, call.startsWith("share " + target[1]) && call.contains("fxtj.html?uid=1"));
        }
        assertEquals(before + 2, StubRecord.calls().size());
    }
}
