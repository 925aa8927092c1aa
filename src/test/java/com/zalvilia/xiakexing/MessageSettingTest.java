/*
 * Robolectric tests for the system message list (badge counts, reading a message, paged loading,
 * expired logins) and for the shooting settings screen. Each test starts the stub ApiServer and
 * resets it. Messages are added straight into the server's list, and login and polling go through
 * MeSteps. List gestures come from TokensTest and PostFeedTest.
 */
package com.zalvilia.xiakexing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.Spinner;
import android.widget.TextView;

import com.zalvilia.xiakexing.common.Constant;
import com.zalvilia.xiakexing.main.MessageActivity;
import com.zalvilia.xiakexing.main.PersonalActivity;
import com.zalvilia.xiakexing.me.SettingActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stub.server.ApiServer;

/**
 * 系统消息（列表、点一条即已读、登录失效）与拍摄设置（码率选择离开时保存，再次打开仍显示）
 */
@RunWith(RobolectricTestRunner.class)
public class MessageSettingTest {

    @Before
    public void setUp() {
        ApiServer.start();
        ApiServer.get().reset();
    }

    /**
     * Every message gets a fresh id, belongs to member "1" and has the same timestamp.
     */
    private static void addMessages(int n) {
        for (int i = 0; i < n; i++) {
            ApiServer.Message m = new ApiServer.Message();
            m.message_id = ApiServer.get().newId();
            m.member_id = "1";
            m.message_title = "通知" + i;
            m.message_body = "第" + i + "条消息";
            m.message_time = "1700300000";
            ApiServer.get().messages.add(m);
        }
    }

    @Test
    public void messagesAreListedAndATapReadsOne() throws Exception {
        // Eleven new messages plus the one already on the server make the badge read 12.
        addMessages(11);
        MeSteps.login("1");
        ActivityController<PersonalActivity> me = Robolectric.buildActivity(PersonalActivity.class).setup();
        TextView badge = me.get().findViewById(R.id.message_un);
        MeSteps.waitUntil(() -> "12".equals(badge.getText().toString()));
        // Paused so that resuming it later reloads the badge.
        me.pause();
        MessageActivity list = Robolectric.buildActivity(MessageActivity.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        MeSteps.waitUntil(() -> MeSteps.texts(rows).contains("第10条消息"));
        rows.getChildAt(0).performClick();
        // Index 11 is the last message added ("第10条消息"), so the first row shows the newest
        // message.
        MeSteps.waitUntil(() -> "1".equals(ApiServer.get().messages.get(11).message_state));
        me.resume();
        MeSteps.waitUntil(() -> "11".equals(badge.getText().toString()));
    }

    @Test
    public void aFailedLoadMoreCanBeTakenAgainAndAPullDuringALoadMoreKeepsTheList() throws Exception {
        // 25 messages, newest first: page one is 第23 to 第14, page two is 第13 to 第4, and page three
        // is 第3 to 第0 plus the one already on the server.
        addMessages(24); // 连同原有的一条：10、10、5 三页
        MeSteps.login("1");
        MessageActivity list = Robolectric.buildActivity(MessageActivity.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        SwipeRefreshLayout swipe = list.findViewById(R.id.swipe_refresh);
        MeSteps.waitUntil(() -> MeSteps.texts(rows).contains("第23条消息"));
        TokensTest.pull(swipe);
        MeSteps.waitUntil(() -> !swipe.isRefreshing());
        PostFeedTest.settle();

        // 上拉时登录已失效：提示服务端的码；再登录后上拉，列出第二页
        com.zalvilia.xiakexing.utils.SPUtils.put(org.robolectric.RuntimeEnvironment.getApplication(), "auth_token", "expired");
        PostFeedTest.dragToBottom(rows);
        MeSteps.waitUntil(() -> "401".equals(ShadowToast.getTextOfLatestToast()));
        MeSteps.login("1");
        PostFeedTest.dragToBottom(rows);
        // "第4条消息" is the last row of page two.
        MeSteps.waitUntil(() -> MeSteps.texts(rows).contains("第4条消息"));
        PostFeedTest.settle();

        // 第三页还在路上时下拉：下拉作罢，第三页接在后面
        PostFeedTest.dragToBottom(rows);
        TokensTest.pull(swipe);
        MeSteps.waitUntil(() -> MeSteps.texts(rows).contains("第0条消息"));
        // 25 rows show that the pull neither replaced the list nor loaded any page twice.
        assertEquals(25, rows.getAdapter().getItemCount());
        assertTrue(MeSteps.texts(rows).contains("第23条消息"));
    }

    @Test
    public void anExpiredLoginShowsTheServersCode() {
        com.zalvilia.xiakexing.utils.SPUtils.put(org.robolectric.RuntimeEnvironment.getApplication(), "auth_token", "expired");
        Robolectric.buildActivity(MessageActivity.class).setup();
        MeSteps.waitUntil(() -> "401".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void settingChoicesAreStoredAndShownAgain() {
        ActivityController<SettingActivity> first = Robolectric.buildActivity(SettingActivity.class).setup();
        SettingActivity setting = first.get();
        assertEquals("设置", ((TextView) setting.findViewById(R.id.tv_title)).getText().toString());
        ((Spinner) setting.findViewById(R.id.spinner)).setSelection(2);
        first.pause().stop().destroy();
        // Position 2 is stored as 5 × 1024 × 1024 = 5242880 when the screen is left, not when it
        // is picked.
        assertEquals(1024 * 1024 * 5, Constant.getBitRate());

        SettingActivity again = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // The stored bit rate brings back the same choice, "超清".
        assertEquals("超清", ((Spinner) again.findViewById(R.id.spinner)).getSelectedItem().toString());
    }

    @Test
    public void videoSizesComeFromTheCameraTheHomeScreenChecked() {
        // 首页检查摄像头支持的分辨率，设置页据此列出；本机摄像头没有合适的分辨率时提示
        Robolectric.buildActivity(MainActivity.class).setup();
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // The Robolectric camera offers no size the home screen accepts, so the settings screen
        // has nothing to list.
        setting.onVideoSizeClick(setting.findViewById(R.id.ll_work1));
        assertEquals("没有适合的分辨率进行拍摄", ShadowToast.getTextOfLatestToast());
    }
}
