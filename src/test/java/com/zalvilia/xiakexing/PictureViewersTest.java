/*
 * Checks the picture viewers under Robolectric. ActivityUtils start methods produce the intents
 * for PhotoActivity and HPhotoActivity, which the test builds to inspect the start page and the
 * indicator. GifShowActivity loads a GIF written under the xiakexing.oss.dir directory and fetched
 * through ApiServer.url. PhotoIllustrationActivity is built once per edition chosen by
 * VersionType. Image loads finish asynchronously, so waitUntil polls while idling the main looper.
 */
package com.zalvilia.xiakexing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalvilia.xiakexing.common.SPUtils;
import com.zalvilia.xiakexing.utils.ActivityUtils;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;
import stub.server.ApiServer;
import sytaTor.HPhotoActivity;
import sytaTor.PhotoActivity;

/**
 * 大图浏览（PhotoActivity、截图浏览 HPhotoActivity）、GIF 全屏、照片图例的三页
 */
@RunWith(RobolectricTestRunner.class)
public class PictureViewersTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void server() {
        // The server is started once for the class, and setUp only resets its data before each
        // test.
        ApiServer.start();
    }

    @Before
    public void setUp() {
        ApiServer.get().reset();
    }

    @Test
    public void photoPagersOpenAtTheGivenPictureAndCountPages() throws Exception {
        // A plain Activity acts as the caller, so the intents the ActivityUtils helpers start can
        // be read from its shadow.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ArrayList<String> urls = new ArrayList<>(Arrays.asList(ApiServer.get().url("files/post1.jpg"),
                ApiServer.get().url("files/avatar1.png"), ApiServer.get().url("files/notice1.png")));

        // 表单里点第 3 张（下标从 0 起）
        ActivityUtils.startPhotoActivity(caller, 2, urls);
        PhotoActivity photos = Robolectric.buildActivity(PhotoActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        TextView indicator = photos.findViewById(R.id.indicator);
        sytaTor.PhotoImage.HackyViewPager pager = photos.findViewById(R.id.viewPager);
        // The pager opens at the position passed in, index 2 here.
        assertEquals(2, pager.getCurrentItem());
        pager.setCurrentItem(0, false);
        // The indicator shows the current index plus one over the list size: index 0 of 3 gives
        // "1/3".
        assertEquals("1/3", indicator.getText().toString());
        ImageView first = pager.getChildAt(0).findViewById(R.id.image);
        // Images load asynchronously from ApiServer, so the first page's ImageView is polled until
        // it has a drawable.
        waitUntil(() -> first.getDrawable() != null, 3000);
        photos.findViewById(R.id.finish_button).performClick();
        assertTrue(photos.isFinishing());

        // 录像截图的格子是第 1..3 张
        ActivityUtils.startPhotoActivityH(caller, 2, urls);
        HPhotoActivity frames = Robolectric.buildActivity(HPhotoActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        // The same position 2 opens item 1 here, so the indicator reads "2/3", one less than
        // PhotoActivity for the same argument.
        assertEquals(1, ((sytaTor.PhotoImage.HackyViewPager) frames.findViewById(R.id.viewPager)).getCurrentItem());
        assertEquals("2/3", ((TextView) frames.findViewById(R.id.indicator)).getText().toString());
    }

    @Test
    public void gifShowsTheAnimationFromItsUrlAndATapCloses() throws Exception {
        // A blank 16x16 image is saved by ImageIO as a real GIF file, so the viewer gets GIF bytes
        // to decode.
        BufferedImage img = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
        // The relative path under xiakexing.oss.dir matches the relative path given to
        // ApiServer.url below.
        File gif = new File(System.getProperty("xiakexing.oss.dir"), "images/test/show.gif");
        gif.getParentFile().mkdirs();
        ImageIO.write(img, "gif", gif);
        Intent intent = new Intent(app, GifShowActivity.class).putExtra("gifshow", ApiServer.get().url("images/test/show.gif"));
        GifShowActivity show = Robolectric.buildActivity(GifShowActivity.class, intent).setup().get();
        GifImageView view = show.findViewById(R.id.my_gridView);
        // The view gets a GifDrawable only after the download and decode succeed.
        waitUntil(() -> view.getDrawable() instanceof GifDrawable, 3000);
        show.findViewById(R.id.finish_layout).performClick();
        assertTrue(show.isFinishing());
    }

    @Test
    public void illustrationShowsOnePageAtATimeForEachEdition() {
        // counts[edition][page] is the number of list items on each of the three pages; edition 0
        // runs with VersionType 0 and edition 1 with VersionType 2.
        int[][] counts = {{7, 7, 4}, {3, 3, 5}};
        String[][] labels = {{"违法行为", "错误示例"}, {"设施使用", "消防隐患"}};
        for (int edition = 0; edition < 2; edition++) {
            SPUtils.put(app, "VersionType", edition == 0 ? 0 : 2);
            PhotoIllustrationActivity legend = Robolectric.buildActivity(PhotoIllustrationActivity.class).setup().get();
            // Idling runs any work the activity posted while it was being set up, before its views
            // are read.
            idle();
            assertEquals("照片图例", ((TextView) legend.findViewById(R.id.tv_title)).getText().toString());
            assertEquals(labels[edition][0], ((TextView) legend.findViewById(R.id.btn_suggest)).getText().toString());
            assertEquals(labels[edition][1], ((TextView) legend.findViewById(R.id.btn_take_picture)).getText().toString());
            int[] buttons = {R.id.btn_good_person, R.id.btn_suggest, R.id.btn_take_picture};
            for (int page = 0; page < 3; page++) {
                legend.findViewById(buttons[page]).performClick();
                idle();
                ViewGroup content = legend.findViewById(R.id.content_layout);
                ListView shown = null;
                int visible = 0;
                // Exactly one child of content_layout may be visible after each button click, and
                // its ListView holds that page's items.
                for (int i = 0; i < content.getChildCount(); i++) {
                    if (content.getChildAt(i).getVisibility() == View.VISIBLE) {
                        visible++;
                        shown = content.getChildAt(i).findViewById(R.id.listview);
                    }
                }
                assertEquals("page " + page, 1, visible);
                assertNotNull(shown);
                assertEquals(counts[edition][page], shown.getAdapter().getCount());
            }
            // All three pages stay as children; switching pages only changes which one is visible.
            assertEquals(3, ((ViewGroup) legend.findViewById(R.id.content_layout)).getChildCount());
        }
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Polls every 20 ms while idling the main looper; the last check after the deadline decides
     * the outcome.
     */
    private static void waitUntil(BooleanSupplier done, long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            idle();
        }
        assertTrue("in time", done.getAsBoolean());
    }
}
