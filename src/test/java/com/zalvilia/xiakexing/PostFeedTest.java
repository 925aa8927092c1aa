/*
 * Tests the 视野 feed host PresentPlanActivity, its pager fragments and DetilsActivity against
 * posts, comments and feedback held on ApiServer. The static helpers seed posts, log in, fetch a
 * pager fragment, list RecyclerView rows, wait and drag. reset puts static fields of
 * PresentPlanActivity, PresentPlanFragment and Constant back to the values the tests assume, since
 * static fields are not cleared by building a new activity. Tests open a detail page from a row
 * and hand its result intent back to the feed, to check that counts changed there show up in the
 * list.
 */
package com.zalvilia.xiakexing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zalvilia.xiakexing.adapter.MyPagerAdapter;
import com.zalvilia.xiakexing.common.Constant;
import com.zalvilia.xiakexing.common.SPUtils;
import com.zalvilia.xiakexing.fragment.FeedbackFragment;
import com.zalvilia.xiakexing.fragment.JianYiFragment;
import com.zalvilia.xiakexing.fragment.PresentPlanFragment;
import com.zalvilia.xiakexing.fragment.ShiYeFragment;
import com.zalvilia.xiakexing.main.PresentPlanActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stub.server.ApiServer;

/**
 * 视野帖子列表（PresentPlanActivity 里的列表）、帖子详情（评论、点赞、分享、数目带回列表）
 */
@RunWith(RobolectricTestRunner.class)
public class PostFeedTest {

    @BeforeClass
    public static void server() {
        ApiServer.start();
    }

    @Before
    public void reset() {
        ApiServer.get().reset();
        // SORT "1" is the starting sort; clicking the sort button switches it to "2", shown as
        // "最热".
        PresentPlanActivity.SORT = "1";
        PresentPlanFragment.isExposure = true;
        Constant.exposure_unread = 0;
        Constant.positive_unread = 0;
        Constant.putCity("430102");
        // Seeding the session before any activity is built means the first requests already carry
        // member 1's token.
        login();
    }

    /** The seeded user 1 (小侠) holds a session, as after LoginActivity. */
    static void login() {
        Context context = RuntimeEnvironment.getApplication();
        ApiServer.get().sessions.put("tok-1", "1");
        SPUtils.put(context, "auth_token", "tok-1");
        SPUtils.put(context, "islogin", true);
        SPUtils.put(context, "member_nickname", "小侠");
    }

    /**
     * A fixed 5 s limit; the last check after the deadline decides pass or fail.
     */
    static void waitUntil(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 5000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /**
     * Appends after the seeded posts, so the first post a test adds sits at index 2 of posts. The
     * time is in seconds and sets the order: a larger time comes first in the feed.
     */
    static ApiServer.Post addPost(String id, String classId, String memberId, String content, long time, String... imgs) {
        ApiServer.Post o = new ApiServer.Post();
        o.offer_id = id;
        o.member_id = memberId;
        o.offer_title = "标题" + id;
        o.offer_content = content;
        o.offer_class_id = classId;
        o.city_name = "430102";
        o.offer_publish_time = String.valueOf(time);
        for (String img : imgs) {
            o.offer_imgs.add(img);
        }
        ApiServer.get().posts.add(o);
        return o;
    }

    static Fragment page(PresentPlanActivity activity, int i) {
        // Returns the fragment the pager adapter holds for page i: 0 exposure, 1 suggestions, 2
        // feedback in the traffic edition.
        return ((MyPagerAdapter) ((ViewPager) activity.findViewById(R.id.view_pager)).getAdapter()).getItem(i);
    }

    /** The post rows of a feed page (the footer, the last child, left out). */
    static List<View> rows(Fragment page) {
        RecyclerView list = page.getView().findViewById(R.id.recyclerView);
        List<View> rows = new ArrayList<>();
        // Stops one short of getChildCount, so the footer is skipped; a list with only the footer
        // gives an empty list.
        for (int i = 0; i < list.getChildCount() - 1; i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    /** Lets the replies still under way (a list asks for its first page twice as it opens) arrive. */
    static void settle() {
        // Runs about 500 ms of 20 ms sleeps with looper idles, so replies still in flight land
        // before rows are read.
        for (int i = 0; i < 25; i++) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString().trim();
    }

    /** The intent as another activity receives it: its extras go through a Parcel, as between activities. */
    static Intent parcelled(Intent intent) {
        android.os.Parcel parcel = android.os.Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        // The parcel must be rewound to position 0 before it is read, or createFromParcel would
        // start at the end of what was written.
        parcel.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        return copy;
    }

    /** A drag up to the bottom of the list, then let go: the list asks for the next page. */
    static void dragToBottom(View list) {
        // The pointer moves up from y 400 to 200 and then far past the top to -20000 before
        // lifting, a drag long enough to bring the list to its last row.
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 400, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 10, 200, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 10, -20000, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 10, -20000, 0));
    }

    @Test
    public void feedOpensAPostWhoseCommentLikeAndShareReachTheServerAndTheCountsComeBack() {
        // Class 8 posts appear on exposure page 0; with two images the detail page shows its
        // two-image layout.
        addPost("901", "8", "2", "<p>闯红灯的电动车</p>", 1700400000L, "files/post1.jpg", "files/post1.jpg");
        PresentPlanActivity feed = Robolectric.buildActivity(PresentPlanActivity.class).setup().get();
        assertEquals("视野", ((TextView) feed.findViewById(R.id.tv_title)).getText().toString());
        Fragment exposure = page(feed, 0);
        waitUntil(() -> rows(exposure).size() == 1);
        settle();
        View row = rows(exposure).get(0);
        assertEquals("闯红灯的电动车", text(row, R.id.offer_content));
        // The nickname shown is that of seeded member 2, the post's author.
        assertEquals("新侠客", text(row, R.id.member_nickname));

        row.performClick();
        ShadowActivity.IntentForResult started = shadowOf(feed).getNextStartedActivityForResult();
        assertEquals(DetilsActivity.class.getName(), started.intent.getComponent().getClassName());
        // Going through a Parcel checks that the extras still read correctly after the trip, as
        // when the system starts the activity.
        DetilsActivity detail = Robolectric.buildActivity(DetilsActivity.class, parcelled(started.intent)).setup().get();
        // Opening the detail page records member 1 as a reader of the post on the server.
        waitUntil(() -> ApiServer.get().posts.get(2).reads.contains("1"));
        assertEquals("闯红灯的电动车", ((TextView) detail.findViewById(R.id.offer_content)).getText().toString().trim());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.two_image_layout).getVisibility());

