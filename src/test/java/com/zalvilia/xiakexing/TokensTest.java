package com.zalvilia.xiakexing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zalvilia.xiakexing.bean.RedpacketBean;
import com.zalvilia.xiakexing.dilaog.RedPacketFragment;
import com.zalvilia.xiakexing.me.GetXiaKeLingActivity;
import com.zalvilia.xiakexing.me.MoneyActivity;
import com.zalvilia.xiakexing.me.XiaKeLingDetailsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import android.content.Intent;

import stub.server.ApiServer;

/**
 * J13：侠客令——余额与记录（刷新、加载更多）、明细页、获取说明；抢红包（area/qiang）后打开红包详情
 */
@RunWith(RobolectricTestRunner.class)
public class TokensTest {

    @Before
    public void setUp() {
        ApiServer.start();
        ApiServer.get().reset();
    }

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
    private static void pull(SwipeRefreshLayout swipe) throws Exception {
        java.lang.reflect.Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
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
        MeSteps.waitUntil(() -> records.getAdapter().getCount() == 3);

        money.findViewById(R.id.bt_tixian).performClick();
        assertEquals(GetXiaKeLingActivity.class.getName(), shadowOf(money).getNextStartedActivity().getComponent().getClassName());
        money.findViewById(R.id.tv_details).performClick();
        Intent details = shadowOf(money).getNextStartedActivity();
        assertEquals(XiaKeLingDetailsActivity.class.getName(), details.getComponent().getClassName());

        addRecords(10);
        XiaKeLingDetailsActivity page = Robolectric.buildActivity(XiaKeLingDetailsActivity.class, details).setup().get();
        ListView rows = page.findViewById(R.id.list_item);
        MeSteps.waitUntil(() -> rows.getAdapter().getCount() == 10);
        TextView first = rows.getAdapter().getView(0, null, rows).findViewById(R.id.record_num);
        assertEquals("+1枚", first.getText().toString());
    }

    @Test
    public void grabbingARedPacketOpensItsDetailOnceOnly() {
        MeSteps.login("1");
        GetXiaKeLingActivity host = Robolectric.buildActivity(GetXiaKeLingActivity.class).setup().get();
        String reply = "{\"errcode\":200,\"data\":{\"httpCode\":200,\"id\":\"9\",\"type\":\"1\",\"nid\":\"3\",\"jine\":4,"
                + "\"xunijine\":120,\"renshudizeng\":1,\"jinedizeng\":1}}";
        for (int round = 0; round < 2; round++) {
            RedpacketBean.DataBean packet = new Gson().fromJson(reply, RedpacketBean.class).getData();
            RedPacketFragment dialog = RedPacketFragment.newInstance(packet, null);
            dialog.show(host.getSupportFragmentManager());
            MeSteps.idle();
            assertEquals("已抢侠客令120枚", ((TextView) dialog.getDialog().findViewById(R.id.count_people)).getText().toString());
            dialog.getDialog().findViewById(R.id.separate_btn).performClick();
            if (round == 0) {
                MeSteps.waitUntil(() -> shadowOf(host).peekNextStartedActivity() != null);
                Intent next = shadowOf(host).getNextStartedActivity();
                assertEquals(RedPacketDetailsActivity.class.getName(), next.getComponent().getClassName());
                RedPacketDetailsActivity detail = Robolectric.buildActivity(RedPacketDetailsActivity.class, next).setup().get();
                assertEquals("4枚", ((TextView) detail.findViewById(R.id.mouney)).getText().toString());
            } else {
                MeSteps.waitUntil(() -> "您已经抢过这个红包了".equals(ShadowToast.getTextOfLatestToast()));
                assertTrue(shadowOf(host).getNextStartedActivity() == null);
            }
        }
        int sum = 0;
        for (ApiServer.TokenRecord t : ApiServer.get().tokens) {
            sum += "红包9".equals(t.title) ? t.num : 0;
        }
        assertEquals(4, sum);
    }
}
