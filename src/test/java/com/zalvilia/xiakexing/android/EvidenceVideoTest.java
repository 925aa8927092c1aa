/*
 * Exercises the evidence-video flow end to end under Robolectric. Clips and their JSON location
 * files are written into the app's video folder, the list screen reads them, and the play screen
 * captures frames at seek positions. The report forms then upload files to a local storage folder
 * and post a report to the API server. The static helpers are shared with EmergencyReportTest:
 * login seeds a session, placeClip creates named files, and playScreen, surfaceArrives and drag
 * reproduce the device behaviour that the play screen needs. Every clip reports 15 seconds of
 * duration, and frame names are derived from the clip's name.
 */
package com.zalvilia.xiakexing.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.os.Looper;
import android.view.TextureView;
import android.view.View;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zalvilia.xiakexing.R;
import com.zalvilia.xiakexing.bean.VideoBean;
import com.zalvilia.xiakexing.common.CommonFunction;
import com.zalvilia.xiakexing.common.Constant;
import com.zalvilia.xiakexing.common.SPUtils;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import stub.server.ApiServer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.concurrent.Callable;

/**
 * 取证视频列表 → 播放截图 → 视频举报表单（含答题）→ 上传视频与截图并提交举报；高速举报
 */
@RunWith(RobolectricTestRunner.class)
public class EvidenceVideoTest {

