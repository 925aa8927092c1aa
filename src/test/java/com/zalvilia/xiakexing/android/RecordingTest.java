/*
 * Drives the recording flow under Robolectric: a logged-in user opens the media list, its tool
 * button starts MainRecordActivity, and the test flips the prompt-sound switch, hands the preview
 * surface to its callbacks, then presses capture. The location values put in shared preferences
 * beforehand must come back in a JSON file named after the clip's timestamp. No .mp4 may exist,
 * because no frames reach the encoder. The server is started and reset before the test.
 */
package com.zalvilia.xiakexing.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.TextView;

import com.zalvilia.xiakexing.R;
import com.zalvilia.xiakexing.common.CommonFunction;
import com.zalvilia.xiakexing.common.SPUtils;
import com.zalvilia.xiakexing.video.MainRecordActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;

import stub.server.ApiServer;

import java.io.File;
import java.time.Duration;

/**
 * 从取证列表“录视频”进入录像界面，保存一段视频：宿主的相机不出画面，编码器没有可存的帧，
 * 保存报告失败；位置文件照样按视频名写出（见 README）
 */
@RunWith(RobolectricTestRunner.class)
public class RecordingTest {

    /**
     * The application context is used for both the SPUtils writes and the later reads, so the
     * activities see the same preferences.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Resets after starting so this test does not see server state left by earlier tests in
        // the same JVM.
        ApiServer.start();
        ApiServer.get().reset();
    }

    @Test
    public void recordButtonOpensTheRecorderWhichSavesTheSidecarUnderTheClipName() throws Exception {
        // Login and the location preferences are written before any activity is built, so the
        // recorder reads them when it creates the sidecar.
        EvidenceVideoTest.login(context);
        SPUtils.put(context, "lati", "28.19");
        SPUtils.put(context, "longi", "112.97");
        SPUtils.put(context, "street", "五一大道");
        SPUtils.put(context, "videocity", "430102");
        SPUtils.put(context, "videocityText", "长沙市");
        MediaFileList list = Robolectric.buildActivity(MediaFileList.class, new Intent(context, MediaFileList.class)
                .putExtra("IsMain", true)).setup().get();
        list.findViewById(R.id.toolButton).performClick();
        // Polls until the list has started something; getNextStartedActivityForResult then
        // consumes that intent, and the recorder is built from it.
        EvidenceVideoTest.waitFor(() -> shadowOf(list).peekNextStartedActivity() != null);
        Intent toRecord = shadowOf(list).getNextStartedActivityForResult().intent;
        assertEquals(MainRecordActivity.class.getName(), toRecord.getComponent().getClassName());

        MainRecordActivity record = Robolectric.buildActivity(MainRecordActivity.class, toRecord).setup().get();
        // Runs work the recorder posted during setup before its labels are read.
        shadowOf(Looper.getMainLooper()).idle();
        // 提示音开关
        TextView sound = record.findViewById(R.id.rounded_text);
        assertEquals("提示音开", sound.getText().toString());
        record.findViewById(R.id.rounded_layout).performClick();
        assertEquals("提示音关", sound.getText().toString());
        // The default passed to get is true, so a missing key would fail this check; only a stored
        // false passes.
        assertFalse((boolean) SPUtils.get(context, "is_open_voice", true));

        // 设备建好预览画面时调用 surfaceCreated：相机、EGL 与编码器就绪
        SurfaceView preview = record.findViewById(R.id.continuousCapture_surfaceView);
        // Robolectric's SurfaceView never creates a surface by itself, so each registered callback
        // gets surfaceCreated with the fake holder.
        ShadowSurfaceView.FakeSurfaceHolder holder = ((ShadowSurfaceView) org.robolectric.shadow.api.Shadow.extract(preview)).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback cb : holder.getCallbacks()) {
            cb.surfaceCreated(holder);
        }
        // Taken just before capture, so it gives the lower bound for the timestamp in the clip's
        // name.
        long before = System.currentTimeMillis();
        record.findViewById(R.id.capture_button).performClick();
        assertEquals("正在保存视频...", ShadowToast.getTextOfLatestToast());
        // Advances the main looper clock 7 s so that timed recording steps run, then polls for the
        // completion toast.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        EvidenceVideoTest.waitFor(() -> "视频保存完成".equals(ShadowToast.getTextOfLatestToast()));

        File[] sidecars = new File(CommonFunction.getVideoSavePath()).listFiles((d, n) -> n.endsWith(".json"));
        // Exactly one sidecar is expected, so any JSON left in the save directory by another test
        // breaks this count.
        assertEquals(1, sidecars.length);
        String base = sidecars[0].getName().replace(".json", "");
        long named = new java.text.SimpleDateFormat(EvidenceVideoTest.NAME).parse(base).getTime();
        // The one-second slack allows for a name pattern that drops milliseconds.
        assertTrue(named >= before - 1000 && named <= System.currentTimeMillis());
        JSONObject json = new JSONObject(CommonFunction.readFileName(sidecars[0].getPath()));
        assertEquals("28.19", json.getString("lati"));
        assertEquals("112.97", json.getString("longi"));
        assertEquals("五一大道", json.getString("street"));
        // The preferences videocity and videocityText are written to the JSON as city and
        // cityText.
        assertEquals("430102", json.getString("city"));
        assertEquals("长沙市", json.getString("cityText"));
        // 没有帧可存：没有视频，也就没有缩略图
        assertFalse(new File(CommonFunction.getVideoSavePath(), base + ".mp4").exists());

        record.findViewById(R.id.result_button).performClick();
        assertTrue(record.isFinishing());
    }
}