        // 服务器不收的评论（只有空格）：提示它的原因，列表不加
        ListView comments = detail.findViewById(R.id.my_listview);
        int shown = comments.getAdapter().getCount();
        ((EditText) detail.findViewById(R.id.edit_mess)).setText("  ");
        detail.findViewById(R.id.send).performClick();
        // A comment of spaces alone is refused by the server, and the comment list keeps its
        // earlier count.
        waitUntil(() -> "评论失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(shown, comments.getAdapter().getCount());

        ((EditText) detail.findViewById(R.id.edit_mess)).setText("应该严查");
        detail.findViewById(R.id.send).performClick();
        waitUntil(() -> "发送成功，请等待工作人员审核".equals(ShadowToast.getTextOfLatestToast()));
        // One seeded comment comes before the new one in the server's list.
        assertEquals("应该严查", ApiServer.get().comments.get(1).comment_message);
        // The new comment is shown at the top of the comment list.
        assertEquals("应该严查", ((TextView) comments.getAdapter().getView(0, null, comments)
                .findViewById(R.id.comment_message)).getText().toString());

        detail.findViewById(R.id.offer_like_count).performClick();
        waitUntil(() -> "1".equals(((TextView) detail.findViewById(R.id.offer_like_count)).getText().toString()));
        assertTrue(ApiServer.get().posts.get(2).likes.contains("1"));

        detail.findViewById(R.id.forward_text).performClick();
        detail.shareDialog.findViewById(R.id.id_layout_share_wx).performClick();
        // Tapping the share entry raises the post's share count on the server to 1.
        waitUntil(() -> ApiServer.get().posts.get(2).share == 1);

        detail.findViewById(R.id.iv_back).performClick();
        assertTrue(detail.isFinishing());
        Intent back = shadowOf(detail).getResultIntent();
        // The detail page returns the new like count in its result intent as like_count, and the
        // feed row updates from it.
        assertEquals(1, back.getIntExtra("like_count", -1));
        shadowOf(feed).receiveResult(started.intent, shadowOf(detail).getResultCode(), back);
        waitUntil(() -> "1".equals(text(rows(exposure).get(0), R.id.offer_like_count)));
    }

