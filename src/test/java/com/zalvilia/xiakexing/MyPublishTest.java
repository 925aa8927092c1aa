/*
 * Tests the "my posts" list reached from the personal centre, with paging and refresh, and the two
 * tabs of the materials screen. Posts are seeded through PostFeedTest.addPost, and waitUntil and
 * settle come from PostFeedTest. pull feeds synthetic touch events straight into the SpringView
 * around the list. The stub starts once per class, and each test resets it, sets the city and logs
 * in.
 */
package com.zalvilia.xiakexing;

import static com.zalvilia.xiakexing.PostFeedTest.addPost;
import static com.zalvilia.xiakexing.PostFeedTest.settle;
import static com.zalvilia.xiakexing.PostFeedTest.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zalvilia.xiakexing.common.Constant;
import com.zalvilia.xiakexing.main.PersonalActivity;
import com.zalvilia.xiakexing.me.MyPublishActivity;
import com.zalvilia.xiakexing.me.MyTakeActivity;
import com.zalvilia.xiakexing.view.Refreshload.SpringView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stub.server.ApiServer;

/**
 * 我的发布（刷新、加载更多）与素材页的两个标签
 */
@RunWith(RobolectricTestRunner.class)
public class MyPublishTest {

    @BeforeClass
    public static void server() {
        ApiServer.start();
    }

    @Before
    public void reset() {
        ApiServer.get().reset();
        Constant.putCity("430102");
        PostFeedTest.login();
    }

    /** A pull on the list's container: up past the footer loads more, down past the header refreshes. */
    static void pull(SpringView spring, boolean up) {
        long t = SystemClock.uptimeMillis();
        spring.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, up ? 2000 : 0, 0));
        spring.onTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 10, up ? 0 : 2000, 0));
        spring.onTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 10, up ? 0 : 2000, 0));
    }

    /**
     * Inflates a fresh row for position and reads its offer_content text.
     */
    static String content(ListView list, int position) {
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.offer_content))
                .getText().toString();
    }

    @Test
    public void myPostsOpenFromThePersonalCentreAndPageByEight() {
        for (int i = 0; i < 10; i++) {
            // Ten posts with ids 970 to 979, the second argument "8" for even i and "2" for odd,
            // and timestamps rising with i, so 我的帖子9 is the newest.
            addPost("97" + i, i % 2 == 0 ? "8" : "2", "1", "我的帖子" + i, 1700600000L + i);
        }
        // Post 980 has the newest timestamp, yet 我的帖子9 is expected first, so the list shows only
        // the logged-in member's posts.
        addPost("980", "8", "2", "别人的帖子", 1700700000L);
        PersonalActivity personal = Robolectric.buildActivity(PersonalActivity.class).setup().get();
        personal.findViewById(R.id.ll_publish).performClick();
        Intent started = shadowOf(personal).getNextStartedActivity();
        assertEquals(MyPublishActivity.class.getName(), started.getComponent().getClassName());

        MyPublishActivity mine = Robolectric.buildActivity(MyPublishActivity.class, started).setup().get();
        assertEquals("我的发布", ((TextView) mine.findViewById(R.id.tv_title)).getText().toString());
        ListView list = mine.findViewById(R.id.listview);
        // Waits until the adapter exists and holds the first page of 8.
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 8);
        assertEquals("我的帖子9", content(list, 0));

        // 上拉：第 2 页接在后面（12 条里的后 4 条），再拉就没有了
        SpringView spring = mine.findViewById(R.id.lvGroup);
        pull(spring, true);
        waitUntil(() -> list.getAdapter().getCount() == 12);
        // Row 11 holds a post from the stub's own seed data, not one added here.
        assertEquals("<p>今天看到公交车礼让行人，点赞！</p>", content(list, 11));
        pull(spring, true);
        waitUntil(() -> "没有更多数据了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(12, list.getAdapter().getCount());

        // 下拉刷新：回到第 1 页
        ApiServer.get().posts.remove(2);
        pull(spring, false);
        waitUntil(() -> list.getAdapter().getCount() == 8 && "我的帖子9".equals(content(list, 0)));
        // Lets late callbacks run, so a stray append after the refresh would change the count.
        settle();
        assertEquals(8, list.getAdapter().getCount());
    }

    @Test
    public void materialsShowPhotosOrVideosByTab() {
        // The materials screen needs no seeded data; its video page is expected to list 4 items.
        MyTakeActivity take = Robolectric.buildActivity(MyTakeActivity.class).setup().get();
        assertEquals("素材", ((TextView) take.findViewById(R.id.tv_title)).getText().toString());
        take.findViewById(R.id.tv_video).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ListView videos = null;
        android.view.ViewGroup pages = take.findViewById(R.id.frag_content);
        // Among the pages under frag_content, the one whose majorshare_gv has an adapter is taken
        // as the video list; the last such page wins.
        for (int i = 0; i < pages.getChildCount(); i++) {
            ListView list = pages.getChildAt(i).findViewById(R.id.majorshare_gv);
            if (list != null && list.getAdapter() != null) {
                videos = list;
            }
        }
        assertTrue(videos.isShown());
        assertEquals(4, videos.getAdapter().getCount());
        ListView shown = videos;

        take.findViewById(R.id.tv_photo).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Switching to the photo tab hides that same list instance, and switching back shows it
        // again.
        assertTrue(!shown.isShown());
        take.findViewById(R.id.tv_video).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown.isShown());
        take.findViewById(R.id.iv_back).performClick();
        assertTrue(take.isFinishing());
    }
}