    /**
     * Date pattern of clip and frame names. The list shows the part before '-' as the day heading
     * and the part after it as the row's time text.
     */
    static final String NAME = "yyyy年MM月dd日-HH时mm分ss秒SSS";
    /**
     * Location file content: coordinates, street and city code. The list shows it as city name
     * plus street, and the report sends the coordinates as longi,lati.
     */
    static final String SIDE = "{\"lati\":\"28.19\",\"longi\":\"112.97\",\"street\":\"五一大道\",\"city\":\"430102\",\"cityText\":\"长沙市\"}";
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        ApiServer.start();
        ApiServer.get().reset();
        // 播放器宿主：每段视频 15 秒
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(15000, 0));
    }

    /** 已登录的种子用户，当前城市长沙 */
    static void login(Context context) {
        ApiServer s = ApiServer.get();
        // A session token is mapped to the seeded user's member id on the server. The same token
        // is stored in preferences, so the app's requests carry a session the server knows.
        s.sessions.put("video-token", s.userByMobile("13800000000").member_id);
        SPUtils.put(context, "auth_token", "video-token");
        SPUtils.put(context, "islogin", true);
        // The mobile number is written through the SPUtils class in the utils package, unlike the
        // other keys, which use the common one.
        com.zalvilia.xiakexing.utils.SPUtils.put(context, "member_mobile", "13800000000");
        Constant.putCity("430102");
    }

    /** 在视频目录放一段录像（任意字节）及其位置文件，返回文件名 */
    static String placeClip(long time, int bytes, String sidecar) throws Exception {
        // The file name encodes the given time. A clip stamped 09:05:07.123 gets 09时05分07秒123
        // after the dash. The play screen treats this time as the end of the recording.
        String base = new SimpleDateFormat(NAME).format(new Date(time));
        File dir = new File(CommonFunction.getVideoSavePath());
        // The content is zeros. Only the length matters, for the size shown in the list and for
        // the 15 MB upload limit.
        Files.write(new File(dir, base + ".mp4").toPath(), new byte[bytes]);
        // Without a location file, the row shows no address.
        if (sidecar != null) {
            Files.write(new File(dir, base + ".json").toPath(), sidecar.getBytes(StandardCharsets.UTF_8));
        }
        return base + ".mp4";
    }

    /** 设备上 TextureView 建好画面后做的事：有了 SurfaceTexture，再通知监听者 */
    static void surfaceArrives(TextureView view) {
        // The texture is placed in TextureView's private mSurface field so the view behaves as if
        // its surface existed. The listener is then called with the view's current size, and
        // idling runs whatever the play screen posted in response.
        SurfaceTexture texture = new SurfaceTexture(0);
        ReflectionHelpers.setField(view, "mSurface", texture);
        view.getSurfaceTextureListener().onSurfaceTextureAvailable(texture, view.getWidth(), view.getHeight());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * 打开播放页，其进度定时器改按主线程的时钟走：java.util.Timer 按真实时间在自己的线程上每 100 ms
     * 发一次进度消息，赶在拖动后的 seek 完成之前处理时会把进度条拨回旧位置，截图的时间就错了
     */
    static MediaPlayActivity playScreen(Intent intent) {
        org.robolectric.android.controller.ActivityController<MediaPlayActivity> screen =
                Robolectric.buildActivity(MediaPlayActivity.class, intent);
        // The timer is swapped into the activity before setup() runs its lifecycle.
        ReflectionHelpers.setField(screen.get(), "mTimer", new LooperTimer());
        return screen.setup().get();
    }

    /** 在主线程的 looper 上按其时钟定时执行的 Timer */
    static class LooperTimer extends java.util.Timer {
        /**
         * Posts to the main looper, so scheduled tasks run only when the test idles or advances
         * that looper.
         */
        private final android.os.Handler handler = new android.os.Handler(Looper.getMainLooper());

        @Override
        public void schedule(java.util.TimerTask task, long delay, long period) {
            // Each run reposts itself after period milliseconds, so the repeats follow the
            // looper's clock instead of real time.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    task.run();
                    handler.postDelayed(this, period);
                }
            }, delay);
        }

        @Override
        public void cancel() {
            // Removes every pending post of this handler, which breaks the repeating chain, and
            // then cancels the underlying Timer.
            handler.removeCallbacksAndMessages(null);
            super.cancel();
        }
    }

    /** 用户拖动进度条 */
    static void drag(SeekBar bar, int value) {
        // setProgress alone does not report a user change, so the listener is called directly with
        // fromUser true. The looper is then idled so that work the listener posted gets run.
        bar.setProgress(value);
        shadowOf(bar).getOnSeekBarChangeListener().onProgressChanged(bar, value, true);
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void waitFor(Callable<Boolean> done) throws Exception {
        // Polls up to 300 times with 20 ms sleeps, about six seconds in all, and idles the main
        // looper between checks so that posted callbacks run. The final assertion fails with 等待超时
        // if the condition never held.
        for (int i = 0; i < 300 && !done.call(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("等待超时", done.call());
    }

    static TextView text(View root, int id) {
        return root.findViewById(id);
    }

    /** 在最新弹出的选择列表里点第 i 项 */
    static void pickItem(int i) {
        // The last entry of the shown-dialog list is the most recent one, and its decor view is
        // searched for the first ListView.
        java.util.List<Dialog> shown = ShadowDialog.getShownDialogs();
        Dialog d = shown.get(shown.size() - 1);
        ListView items = findList(d.getWindow().getDecorView());
        // The row view is built from the adapter, so the click carries a real view for that
        // position.
        items.performItemClick(items.getAdapter().getView(i, null, items), i, i);
    }

    static ListView findList(View v) {
        // Depth-first search that returns the first ListView found, or null if the tree holds
        // none.
        if (v instanceof ListView) {
            return (ListView) v;
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                ListView l = findList(((android.view.ViewGroup) v).getChildAt(i));
                if (l != null) {
                    return l;
                }
            }
        }
        return null;
    }

    static Dialog shownDialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Returns null when the latest dialog has already been dismissed, so waits can tell a
        // dialog that is up from one that is closed.
        return d != null && d.isShowing() ? d : null;
    }

    /** 答对题库中的题目 */
    static void answerQuiz(Dialog quiz, boolean right) {
        // The dialog's question text is looked up in the server's quiz seed. Each entry is an
        // array with the question at index 0 and the correct option number at index 3.
        String topic = text(quiz.getWindow().getDecorView(), R.id.title_tv).getText().toString();
        int key = 0;
        for (com.google.gson.JsonElement q : ApiServer.get().seedArray("quiz")) {
            if (q.getAsJsonArray().get(0).getAsString().equals(topic)) {
                key = q.getAsJsonArray().get(3).getAsInt();
            }
        }
        // Option 1 is textView11 and option 2 is textView12. The expression 3 - key swaps 1 and 2
        // to choose the wrong answer. If no question matches, key stays 0 and both cases click
        // textView12.
        int pick = right ? key : 3 - key;
        quiz.findViewById(pick == 1 ? R.id.textView11 : R.id.textView12).performClick();
        quiz.findViewById(R.id.commit_bn).performClick();
    }

    @Test
    public void clipGoesFromTheListThroughThreeFramesToAFiledReport() throws Exception {
        login(context);
        SPUtils.put(context, "jietu", true);
        // 4096 bytes is 0.0039 MB, which is why the row below shows 0.00M at two decimals.
        String clip = placeClip(System.currentTimeMillis() - 60000, 4096, SIDE);
        // Strips .mp4 to get the time stamp that the clip's related files share.
        String base = clip.substring(0, clip.length() - 4);

        MediaFileList list = Robolectric.buildActivity(MediaFileList.class, new Intent(context, MediaFileList.class)
                .putExtra("TypeIsGaoSu", false).putExtra("IsMain", true).putExtra("pindao", "1")).setup().get();
        ListView listView = list.findViewById(R.id.listview);
        assertEquals(1, listView.getAdapter().getCount());
        View row = listView.getAdapter().getView(0, null, listView);
        assertEquals(base.substring(0, base.indexOf('-')), text(row, R.id.group_list_item_text_title).getText().toString());
        assertEquals("0.00M", text(row, R.id.group_list_item_size).getText().toString());
        // City name and street come from the location file, joined by two spaces.
        assertEquals("长沙市  五一大道", text(row, R.id.pai_she_path_text).getText().toString());
        assertEquals(clip.substring(clip.indexOf('-') + 1), text(row, R.id.group_list_item_text).getText().toString());
        listView.performItemClick(row, 0, 0);
        Intent toPlay = shadowOf(list).getNextStartedActivity();

        MediaPlayActivity play = playScreen(toPlay);
        assertEquals("请手动截取违法前、违法中、违法后三张图片", text(play.getWindow().getDecorView(), R.id.hite).getText().toString());
        // Playback starts only once the surface is available, which the STARTED check below
        // confirms.
        surfaceArrives(play.findViewById(R.id.movie_texture_view));
        ShadowMediaPlayer player = shadowOf((android.media.MediaPlayer) ReflectionHelpers.getField(play, "player"));
        assertEquals(ShadowMediaPlayer.State.STARTED, player.getState());
        play.findViewById(R.id.play_stop_button).performClick();
        assertEquals(ShadowMediaPlayer.State.PAUSED, player.getState());

        SeekBar bar = play.findViewById(R.id.tfcZoom_seekbar);
        // The bar's maximum equals the 15000 ms duration set by the media info provider.
        assertEquals(15000, bar.getMax());
        // The clip name is parsed as the recording's end, so a frame taken at position p is named
        // for end - 15000 + p. For example, dragging to 7000 names the frame eight seconds before
        // the end.
        long end = new SimpleDateFormat(NAME).parse(base).getTime();
        String[] frames = new String[3];
        for (int i = 0; i < 3; i++) {
            // Positions 2000, 7000 and 12000 give three frames at distinct times.
            drag(bar, 2000 + 5000 * i);
            assertEquals(2000 + 5000 * i, player.getCurrentPositionRaw());
            play.onBtnCaptionClick(play.findViewById(R.id.capture_button));
            frames[i] = new SimpleDateFormat(NAME).format(new Date(end - 15000 + 2000 + 5000 * i)) + ".jpg";
        }
        // Frames are written to the photo temp folder. Since their names sort by time, sorting the
        // listing gives the same order as the loop produced them.
        String[] saved = new File(CommonFunction.getPhotoTempPath()).list();
        Arrays.sort(saved);
        assertEquals(Arrays.asList(frames), Arrays.asList(saved));
        play.onBtnNextClick(play.findViewById(R.id.next_button));
        Intent toForm = shadowOf(play).getNextStartedActivityForResult().intent;
        assertEquals(UploadFileActivity.class.getName(), toForm.getComponent().getClassName());

        UploadFileActivity form = Robolectric.buildActivity(UploadFileActivity.class, toForm).setup().get();
        assertEquals("五一大道", text(form.getWindow().getDecorView(), R.id.road).getText().toString());
        // The quiz appears after a server response. Requiring its commit button keeps another
        // dialog from satisfying the wait.
        waitFor(() -> shownDialog() != null && shownDialog().findViewById(R.id.commit_bn) != null);
        answerQuiz(shownDialog(), true);
        assertFalse(ReflectionHelpers.<Dialog>getField(form, "dialogAnswer").isShowing());

        // Waits for the violation types to load before the type picker is opened.
        waitFor(() -> ReflectionHelpers.getField(form, "typeName") != null);
        form.findViewById(R.id.error_type).performClick();
        // Item 1 of the type list, which the report below records as type_id 2.
        pickItem(1);
        form.findViewById(R.id.plate).performClick();
        // The plate prefix is picked by its index in Constant.PLATE_NUMBER, and the typed digits
        // complete it as 湘A12345.
        pickItem(Arrays.asList(Constant.PLATE_NUMBER).indexOf("湘"));
        text(form.getWindow().getDecorView(), R.id.plate_num).setText("A12345");
        form.findViewById(R.id.car_type).performClick();
        pickItem(0);
        form.findViewById(R.id.submit).performClick();
        // Uploading and posting happen asynchronously. The wait ends when a report is recorded and
        // the form is finishing.
        waitFor(() -> !ApiServer.get().reports.isEmpty() && form.isFinishing());

        ApiServer.Report report = ApiServer.get().reports.get(ApiServer.get().reports.size() - 1);
        assertEquals("湘A12345", report.inform_plate);
        assertEquals("2", report.type_id);
        // Coordinates from the location file are sent longitude first, then latitude.
        assertEquals("112.97,28.19", report.inform_local_coord);
        assertEquals("430102", report.city);
        assertEquals("五一大道", report.road);
        assertEquals("1", report.pindao);
        assertEquals("0", report.jinji);
        // illtime is the clip's end time in whole seconds.
        assertEquals(String.valueOf(end / 1000), report.illtime);
        assertEquals(3, report.inform_images.size());
        assertTrue(report.videos.startsWith("videos/" + new SimpleDateFormat("yyyy-MM-dd").format(new Date()) + "/"));
        // Uploaded objects land in the folder named by the xiakexing.oss.dir system property.
        // Comparing file sizes shows that the clip's 4096 bytes arrived intact.
        File oss = new File(System.getProperty("xiakexing.oss.dir"));
        assertEquals(4096, new File(oss, report.videos).length());
        for (String key : report.inform_images) {
            assertTrue(key, new File(oss, key).length() > 0);
        }
        // After submission, the clip's JSON file holds uploaded true, the flag that the list test
        // shows in green.
        JSONObject sidecar = new JSONObject(CommonFunction.readFileName(CommonFunction.getVideoSavePath() + "/" + base + ".json"));
        assertTrue(sidecar.getBoolean("uploaded"));
        // A filed report also finishes the play screen and the list.
        assertTrue(play.isFinishing());
        assertTrue(list.isFinishing());
    }

    @Test
    public void listGroupsByDayShowsAddressAndUploadedAndDeletesWithConfirmation() throws Exception {
        long now = System.currentTimeMillis();
        // Three clips: today1 two minutes old with a full location file, today2 one minute old
        // without one, and a third one day earlier whose file holds only a street and uploaded
        // true.
        String today1 = placeClip(now - 120000, 10, SIDE);
        String today2 = placeClip(now - 60000, 10, null);
        String yesterday = placeClip(now - 86400000L, 10, "{\"street\":\"芙蓉路\",\"uploaded\":true}");
        // A thumbnail with today1's base name is added so that deletion can be checked to remove
        // it too.
        Files.write(new File(CommonFunction.getVideoSavePath(), today1.replace(".mp4", ".jpg")).toPath(), new byte[10]);

        MediaFileList list = Robolectric.buildActivity(MediaFileList.class, new Intent(context, MediaFileList.class)
                .putExtra("IsMain", true)).setup().get();
        ListView listView = list.findViewById(R.id.listview);
        assertEquals(3, listView.getAdapter().getCount());
        View[] rows = new View[3];
        for (int i = 0; i < 3; i++) {
            rows[i] = listView.getAdapter().getView(i, null, listView);
        }
        // 新的在前，同一天只有第一条带日期标题
        assertEquals(today2.substring(today2.indexOf('-') + 1), text(rows[0], R.id.group_list_item_text).getText().toString());
        assertEquals(View.VISIBLE, rows[0].findViewById(R.id.title_layout).getVisibility());
        assertEquals(View.GONE, rows[1].findViewById(R.id.title_layout).getVisibility());
        assertEquals(yesterday.substring(0, yesterday.indexOf('-')), text(rows[2], R.id.group_list_item_text_title).getText().toString());
        // No location file gives an empty address. A file without a city gives an empty city ahead
        // of the two spaces.
        assertEquals("", text(rows[0], R.id.pai_she_path_text).getText().toString());
        assertEquals("长沙市  五一大道", text(rows[1], R.id.pai_she_path_text).getText().toString());
        assertEquals("  芙蓉路", text(rows[2], R.id.pai_she_path_text).getText().toString());
        // Gray marks a clip not yet uploaded, and green marks one whose location file says
        // uploaded.
        assertEquals(Color.GRAY, text(rows[1], R.id.group_list_item_text).getCurrentTextColor());
        assertEquals(Color.GREEN, text(rows[2], R.id.group_list_item_text).getCurrentTextColor());

        // 长按删除：先确认，取消则什么也不删
        listView.getOnItemLongClickListener().onItemLongClick(listView, rows[1], 1, 1);
        android.app.AlertDialog confirm = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("确认删除要 " + today1 + " ?", shadowOf(confirm).getMessage().toString());
        confirm.getButton(android.app.AlertDialog.BUTTON_NEGATIVE).performClick();
        // Idling lets the dialog's button handling finish before the row count is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, listView.getAdapter().getCount());
        listView.getOnItemLongClickListener().onItemLongClick(listView, rows[1], 1, 1);
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Confirming removes the row along with every file sharing the base name: the video, its
        // JSON and its thumbnail.
        assertEquals(2, listView.getAdapter().getCount());
        String base = today1.replace(".mp4", "");
        for (String ext : new String[]{".mp4", ".json", ".jpg"}) {
            assertFalse(ext, new File(CommonFunction.getVideoSavePath(), base + ext).exists());
        }
    }

    @Test
    public void uploadListRefusesClipsOver15MAndPhoneVideosAndHandsBackTheChosenOne() throws Exception {
        String big = placeClip(System.currentTimeMillis() - 60000, 0, SIDE);
        // The file is created empty and then extended to 15 × 1048576 + 20000 bytes, just over the
        // limit, without writing any content.
        try (java.io.RandomAccessFile f = new java.io.RandomAccessFile(new File(CommonFunction.getVideoSavePath(), big), "rw")) {
            f.setLength(15 * 1048576 + 20000);
        }
        // Stamped now, so it is the newest clip and sorts first.
        String small = placeClip(System.currentTimeMillis(), 10, SIDE);
        // A file in the camera folder shows up in the same list as a phone video, at position 2
        // after both clips.
        Files.write(new File(CommonFunction.getVideoSavePathCamera(), "VID_1.mp4").toPath(), new byte[10]);

        MediaFileList list = Robolectric.buildActivity(MediaFileList.class, new Intent(context, MediaFileList.class)
                .putExtra("pindao", "1")).setup().get();
        ListView listView = list.findViewById(R.id.listview);
        assertEquals(3, listView.getAdapter().getCount());
        listView.performItemClick(null, 1, 1);
        assertEquals("上传的视频大小不能超过15M", ShadowToast.getTextOfLatestToast());
        listView.performItemClick(null, 2, 2);
        assertEquals("系统视频无法在此上传", ShadowToast.getTextOfLatestToast());
        // Neither refusal started an activity.
        assertEquals(null, shadowOf(list).getNextStartedActivity());
        listView.performItemClick(null, 0, 0);
        // Without param1, the chosen clip travels to the next screen in the selectfile extra.
        VideoBean chosen = (VideoBean) shadowOf(list).getNextStartedActivity().getSerializableExtra("selectfile");
        assertEquals(small, chosen.getValue());

        // 发帖选视频：只交回路径
        MediaFileList pick = Robolectric.buildActivity(MediaFileList.class, new Intent(context, MediaFileList.class)
                .putExtra("param1", true)).setup().get();
        // Opened with param1, the list returns RESULT_OK with the clip's full path instead of
        // starting a screen, but still applies the size limit.
        ListView pickView = pick.findViewById(R.id.listview);
        pickView.performItemClick(null, 1, 1);
        assertEquals("上传的视频大小不能超过15M", ShadowToast.getTextOfLatestToast());
        pickView.performItemClick(null, 0, 0);
        assertEquals(Activity.RESULT_OK, shadowOf(pick).getResultCode());
        assertEquals(CommonFunction.getVideoSavePath() + "/" + small, shadowOf(pick).getResultIntent().getStringExtra("video"));
        assertTrue(pick.isFinishing());
    }

    @Test
    public void framesAreLimitedPerModeAndADeletedFrameFreesItsSlot() throws Exception {
        SPUtils.put(context, "jietu", true);
        String clip = placeClip(System.currentTimeMillis(), 10, SIDE);
        VideoBean bean = new VideoBean();
        bean.setPath(CommonFunction.getVideoSavePath());
        bean.setValue(clip);
        MediaPlayActivity play = playScreen(new Intent(context, MediaPlayActivity.class)
                .putExtra("selectfile", bean).putExtra("pindao", "1"));
        surfaceArrives(play.findViewById(R.id.movie_texture_view));
        View capture = play.findViewById(R.id.capture_button);
        SeekBar bar = play.findViewById(R.id.tfcZoom_seekbar);
        // Captures at 1000, 2000 and 3000 fill all three slots, so the fourth capture is refused.
        for (int i = 0; i < 3; i++) {
            drag(bar, 1000 * (i + 1));
            play.onBtnCaptionClick(capture);
        }
        play.onBtnCaptionClick(capture);
        assertEquals("最多只能截取三张图片", ShadowToast.getTextOfLatestToast());
        // Delete buttons are tagged with their slot number as a string, so tag "2" is the second
        // slot.
        View del2 = play.getWindow().getDecorView().findViewWithTag("2");
        play.onDelImgClick(del2);
        assertEquals(View.GONE, play.findViewById(R.id.rl_imageView_two).getVisibility());
        // The next capture at 9000 fills the freed second slot, as the visibility check and photos
        // index 1 below show.
        drag(bar, 9000);
        play.onBtnCaptionClick(capture);
        assertEquals(View.VISIBLE, play.findViewById(R.id.rl_imageView_two).getVisibility());
        play.onBtnNextClick(null);
        java.util.ArrayList<alximageloader.SelectPhotoAdapter.SelectPhotoEntity> photos = shadowOf(play)
                .getNextStartedActivityForResult().intent.getParcelableArrayListExtra("selectPhotos");
        long end = new SimpleDateFormat(NAME).parse(clip.replace(".mp4", "")).getTime();
        assertEquals(3, photos.size());
        // The refilled slot holds the frame named for end - 15000 + 9000, that is, six seconds
        // before the clip's end.
        assertTrue(photos.get(1).url.endsWith(new SimpleDateFormat(NAME).format(new Date(end - 15000 + 9000)) + ".jpg"));

        // 高速：最多两张，且必须截图
        MediaPlayActivity highway = playScreen(new Intent(context, MediaPlayActivity.class)
                .putExtra("selectfile", bean).putExtra("TypeIsGaoSu", true));
        // Highway mode changes the hint to ask for two frames.
        assertEquals("请手动截取两张违法过程的图片", text(highway.getWindow().getDecorView(), R.id.hite).getText().toString());
        surfaceArrives(highway.findViewById(R.id.movie_texture_view));
        // Next with no frame yet is refused.
        highway.onBtnNextClick(null);
        assertEquals("必须要截图才能上传", ShadowToast.getTextOfLatestToast());
        // Three captures in a row leave the two-frame limit message as the latest toast.
        for (int i = 0; i < 3; i++) {
            highway.onBtnCaptionClick(highway.findViewById(R.id.capture_button));
        }
        assertEquals("最多只能截取两张图片", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void highwayReportSendsTheVideoOnlyForTypesThatTakeIt() throws Exception {
        login(context);
        placeClip(System.currentTimeMillis(), 2048, SIDE);
        // 以 TypeIsGaoSu 打开的取证列表：视频进高速的播放页，截一张图后打开高速举报表单
        MediaFileList list = Robolectric.buildActivity(MediaFileList.class, new Intent(context, MediaFileList.class)
                .putExtra("TypeIsGaoSu", true).putExtra("IsMain", true)).setup().get();
        ListView listView = list.findViewById(R.id.listview);
        listView.performItemClick(listView.getAdapter().getView(0, null, listView), 0, 0);
        MediaPlayActivity play = playScreen(shadowOf(list).getNextStartedActivity());
        surfaceArrives(play.findViewById(R.id.movie_texture_view));
        play.onBtnCaptionClick(play.findViewById(R.id.capture_button));
        play.onBtnNextClick(null);
        Intent toForm = shadowOf(play).getNextStartedActivityForResult().intent;
        assertEquals(HighwayUploadActivity.class.getName(), toForm.getComponent().getClassName());
        // One intent builds the form twice, once per type choice. Pick 0 must report type 61 with
        // the video, and pick 1 type 62 without it.
        for (int pick = 0; pick < 2; pick++) {
            HighwayUploadActivity form = Robolectric.buildActivity(HighwayUploadActivity.class, toForm).setup().get();
            assertEquals("五一大道", text(form.getWindow().getDecorView(), R.id.road).getText().toString());
            // The report count before submitting marks the index where this round's report lands.
            int before = ApiServer.get().reports.size();
            // The type list is filled after a server response, so the wait holds until it has
            // entries.
            waitFor(() -> ((String[]) ReflectionHelpers.getField(form, "typeList")).length > 0);
            form.findViewById(R.id.error_type).performClick();
            pickItem(pick);
            form.findViewById(R.id.submit).performClick();
            waitFor(() -> ApiServer.get().reports.size() > before && form.isFinishing());
            ApiServer.Report report = ApiServer.get().reports.get(before);
            assertTrue(report.gaosu);
            // The highway report carries city 430000, not the 430102 from the location file.
            assertEquals("430000", report.city);
            assertEquals(pick == 0 ? "61" : "62", report.type_id);
            assertEquals(1, report.inform_images.size());
            // Only the first type's report has a videos key under videos/.
            assertEquals(pick == 0, report.videos.startsWith("videos/"));
        }
    }
}