    @Test
    public void feedPagesByFourRefreshesPageOneAndKeepsTheSortAndClass() {
        for (int i = 0; i < 6; i++) {
            // Six class 8 posts with rising times: the newest, 曝光5, comes first, and a page holds
            // four.
            addPost("91" + i, "8", "2", "曝光" + i, 1700400000L + i);
        }
        addPost("920", "1", "2", "正能量帖子", 1700500000L);
        PresentPlanActivity feed = Robolectric.buildActivity(PresentPlanActivity.class).setup().get();
        PresentPlanFragment exposure = (PresentPlanFragment) page(feed, 0);
        waitUntil(() -> rows(exposure).size() == 4);
        settle();
        assertEquals("曝光5", text(rows(exposure).get(0), R.id.offer_content));

        // 上拉：第 2 页接在后面，不足 4 条就到底了，再拉也不再请求
        dragToBottom(exposure.getView().findViewById(R.id.recyclerView));
        // The second page holds only the two remaining posts, so the list ends at six rows with
        // 曝光0 last.
        waitUntil(() -> rows(exposure).size() == 6);
        assertEquals("曝光0", text(rows(exposure).get(5), R.id.offer_content));
        // A page shorter than four marks the end, so a second drag sends no request and the count
        // stays 6.
        dragToBottom(exposure.getView().findViewById(R.id.recyclerView));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(6, rows(exposure).size());

        // 下拉刷新：回到第 1 页，替换列表
        ApiServer.get().posts.remove(ApiServer.get().posts.size() - 2);
        exposure.onRefresh();
        waitUntil(() -> rows(exposure).size() == 4 && "曝光4".equals(text(rows(exposure).get(0), R.id.offer_content)));

        // 正能量标签：class 1（连同种子里的一条）
        exposure.getView().findViewById(R.id.positive_layout).performClick();
        // The positive tab asks for class 1: post 920 plus one seeded post.
        waitUntil(() -> rows(exposure).size() == 2);
        assertEquals("正能量帖子", text(rows(exposure).get(0), R.id.offer_content));

        // 排序切换：SORT 变为最热并刷新当前页
        feed.findViewById(R.id.sort_text).performClick();
        assertEquals("2", PresentPlanActivity.SORT);
        assertEquals("最热", ((TextView) feed.findViewById(R.id.sort_text)).getText().toString());

        // 发布：带上当前页和标签
        feed.findViewById(R.id.publish_text).performClick();
        Intent publish = shadowOf(feed).getNextStartedActivity();
        assertEquals(PublishActivity.class.getName(), publish.getComponent().getClassName());
        // code is the pager page the feed was on, and isExposure false follows from the positive
        // tab being chosen just before.
        assertEquals(0, publish.getIntExtra("code", -1));
        assertFalse(publish.getBooleanExtra("isExposure", true));
    }

    @Test
    public void unreadPostsAreMarkedAndCountedDownOnceWhenOpened() {
        addPost("930", "8", "2", "未读帖子", 1700400000L);
        // One unread exposure post makes the page show its badge and paint the row in the unread
        // colour wei_du.
        Constant.exposure_unread = 1;
        PresentPlanActivity feed = Robolectric.buildActivity(PresentPlanActivity.class).setup().get();
        Fragment exposure = page(feed, 0);
        waitUntil(() -> rows(exposure).size() == 1);
        settle();
        waitUntil(() -> exposure.getView().findViewById(R.id.urgency_l1).getVisibility() == View.VISIBLE);
        View row = rows(exposure).get(0);
        int unread = feed.getResources().getColor(R.color.wei_du);
        assertEquals(unread, ((android.graphics.drawable.ColorDrawable) row.findViewById(R.id.back_layout).getBackground()).getColor());

        row.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Opening an unread post lowers the counter by one, and the badge hides once it reaches 0.
        assertEquals(0, Constant.exposure_unread);
        waitUntil(() -> exposure.getView().findViewById(R.id.urgency_l1).getVisibility() == View.GONE);
        // 已读的帖子再点不再减
        Constant.exposure_unread = 3;
        // The post is now read, so clicking it again leaves a counter of 3 unchanged.
        rows(exposure).get(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, Constant.exposure_unread);
    }

    @Test
    public void detailCommentsLoadMorePageByPageUpToTheLastPage() {
        // Post 940 has class 2 and appears on suggestion page 1 together with one seeded post; its
        // seven comments fill one page of five and a second page of two.
        addPost("940", "2", "1", "帖子", 1700400000L);
        for (int i = 0; i < 7; i++) {
            ApiServer.Comment c = new ApiServer.Comment();
            c.comment_id = "94" + i;
            c.post_id = "940";
            c.member_id = "2";
            c.comment_message = "评论" + i;
            c.comment_time = String.valueOf(1700400000L + i);
            ApiServer.get().comments.add(c);
        }
        PresentPlanActivity feed = Robolectric.buildActivity(PresentPlanActivity.class).setup().get();
        Fragment suggest = page(feed, 1);
        waitUntil(() -> rows(suggest).size() == 2);
        settle();
        rows(suggest).get(0).performClick();
        Intent intent = shadowOf(feed).getNextStartedActivityForResult().intent;
        DetilsActivity detail = Robolectric.buildActivity(DetilsActivity.class, intent).setup().get();
        ListView comments = detail.findViewById(R.id.my_listview);
        waitUntil(() -> comments.getAdapter().getCount() == 5);
        settle();
        // The header counts the comments loaded so far, five, even though seven are stored.
        assertEquals("评论(5)", ((TextView) detail.findViewById(R.id.comment_leng)).getText().toString());

        com.zalvilia.xiakexing.view.SmartScrollView scroll = detail.findViewById(R.id.scrollView);
        // Scrolling the SmartScrollView to the bottom asks for the next comment page, which adds
        // the last two.
        scroll.scrollTo(0, 100000);
        waitUntil(() -> comments.getAdapter().getCount() == 7);
        // 最后一页之后不再请求
        scroll.scrollTo(0, 0);
        // Seven comments were loaded and the last page was short, so reaching the bottom again
        // sends no further request.
        scroll.scrollTo(0, 100000);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(7, comments.getAdapter().getCount());
    }

