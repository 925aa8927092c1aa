/*
 * Covers the authority notice list, the urgent notice list and the notice detail screen against
 * ApiServer. Each test maps token tok1 to member 1 but stores uid 77 locally, so stub-side reads
 * land under member 1 while URLs carry uid 77. Helpers await, idle and pull come from
 * ReportRecordsTest. rows counts only notice rows among the RecyclerView's children, and the
 * h1600dp qualifier gives a screen tall enough for a page of rows to be laid out as children.
 */
package com.zalvilia.xiakexing;

import static com.zalvilia.xiakexing.ReportRecordsTest.await;
import static com.zalvilia.xiakexing.ReportRecordsTest.idle;
import static com.zalvilia.xiakexing.ReportRecordsTest.pull;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zalvilia.xiakexing.common.Constant;
import com.zalvilia.xiakexing.common.SPUtils;
import com.zalvilia.xiakexing.main.AuthorityActivity;
import com.zalvilia.xiakexing.main.AuthorityDetailsActivity;
import com.zalvilia.xiakexing.main.UrgentListActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashSet;
import java.util.List;

import stub.server.ApiServer;
import stubdata.StubRecord;

/**
 * 权威发布列表、紧急通知列表、通知详情（页面、标为已读、分享）
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class NoticesTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startServer() {
        ApiServer.start();
    }

    @Before
    public void setUp() {
        ApiServer.get().reset();
        // Session member 1 and stored uid 77 differ on purpose: the detail URL is checked for
        // uid=77, and reads are checked under "1".
        ApiServer.get().sessions.put("tok1", "1");
        SPUtils.put(context, "auth_token", "tok1");
        SPUtils.put(context, "islogin", true);
        SPUtils.put(context, "uid", "77");
        Constant.putCity("430102");
        // 同意隐私政策后，启动时做的
        ((App) context).initThings();
    }

    @Test
    public void noticeListOpensANoticeThatIsMarkedReadAndShared() {
        AuthorityActivity list = Robolectric.buildActivity(AuthorityActivity.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        // The seeded list holds two notices.
        await(() -> rows(rows) == 2);
        assertEquals("春运期间请错峰出行，注意行车安全。", text(rows.getChildAt(0), R.id.auth_content));

        rows.getChildAt(0).performClick();
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals(AuthorityDetailsActivity.class.getName(), open.getComponent().getClassName());
        // param2 carries the tapped notice's id, 103 for the first row.
        assertEquals("103", open.getStringExtra("param2"));

        AuthorityDetailsActivity detail = Robolectric.buildActivity(AuthorityDetailsActivity.class, open).setup().get();
        assertEquals("权威详情", text(detail.getWindow().getDecorView(), R.id.tv_title));
        String page = shadowOf((WebView) detail.findViewById(R.id.webView)).getLastLoadedUrl();
        // 服务器替身（Robolectric 每个沙箱各起一个）的公告页
        assertTrue(page, page.matches("http://127\\.0\\.0\\.1:\\d+/index\\.php/mobile/notice\\?id=103&pindao=.*"));
        // The detail screen reports the notice as read asynchronously; the read is recorded under
        // member 1.
        await(() -> ApiServer.get().noticeReads.getOrDefault("1", new HashSet<>()).contains("103"));

        detail.findViewById(R.id.id_iv_share).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.id_layout_share_wx).performClick();
        idle();
        List<String> calls = StubRecord.calls();
        String share = calls.get(calls.size() - 1);
        // The last recorded call must be a share to the first target that carries the notice id.
        assertTrue(share, share.startsWith("share WEIXIN_CIRCLE ") && share.contains("id=103"));
        assertEquals("完成", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void urgentListShowsWhatIsUnreadAndOpensTheUrgentDetail() {
        // Notice 101 is marked read before the list loads, so row 0 should be white and row 1 use
        // the unread colour.
        ApiServer.get().noticeReads.computeIfAbsent("1", k -> new HashSet<>()).add("101");
        Intent intent = new Intent(context, UrgentListActivity.class).putExtra("param2", "63").putExtra("param1", true);
        UrgentListActivity urgent = Robolectric.buildActivity(UrgentListActivity.class, intent).setup().get();
        ListView list = urgent.findViewById(R.id.list_item);
        await(() -> list.getCount() == 2);
        int white = context.getResources().getColor(R.color.white);
        int unread = context.getResources().getColor(R.color.activity_bg);
        assertEquals(white, background(list, 0));
        assertEquals(unread, background(list, 1));
        assertEquals("芙蓉路施工临时交通管制", text(list.getAdapter().getView(1, null, list), R.id.title_text));

        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        // The tapped row turns white right after the click, before the detail screen reports the
        // read.
        assertEquals(white, background(list, 1));
        Intent open = shadowOf(urgent).getNextStartedActivity();
        assertEquals("102", open.getStringExtra("param2"));
        AuthorityDetailsActivity detail = Robolectric.buildActivity(AuthorityDetailsActivity.class, open).setup().get();
        assertEquals("紧急详情", text(detail.getWindow().getDecorView(), R.id.tv_title));
        String page = shadowOf((WebView) detail.findViewById(R.id.webView)).getLastLoadedUrl();
        // uid=77 comes from prefs, not from the session's member.
        assertTrue(page, page.contains("notice?id=102&uid=77&pindao="));
        // get is enough here because the "1" set was created above.
        await(() -> ApiServer.get().noticeReads.get("1").contains("102"));
    }

    @Test
    public void noticeListLoadsTheNextPageOnPullUpUntilTheLastPage() {
        for (int i = 0; i < 10; i++) {
            // Ten copies of the third seeded notice, with ids 200 to 209 and texts 通知0 to 通知9,
            // appended after the seed.
            JsonObject notice = ApiServer.get().seed.getAsJsonArray("notices").get(2).getAsJsonObject().deepCopy();
            notice.addProperty("auth_id", String.valueOf(200 + i));
            notice.addProperty("auth_introduce", "通知" + i);
            ApiServer.get().seed.getAsJsonArray("notices").add(notice);
        }
        AuthorityActivity list = Robolectric.buildActivity(AuthorityActivity.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        // The first page shows 10 notice rows.
        await(() -> rows(rows) == 10);

        pull(rows, -600);
        // The next page adds 2, so the last row, index 11, is 通知9.
        await(() -> rows(rows) == 12);
        assertEquals("通知9", text(rows.getChildAt(11), R.id.auth_content));
        pull(rows, -600);
        idle();
        // A further pull adds nothing, since the last page has been reached.
        assertEquals(12, rows(rows));
    }

    /** The notice rows shown (the load-more footer left out). */
    private static int rows(RecyclerView list) {
        int n = 0;
        for (int i = 0; i < list.getChildCount(); i++) {
            // The load-more footer has no auth_content view, so it is not counted.
            if (list.getChildAt(i).findViewById(R.id.auth_content) != null) {
                n++;
            }
        }
        return n;
    }

    private static int background(ListView list, int position) {
        // Inflates a fresh row and reads the colour of its back_layout background.
        View row = list.getAdapter().getView(position, null, list).findViewById(R.id.back_layout);
        return ((ColorDrawable) row.getBackground()).getColor();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
