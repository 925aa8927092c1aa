/*
 * Robolectric tests that drive the publish screen and the feedback form against the ApiServer,
 * which is started once per class and reset before each test. Each test builds activities
 * directly, answers the intents they start for a result through the shadow activity, and polls
 * with waitUntil until background work finishes. picture() writes a small red PNG, addPicture()
 * goes through the grid's add cell, the chooser sheet and a gallery result, and click() finds a
 * labelled text view inside a dialog. Results are checked both in the posts and feedbacks the
 * server stored and in what the feed pages show afterwards.
 */
package com.zalvilia.xiakexing;

import static com.zalvilia.xiakexing.PostFeedTest.page;
import static com.zalvilia.xiakexing.PostFeedTest.rows;
import static com.zalvilia.xiakexing.PostFeedTest.settle;
import static com.zalvilia.xiakexing.PostFeedTest.text;
import static com.zalvilia.xiakexing.PostFeedTest.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.zalvilia.xiakexing.android.MediaFileList;
import com.zalvilia.xiakexing.common.Constant;
import com.zalvilia.xiakexing.common.SPUtils;
import com.zalvilia.xiakexing.fragment.PresentPlanFragment;
import com.zalvilia.xiakexing.main.PresentPlanActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;

import stub.server.ApiServer;

