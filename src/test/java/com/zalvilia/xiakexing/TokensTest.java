/*
 * Drives the token screens of the app in Robolectric against the in-process ApiServer stub, whose
 * state setUp restarts and resets before each test. The first test reads the balance and record
 * list, adds token records straight into the stub's store, triggers a pull-to-refresh, and checks
 * the started activities and the details list. The second test opens the reports page for a chosen
 * city, waits for the red-packet dialog, grabs it, and checks that the shown amount equals the
 * tokens the stub recorded under that packet's title.
 */
package com.zalvilia.xiakexing;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zalvilia.xiakexing.common.Constant;
import com.zalvilia.xiakexing.me.ComplaintsActivity;
import com.zalvilia.xiakexing.me.GetXiaKeLingActivity;
import com.zalvilia.xiakexing.me.MoneyActivity;
import com.zalvilia.xiakexing.me.XiaKeLingDetailsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import android.app.Dialog;
import android.content.Intent;

import stub.server.ApiServer;

/**
 * 侠客令——余额与记录（刷新、加载更多）、明细页、获取说明；我的举报送来城市的红包，抢到后打开红包详情
 */
@RunWith(RobolectricTestRunner.class)
public class TokensTest {

    @Before
    public void setUp() {
        ApiServer.start();
        ApiServer.get().reset();
    }

    /**
     * Appends n records for member "1" to the stub's token store, each worth 1 token with a fresh
     * id, so every row they add is expected to render as "+1枚".
     */
    private void addRecords(int n) {
        for (int i = 0; i < n; i++) {
            ApiServer.TokenRecord t = new ApiServer.TokenRecord();
            t.id = ApiServer.get().newId();
            t.member_id = "1";
            t.title = "举报奖励";
            t.num = 1;
            t.time = "1700300000";
            ApiServer.get().tokens.add(t);
        }
    }

    /** 下拉刷新：调页面设给刷新控件的监听 */
    static void pull(SwipeRefreshLayout swipe) throws Exception {
        // Reads the private mListener field by reflection; if the support library renames it,
        // getDeclaredField throws NoSuchFieldException and the test fails.
        java.lang.reflect.Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        // setRefreshing only changes the spinner state and does not call the listener, so
        // onRefresh is invoked directly on the next line.
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
    }

    @Test
    public void balanceRecordsAndDetailsPages() throws Exception {
        MeSteps.login("1");
        MoneyActivity money = Robolectric.buildActivity(MoneyActivity.class).setup().get();
        TextView balance = money.findViewById(R.id.tv_money);
        MeSteps.waitUntil(() -> "5枚".equals(balance.getText().toString()));
        ListView records = money.findViewById(R.id.list_item);
        MeSteps.waitUntil(() -> records.getAdapter().getCount() == 2);

        addRecords(1);
        SwipeRefreshLayout swipe = money.findViewById(R.id.swipe_refresh);
        pull(swipe);
        // The list had 2 rows, one record was added, so 3 rows show that the refresh fetched the
        // records again.
        MeSteps.waitUntil(() -> records.getAdapter().getCount() == 3);

        money.findViewById(R.id.bt_tixian).performClick();
        assertEquals(GetXiaKeLingActivity.class.getName(), shadowOf(money).getNextStartedActivity().getComponent().getClassName());
        money.findViewById(R.id.tv_details).performClick();
        Intent details = shadowOf(money).getNextStartedActivity();
        assertEquals(XiaKeLingDetailsActivity.class.getName(), details.getComponent().getClassName());

        addRecords(10);
        XiaKeLingDetailsActivity page = Robolectric.buildActivity(XiaKeLingDetailsActivity.class, details).setup().get();
        ListView rows = page.findViewById(R.id.list_item);
        // Ten more records are added, yet exactly 10 rows are expected on the details page.
        MeSteps.waitUntil(() -> rows.getAdapter().getCount() == 10);
        TextView first = rows.getAdapter().getView(0, null, rows).findViewById(R.id.record_num);
        assertEquals("+1枚", first.getText().toString());
    }

    @Test
    public void myReportsOfferTheCitysRedPacketWhoseGrabOpensItsDetail() {
        MeSteps.login("1");
        Constant.putCity("430102");
        ComplaintsActivity reports = Robolectric.buildActivity(ComplaintsActivity.class).setup().get();
        // A one-element array lets the lambda below store the dialog it finds, since a lambda
        // cannot assign a local variable.
        Dialog[] packet = new Dialog[1];
        MeSteps.waitUntil(() -> (packet[0] = packetDialog()) != null);
        assertEquals("已抢侠客令120枚", ((TextView) packet[0].findViewById(R.id.count_people)).getText().toString());
        packet[0].findViewById(R.id.separate_btn).performClick();
        // peek leaves the intent in the queue, so the following getNextStartedActivity still
        // returns it.
        MeSteps.waitUntil(() -> shadowOf(reports).peekNextStartedActivity() != null);
        Intent next = shadowOf(reports).getNextStartedActivity();
        assertEquals(RedPacketDetailsActivity.class.getName(), next.getComponent().getClassName());
        RedPacketDetailsActivity detail = Robolectric.buildActivity(RedPacketDetailsActivity.class, next).setup().get();
        assertEquals("4枚", ((TextView) detail.findViewById(R.id.mouney)).getText().toString());
        // Sums only the records titled "红包9", so the 4 shown on the detail page must match the
        // tokens the stub stored for this grab.
        int sum = 0;
        for (ApiServer.TokenRecord t : ApiServer.get().tokens) {
            sum += "红包9".equals(t.title) ? t.num : 0;
        }
        assertEquals(4, sum);
    }

    /** 正显示着的红包对话框 */
    private static Dialog packetDialog() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(R.id.count_people) != null) {
                return d;
            }
        }
        return null;
    }
}