    @Test
    public void cityEditionHostsShiYeAndJianYiListsThatLikeAndReloadWithoutDoubling() {
        // VersionType 2 puts ShiYeFragment and JianYiFragment in the pager, with no feedback page.
        SPUtils.put(RuntimeEnvironment.getApplication(), "VersionType", 2);
        addPost("950", "8", "2", "城管曝光", 1700400000L);
        ActivityController<PresentPlanActivity> controller = Robolectric.buildActivity(PresentPlanActivity.class).setup();
        PresentPlanActivity feed = controller.get();
        assertTrue(page(feed, 0) instanceof ShiYeFragment);
        assertTrue(page(feed, 1) instanceof JianYiFragment);
        assertEquals(2, ((ViewPager) feed.findViewById(R.id.view_pager)).getAdapter().getCount());
        assertEquals("消防建议", ((TextView) feed.findViewById(R.id.tab_suggest)).getText().toString());
        assertEquals(View.GONE, feed.findViewById(R.id.tab_feedback).getVisibility());

        ListView shiye = page(feed, 0).getView().findViewById(R.id.list_item);
        ListView jianyi = page(feed, 1).getView().findViewById(R.id.list_item);
        waitUntil(() -> shiye.getAdapter().getCount() == 1 && jianyi.getAdapter().getCount() == 1);
        settle();
        View row = shiye.getAdapter().getView(0, null, shiye);
        // The like button in the row itself sends the like, without opening the detail page.
        row.findViewById(R.id.offer_like_count).performClick();
        waitUntil(() -> ApiServer.get().posts.get(2).likes.contains("1"));

        // 回到页面时重新取第 1 页，不会重复
        controller.pause().resume();
        // No post is added, so after the reload the list must again hold one item; a reload that
        // appended to the old data would show two.
        waitUntil(() -> ApiServer.get().posts.size() == 3 && shiye.getAdapter().getCount() == 1);
        // Advancing the looper clock 500 ms runs work posted with a delay, so a later reload would
        // also have shown up before the final check.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        waitUntil(() -> shiye.getAdapter().getCount() == 1);
        assertEquals("城管曝光", ((TextView) shiye.getAdapter().getView(0, null, shiye)
                .findViewById(R.id.offer_content)).getText().toString().trim());
    }

    @Test
    public void feedbackPageListsTheCityFeedbackAndReloadsPageOneOnReturn() {
        ActivityController<PresentPlanActivity> controller = Robolectric.buildActivity(PresentPlanActivity.class).setup();
        // Page 2 of the traffic edition is the feedback list, filled from seeded feedback.
        Fragment feedback = page(controller.get(), 2);
        assertTrue(feedback instanceof FeedbackFragment);
        waitUntil(() -> rows(feedback).size() == 1);
        settle();
        assertEquals("希望增加夜间拍摄模式", text(rows(feedback).get(0), R.id.fb_content));
        // The seeded feedback carries a reply, which is shown in the fankui view.
        assertEquals("感谢建议，已记录。", text(rows(feedback).get(0), R.id.fankui));

        ApiServer.Feedback f = new ApiServer.Feedback();
        f.id = "960";
        f.member_id = "2";
        f.city_id = "";
        f.fb_content = "新的反馈";
        ApiServer.get().feedbacks.add(f);
        // Resuming reloads page one, so the new feedback appears first, and its fankui view is
        // hidden because it has no reply.
        controller.pause().resume();
        waitUntil(() -> rows(feedback).size() == 2);
        assertEquals("新的反馈", text(rows(feedback).get(0), R.id.fb_content));
        assertEquals(View.GONE, rows(feedback).get(0).findViewById(R.id.fankui).getVisibility());
    }
}