/**
 * 发布帖子（图片经 UploadPictureFragment 压缩上传，或 MediaFileList 选的视频）、各项检查、意见反馈与反馈列表
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PublishTest {

    @BeforeClass
    public static void server() {
        ApiServer.start();
    }

    @Before
    public void reset() {
        ApiServer.get().reset();
        // These statics live across tests in the same process, so each test puts the sort, the
        // exposure flag and the city back to known values before any activity reads them.
        PresentPlanActivity.SORT = "1";
        PresentPlanFragment.isExposure = true;
        Constant.putCity("430102");
        // Logs in and grants storage and camera permissions up front, so publishing and picking
        // never stop at a login screen or a permission prompt.
        PostFeedTest.login();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /**
     * Writes a 64x48 solid red PNG into the app cache dir under the given name and returns that
     * file; an existing file of the same name is overwritten.
     */
    static File picture(String name) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    static GridView grid(PublishActivity publish) {
        return publish.findViewById(R.id.fragment_myhead_gridview);
    }

    /** Taps the add cell, picks 从相册选择 in the sheet and answers the gallery with the file. */
    static void addPicture(PublishActivity publish, File file) {
        GridView grid = grid(publish);
        // The last adapter position is the add cell. With an empty grid the count is 1, so last is
        // 0, and the wait below ends when the count reaches 2 (one picture plus the add cell).
        int last = grid.getAdapter().getCount() - 1;
        int before = last;
        grid.performItemClick(grid.getAdapter().getView(last, null, grid), last, last);
        Dialog sheet = ShadowDialog.getLatestDialog();
        // The chooser opens as a dialog, so its option is found by its label in the dialog's view
        // tree, not by an id.
        click(sheet.getWindow().getDecorView(), "从相册选择");
        ShadowActivity.IntentForResult gallery = shadowOf(publish).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.intent.getAction());
        // Answers the gallery request with a file Uri in place of a content Uri. The grid only
        // grows once the picture has been handled off the main thread, hence the wait.
        shadowOf(publish).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        waitUntil(() -> grid.getAdapter().getCount() == before + 2);
    }

    /**
     * Depth-first search for the first TextView whose text equals the label. It returns
     * performClick()'s result, so a match with no click listener reports false and the search goes
     * on. False means nothing matched.
     */
    static boolean click(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view.performClick();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (click(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void aPostWithAPictureIsUploadedPublishedAndAppearsInTheFeed() throws Exception {
        PresentPlanActivity feed = Robolectric.buildActivity(PresentPlanActivity.class).setup().get();
        Fragment exposure = page(feed, 0);
        // Waits until the exposure page has its view and no rows, so that the one row expected
        // later can only be the post published here.
        waitUntil(() -> rows(exposure).isEmpty() && exposure.getView() != null);
        settle();
        feed.findViewById(R.id.publish_text).performClick();
        ShadowActivity.IntentForResult started = shadowOf(feed).getNextStartedActivityForResult();
        // Starts the publish screen from the exact intent the feed fired, so the type it shows
        // comes from the feed's current page (曝光台 here).
        PublishActivity publish = Robolectric.buildActivity(PublishActivity.class, started.intent).setup().get();
        assertEquals("曝光台", ((TextView) publish.findViewById(R.id.type)).getText().toString());

        ((EditText) publish.findViewById(R.id.title)).setText("占用应急车道");
        ((EditText) publish.findViewById(R.id.content)).setText("高速上一辆小车长时间占用应急车道");
        addPicture(publish, picture("road.png"));
        publish.findViewById(R.id.btn_next).performClick();
        // Publishing finishes the activity once the picture upload and the post call both succeed;
        // until then isFinishing stays false.
        waitUntil(publish::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(publish).getResultCode());

        ApiServer.Post post = ApiServer.get().posts.get(ApiServer.get().posts.size() - 1);
        // 曝光台 posts are stored with class id 8, and the city is the value put by reset().
        assertEquals("8", post.offer_class_id);
        assertEquals("占用应急车道", post.offer_title);
        assertEquals("430102", post.city_name);
        assertEquals(1, post.offer_imgs.size());
        // The stored key ends in .jpg even though the chosen file was a PNG, and the file must
        // also exist under the directory named by the xiakexing.oss.dir system property.
        assertTrue(post.offer_imgs.get(0).matches("images/.+\\.jpg"));
        assertTrue(new File(System.getProperty("xiakexing.oss.dir"), post.offer_imgs.get(0)).isFile());

        // Hands the feed the RESULT_OK that publish returned, which makes the feed reload its page
        // and show the new post as its only row.
        shadowOf(feed).receiveResult(started.intent, Activity.RESULT_OK, null);
        waitUntil(() -> rows(exposure).size() == 1);
        assertEquals("高速上一辆小车长时间占用应急车道", text(rows(exposure).get(0), R.id.offer_content));
    }

    @Test
    public void eachCheckRefusesWithItsToastBeforeAnythingIsSent() {
        // code 1 opens the form as 热心建议. No title, content or media is set yet, so each click
        // below meets the next check in turn.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PublishActivity.class).putExtra("code", 1);
        PublishActivity publish = Robolectric.buildActivity(PublishActivity.class, intent).setup().get();
        assertEquals("热心建议", ((TextView) publish.findViewById(R.id.type)).getText().toString());
        View next = publish.findViewById(R.id.btn_next);

        next.performClick();
        assertEquals("请输入标题", ShadowToast.getTextOfLatestToast());
        ((EditText) publish.findViewById(R.id.title)).setText("路口建议");
        next.performClick();
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        ((EditText) publish.findViewById(R.id.content)).setText("增加左转灯");
        next.performClick();
        assertEquals("请上传图片或视频", ShadowToast.getTextOfLatestToast());

        // 选的视频超过 15M
        publish.findViewById(R.id.video_image).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(publish).getNextStartedActivityForResult();
        assertEquals(MediaFileList.class.getName(), picker.intent.getComponent().getClassName());
        // The picker is opened with param1 set to true when started from the video image.
        assertTrue(picker.intent.getBooleanExtra("param1", false));
        shadowOf(publish).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().putExtra("video", "/sdcard/big.mp4").putExtra("isExceed", true));
        next.performClick();
        assertEquals("上传的视频大小不能超过15M", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idle();
        // The count equals what the server holds with nothing published, so none of the four
        // refused clicks sent a post.
        assertEquals(2, ApiServer.get().posts.size());
    }

    @Test
    public void aVideoPostUploadsTheClipAndItsFrameThenPosts() throws Exception {
        File clip = new File(RuntimeEnvironment.getApplication().getCacheDir(), "clip.mp4");
        // 2048 zero bytes: the clip only has to exist and be readable for the upload.
        Files.write(clip.toPath(), new byte[2048]);
        Bitmap frame = Bitmap.createBitmap(32, 24, Bitmap.Config.ARGB_8888);
        frame.eraseColor(Color.BLUE);
        // the frame getFrameAtTime() gives (the retriever stand-in reads it at time 1)
        ShadowMediaMetadataRetriever.addFrame(clip.getPath(), 1, frame);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PublishActivity.class)
                .putExtra("code", 0).putExtra("isExposure", false);
        PublishActivity publish = Robolectric.buildActivity(PublishActivity.class, intent).setup().get();
        assertEquals("正能量", ((TextView) publish.findViewById(R.id.type)).getText().toString());
        ((EditText) publish.findViewById(R.id.title)).setText("礼让");
        ((EditText) publish.findViewById(R.id.content)).setText("车辆礼让救护车");

        // 选视频：图片区收起，视频区显示
        grid(publish).performItemClick(grid(publish).getAdapter().getView(0, null, grid(publish)), 0, 0);
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "视频上传");
        ShadowActivity.IntentForResult picker = shadowOf(publish).getNextStartedActivityForResult();
        assertEquals(MediaFileList.class.getName(), picker.intent.getComponent().getClassName());
        shadowOf(publish).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().putExtra("video", clip.getPath()).putExtra("isExceed", false));
        assertEquals(View.GONE, publish.findViewById(R.id.frame_layout).getVisibility());
        assertEquals(View.VISIBLE, publish.findViewById(R.id.video_layout).getVisibility());

        publish.findViewById(R.id.btn_next).performClick();
        waitUntil(publish::isFinishing);
        ApiServer.Post post = ApiServer.get().posts.get(ApiServer.get().posts.size() - 1);
        assertEquals("1", post.offer_class_id);
        // A video post uploads two files, the clip under offer_video and the frame taken from it
        // as the one image.
        assertFalse(post.offer_video.isEmpty());
        assertTrue(new File(System.getProperty("xiakexing.oss.dir"), post.offer_video).isFile());
        assertEquals(1, post.offer_imgs.size());
        assertTrue(new File(System.getProperty("xiakexing.oss.dir"), post.offer_imgs.get(0)).isFile());
    }

    @Test
    public void feedbackFromItsFormAndFromThePublishFormReachesTheList() {
        FeedbackActivity form = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        // Submitting empty text must not finish the form; idling the main looper runs any posted
        // work first, so a late finish would still show up.
        form.findViewById(R.id.submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(form.isFinishing());
        ((EditText) form.findViewById(R.id.feed_edit)).setText("希望支持夜间模式");
        form.findViewById(R.id.submit).performClick();
        waitUntil(form::isFinishing);
        // Index 1 because one feedback is already held after reset; the list further down
        // therefore holds 3 rows, newest first.
        assertEquals("希望支持夜间模式", ApiServer.get().feedbacks.get(1).fb_content);
        assertEquals("1", ApiServer.get().feedbacks.get(1).member_id);

        // 发布页的体验反馈（code 2）只发内容
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PublishActivity.class).putExtra("code", 2);
        PublishActivity publish = Robolectric.buildActivity(PublishActivity.class, intent).setup().get();
        assertEquals("体验反馈", ((TextView) publish.findViewById(R.id.type)).getText().toString());
        ((EditText) publish.findViewById(R.id.title)).setText("体验");
        ((EditText) publish.findViewById(R.id.content)).setText("上传速度很快");
        publish.findViewById(R.id.btn_next).performClick();
        waitUntil(publish::isFinishing);
        assertEquals("上传速度很快", ApiServer.get().feedbacks.get(2).fb_content);

        PresentPlanActivity feed = Robolectric.buildActivity(PresentPlanActivity.class).setup().get();
        Fragment list = page(feed, 2);
        waitUntil(() -> rows(list).size() == 3);
        assertEquals("上传速度很快", text(rows(list).get(0), R.id.fb_content));
        assertEquals("小侠:", text(rows(list).get(0), R.id.member_nickname));
    }
}
