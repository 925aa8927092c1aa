/*
 * Robolectric tests of the complaint lists against the stub ApiServer. Each test seeds its own
 * reports through report(), builds a screen, and reads the rows back once the server's reply has
 * been handled on the main looper. rows() and shown() pick out the list that is actually on
 * screen. await() alternates idling the main looper with short real sleeps so network replies can
 * land, and pull() drives pull-to-refresh with synthetic touches. The server is started once per
 * class and reset before each test, and JUnit makes a new instance per test, so plates and times
 * count from the first plate again in every test.
 */
package com.zalvilia.xiakexing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.zalvilia.xiakexing.adapter.MyPagerAdapter;
import com.zalvilia.xiakexing.common.SPUtils;
import com.zalvilia.xiakexing.main.ReportRecordActivity;
import com.zalvilia.xiakexing.me.ComplaintsActivity;
import com.zalvilia.xiakexing.me.MyComplainActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stub.server.ApiServer;
import stubdata.StubRecord;
import sytaTor.PhotoActivity;

/**
 * 举报记录五个审核状态的页签、下拉刷新上拉加载、点行看图、分享；我的投诉；举报记录四页。
 * 屏幕高到放得下所有行，列表到底，上拉即加载下一页
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class ReportRecordsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Started once for the whole class; isolation between tests comes from the reset in setUp.
     */
    @BeforeClass
    public static void startServer() {
        ApiServer.start();
    }

    @Before
    public void setUp() {
        // reset() has to come first, since running it after the lines below would undo the cleared
        // report list and the added session.
        ApiServer.get().reset();
        ApiServer.get().reports.clear(); // 举报由各测试自己造，不用种子里的
        // Token tok1 belongs to member "1", so only reports made for member "1" are the signed-in
        // user's; the same token and the islogin flag are stored on the device side below.
        ApiServer.get().sessions.put("tok1", "1");
        SPUtils.put(context, "auth_token", "tok1");
        SPUtils.put(context, "islogin", true);
    }

    /**
     * Six reports are made, five for member 1 in different states and one for member 2, so the
     * first tab's five rows hold only the signed-in member's reports.
     */
    @Test
    public void complaintTabsListTheReportsOfTheirReviewStateAndARowOpensItsPictures() {
        report("1", "1", 0, "images/a.jpg", "images/b.jpg");
        report("1", "4", 0);
        report("1", "5", 0);
        report("1", "3", 0);
        report("1", "6", 0);
        report("2", "1", 0);

        ComplaintsActivity activity = Robolectric.buildActivity(ComplaintsActivity.class).setup().get();
        assertEquals(5, rows(activity).getCount());

        // Tabs two to five are clicked in turn, and shown[t] holds the expected label of each row
        // on tab t; the last tab must list two rows with the same label.
        int[] tabs = {R.id.id_layout_layout2, R.id.id_layout_layout3, R.id.id_layout_layout4, R.id.id_layout_layout5};
        String[][] shown = {{"初审核"}, {"待终审"}, {"终审通过"}, {"审核不过", "审核不过"}};
        for (int t = 0; t < tabs.length; t++) {
            activity.findViewById(tabs[t]).performClick();
            ListView list = rows(activity);
            assertEquals(shown[t].length, list.getCount());
            for (int i = 0; i < shown[t].length; i++) {
                // getView(i, null, list) inflates a fresh row from the adapter, so the label comes
                // straight from the adapter's output rather than from rows the ListView has laid
                // out.
                assertEquals(shown[t][i], text(list.getAdapter().getView(i, null, list), R.id.tv_sure));
            }
        }

        // Back on the first tab, the newest report is listed first, so index 4 is the first-made
        // report: plate 湘A00001 with the two images.
        activity.findViewById(R.id.id_layout_layout1).performClick();
        ListView all = rows(activity);
        View first = all.getAdapter().getView(4, null, all);
        assertEquals("湘A00001", text(first, R.id.tv_carnumber));
        // The click starts PhotoActivity at the first image with both paths; the second path is
        // checked only by its ending, which allows something to be put in front of the stored
        // relative path.
        first.performClick();
        Intent photos = shadowOf(activity).getNextStartedActivity();
        assertEquals(PhotoActivity.class.getName(), photos.getComponent().getClassName());
        assertEquals(0, photos.getIntExtra("image_index", -1));
        List<String> urls = photos.getStringArrayListExtra("image_urls");
        assertEquals(2, urls.size());
        assertTrue(urls.get(1).endsWith("images/b.jpg"));
    }

    /**
     * Eight reports make a first page of six rows and a second of two. Pulling up appends the two;
     * then a ninth report and a pull down reload page one with the newest, 湘A00009, on top. Two
     * more pulls up give nine rows and then the no-more-data toast with the count unchanged.
     */
    @Test
    public void pullUpAppendsTheNextPageAndPullDownStartsAgainFromPageOne() {
        for (int i = 0; i < 8; i++) {
            report("1", "1", 0);
        }
        ComplaintsActivity activity = Robolectric.buildActivity(ComplaintsActivity.class).setup().get();
        assertEquals(6, rows(activity).getCount());

        // A negative dy drags the finger upward, which asks for the next page.
        pull(shown(activity, R.id.lvGroup), -600);
        await(() -> rows(activity).getCount() == 8);

        report("1", "1", 0);
        // A positive dy is a pull down, and the reload starts again from page one, so the count
        // falls from eight to six even though nine reports now exist.
        pull(shown(activity, R.id.lvGroup), 600);
        await(() -> rows(activity).getCount() == 6);
        assertEquals("湘A00009", text(rows(activity).getAdapter().getView(0, null, rows(activity)), R.id.tv_carnumber));

        pull(shown(activity, R.id.lvGroup), -600);
        await(() -> rows(activity).getCount() == 9);
        pull(shown(activity, R.id.lvGroup), -600);
        // The third page is empty, so the toast is awaited instead of a count change, and the
        // count must stay at nine.
        await(() -> "没有更多数据了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(9, rows(activity).getCount());
    }

    /**
     * The first-made report has hongbao 1 and the second hongbao 0. Listed newest first, row 0 on
     * the third tab is the hongbao 0 report with an enabled share button, and row 1 is the hongbao
     * 1 report with a disabled one.
     */
    @Test
    public void shareShowsOnFinalReviewRowsOfTheShareTabsAndOpensTheWeixinPanel() {
        report("1", "4", 1);
        report("1", "4", 0);
        report("1", "5", 0);
        ComplaintsActivity activity = Robolectric.buildActivity(ComplaintsActivity.class).setup().get();
        ListView all = rows(activity);
        // On the first tab the newest row, in state 5, keeps its share button hidden, while the
        // fourth tab shows the button, so its visibility depends on the tab as well as the state.
        assertEquals(View.GONE, all.getAdapter().getView(0, null, all).findViewById(R.id.share_btn).getVisibility());

        activity.findViewById(R.id.id_layout_layout3).performClick();
        ListView value = rows(activity);
        View granted = value.getAdapter().getView(0, null, value).findViewById(R.id.share_btn);
        View taken = value.getAdapter().getView(1, null, value).findViewById(R.id.share_btn);
        assertEquals(View.VISIBLE, granted.getVisibility());
        assertTrue(granted.isEnabled());
        assertFalse(taken.isEnabled());

        // The call count is taken before the click so that exactly one new recorded call can be
        // checked; idle() runs pending main-looper work before the calls are read.
        int before = StubRecord.calls().size();
        granted.performClick();
        idle();
        List<String> calls = StubRecord.calls();
        assertEquals(before + 1, calls.size());
        assertTrue(calls.get(before).startsWith("share WEIXIN "));

        activity.findViewById(R.id.id_layout_layout4).performClick();
        ListView passed = rows(activity);
        assertEquals(View.VISIBLE, passed.getAdapter().getView(0, null, passed).findViewById(R.id.share_btn).getVisibility());
    }

    /**
     * Seven reports give a full first page plus one. With an unknown token the server answers with
     * a session error, whose message becomes a toast while the list gets no adapter.
     */
    @Test
    public void anExpiredSessionShowsTheServersMessageAndNoRows() {
        for (int i = 0; i < 7; i++) {
            report("1", "1", 0);
        }
        SPUtils.put(context, "auth_token", "gone");
        ComplaintsActivity activity = Robolectric.buildActivity(ComplaintsActivity.class).setup().get();
        await(() -> "登录失效，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        // rows() returns here because a toast has been shown, not because an adapter was set.
        assertEquals(null, rows(activity).getAdapter());

        // 重新登录后上拉：第二页照样列出
        SPUtils.put(context, "auth_token", "tok1");
        // The expected count of 1 means this pull asks for page two even though page one failed to
        // load.
        pull(shown(activity, R.id.lvGroup), -600);
        await(() -> rows(activity).getAdapter() != null && rows(activity).getCount() == 1);
    }

    /**
     * Report one (state 1) is listed second and report two (state 2) first. Row 1 is built fresh
     * and labelled, then passed back as convertView for row 0, whose state has no label, so the
     * adapter must clear the text instead of keeping 初审核 from the reused view.
     */
    @Test
    public void aRowOfAnotherReviewStateShowsNoLabelOnARecycledRow() {
        report("1", "1", 0);
        report("1", "2", 0);
        ComplaintsActivity activity = Robolectric.buildActivity(ComplaintsActivity.class).setup().get();
        ListView all = rows(activity);
        View recycled = all.getAdapter().getView(1, null, all);
        assertEquals("初审核", text(recycled, R.id.tv_sure));
        assertEquals("", text(all.getAdapter().getView(0, recycled, all), R.id.tv_sure));
    }

    /**
     * Eight reports alternate states 1 and 5, so the member's own list mixes states. Pages of six
     * and two arrive in turn, the last row is the first-made report, and a third pull only shows
     * the toast.
     */
    @Test
    public void myComplaintsLoadThePagesInTurnUntilThereAreNoMore() {
        for (int i = 0; i < 8; i++) {
            report("1", i % 2 == 0 ? "1" : "5", 0);
        }
        Intent intent = new Intent(context, MyComplainActivity.class).putExtra("adv_name", "我的投诉");
        MyComplainActivity activity = Robolectric.buildActivity(MyComplainActivity.class, intent).setup().get();
        assertEquals("我的投诉", text(activity.getWindow().getDecorView(), R.id.tv_title));
        ListView list = activity.findViewById(R.id.listview);
        // The first page is requested during setup, so the adapter can still be null when waiting
        // starts.
        await(() -> list.getAdapter() != null && list.getCount() == 6);

        pull(activity.findViewById(R.id.lvGroup), -600);
        await(() -> list.getCount() == 8);
        assertEquals("湘A00001", text(list.getAdapter().getView(7, null, list), R.id.tv_carnumber));
        pull(activity.findViewById(R.id.lvGroup), -600);
        await(() -> "没有更多数据了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(8, list.getCount());
    }

    /**
     * Four reports in states 1, 5, 6 and 3 are spread over four pages holding four, one, one and
     * two rows, and each radio click must move the pager to the matching page.
     */
    @Test
    public void reportRecordPagesFollowTheRadiosWithOneReviewStateEachAndBackFinishes() {
        report("1", "1", 0);
        report("1", "5", 0);
        report("1", "6", 0);
        report("1", "3", 0);
        ReportRecordActivity activity = Robolectric.buildActivity(ReportRecordActivity.class).setup().get();
        android.support.v4.view.ViewPager pager = activity.findViewById(R.id.view_pager);
        int[] radios = {R.id.all_record, R.id.being_record, R.id.valid_record, R.id.invalid_record};
        int[] counts = {4, 1, 1, 2};
        for (int page = 0; page < 4; page++) {
            activity.findViewById(radios[page]).performClick();
            // idle() runs pending main-looper work before the current page is read.
            idle();
            assertEquals(page, pager.getCurrentItem());
            // The page's own view is searched, so the list found belongs to that page.
            View pageView = ((MyPagerAdapter) pager.getAdapter()).getItem(page).getView();
            ListView list = pageView.findViewById(R.id.majorshare_gv);
            // p is a final copy of page, because the lambda cannot capture a loop variable that
            // keeps changing.
            final int p = page;
            await(() -> list.getCount() == counts[p]);
        }
        activity.findViewById(R.id.iv_back).performClick();
        assertTrue(activity.isFinishing());
    }

    // ---- helpers ----

    private int plates;

    /** A report of the member in that review state, made in turn (the newest is listed first). */
    private void report(String member, String state, int hongbao, String... images) {
        ApiServer.Report r = new ApiServer.Report();
        r.inform_id = ApiServer.get().newId();
        r.member_id = member;
        // The time is taken before the counter is raised. The first report gets 1700000000 and
        // 湘A00001, the second 1700000060 and 湘A00002, so each later report is a minute newer and
        // is listed above the earlier ones.
        r.inform_addtime = String.valueOf(1700000000L + plates * 60);
        r.inform_plate = String.format("湘A%05d", ++plates);
        r.type_name = "违法停车";
        r.inform_local_coord = "112.98,28.19";
        r.road = "五一大道";
        r.inform_first_state = state;
        r.hongbao = hongbao;
        // The varargs array is copied into a mutable ArrayList; with no images passed the list is
        // empty.
        r.inform_images = new ArrayList<>(List.of(images));
        ApiServer.get().reports.add(r);
    }

    /** The shown list of complaints once its reply has arrived. */
    private ListView rows(Activity activity) {
        // A one-element array lets the lambda hand the found list back out.
        final ListView[] list = new ListView[1];
        await(() -> {
            list[0] = (ListView) shown(activity, R.id.majorshare_gv);
            // The wait ends once the on-screen list exists and either has an adapter or any toast
            // has been shown, which also covers a failed load that never sets an adapter.
            return list[0] != null && (list[0].getAdapter() != null || ShadowToast.shownToastCount() > 0);
        });
        return list[0];
    }

    private static View shown(Activity activity, int id) {
        return shown(activity.getWindow().getDecorView(), id);
    }

    /**
     * Depth-first search that skips any view that is not shown, so the match returned is always on
     * screen; among several matches, the first in child order wins.
     */
    private static View shown(View view, int id) {
        if (!view.isShown()) {
            return null;
        }
        if (view.getId() == id) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = shown(((ViewGroup) view).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** A finger drag down (dy > 0) or up over the view. */
    static void pull(View view, int dy) {
        // The touch starts at mid-width, a quarter of the way down for a pull down and three
        // quarters for a pull up; on a view 1000 px tall with dy -600 it runs from 750 to 150.
        float x = view.getWidth() / 2f;
        float from = dy > 0 ? view.getHeight() / 4f : view.getHeight() * 3 / 4f;
        long time = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, from, 0));
        // Ten moves of dy/10 each, 20 ms apart, then ACTION_UP at the full dy 40 ms after the last
        // move.
        for (int step = 1; step <= 10; step++) {
            view.dispatchTouchEvent(MotionEvent.obtain(time, time + step * 20, MotionEvent.ACTION_MOVE, x,
                    from + dy * step / 10f, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 240, MotionEvent.ACTION_UP, x, from + dy, 0));
    }

    /**
     * Runs the main looper's tasks that are already due, without advancing its clock.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the replies arrive until the condition holds, for a few seconds at most. */
    static void await(BooleanSupplier condition) {
        // Each of up to 250 rounds idles, checks, then sleeps 20 ms, about five seconds in all;
        // the condition is first checked only after one idle.
        for (int i = 0; i < 250; i++) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("not reached in time");
    }
}
