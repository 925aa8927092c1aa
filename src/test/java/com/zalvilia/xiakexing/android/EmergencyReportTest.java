/*
 * Checks the emergency-report path. Agreeing to the alarm terms from the home screen leads to the
 * evidence list opened with jjfb set to 1. That list accepts a clip only when the current time
 * falls in one of up to two daily windows read from preferences, and the clip is at most five
 * minutes old. Windows are written as HH:mm strings relative to now, so setUp waits out the
 * minutes around midnight where a window would wrap past 00:00. Clips come from
 * EvidenceVideoTest.placeClip, and the list's refusal popup is read through reflection.
 */
package com.zalvilia.xiakexing.android;

import static com.zalvilia.xiakexing.android.EvidenceVideoTest.placeClip;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zalvilia.xiakexing.AlarmWebActivity;
import com.zalvilia.xiakexing.MainActivity;
import com.zalvilia.xiakexing.R;
import com.zalvilia.xiakexing.common.SPUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import stub.server.ApiServer;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 紧急报警须知同意后进入取证列表（jjfb），受理时段与五分钟规则
 */
@RunWith(RobolectricTestRunner.class)
public class EmergencyReportTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // reset() runs before every test so that each one begins from the same server state.
        ApiServer.start();
        ApiServer.get().reset();
        // 时段按“今天”的 HH:mm 计算，跨零点的几分钟里等它过去
        while (new SimpleDateFormat("HH:mm").format(new Date(System.currentTimeMillis() + 180000)).compareTo(
                new SimpleDateFormat("HH:mm").format(new Date(System.currentTimeMillis() - 180000))) < 0) {
            // Example: at 23:58, now plus three minutes formats as 00:01, which sorts below the
            // 23:55 of now minus three minutes. The loop therefore sleeps until both sides fall on
            // the same day.
            Thread.sleep(1000);
        }
    }

    private static String hhmm(long offsetMs) {
        // Formats the wall clock shifted by offsetMs as HH:mm. For example, at 10:30 an offset of
        // -120000 gives 10:28.
        return new SimpleDateFormat("HH:mm").format(new Date(System.currentTimeMillis() + offsetMs));
    }

    private void window(String start, String end, String start2, String end2) {
        // Stores both windows under the keys the list reads. An empty string means that window is
        // not set, as the last case of the second test relies on.
        SPUtils.put(context, "jjfb_start", start);
        SPUtils.put(context, "jjfb_end", end);
        SPUtils.put(context, "jjfb_start2", start2);
        SPUtils.put(context, "jjfb_end2", end2);
    }

    /** 点第 position 条，返回弹出的提示（没有提示时为 null） */
    private String tap(MediaFileList list, int position) {
        ListView listView = list.findViewById(R.id.listview);
        // noUoloadHelp is the list's helper that shows the refusal popup, and its actionSheet
        // field holds the PopupWindow it last showed.
        Object helper = ReflectionHelpers.getField(list, "noUoloadHelp");
        // The field is cleared before the click, so a non-null value afterwards can only come from
        // this tap and not from an earlier one.
        ReflectionHelpers.setField(helper, "actionSheet", null);
        listView.performItemClick(null, position, position);
        PopupWindow shown = ReflectionHelpers.getField(helper, "actionSheet");
        // The message is taken from the title_text view inside the popup's content view.
        return shown == null ? null : ((TextView) shown.getContentView().findViewById(R.id.title_text)).getText().toString();
    }

    @Test
    public void agreeingToTheTermsOpensTheEmergencyListAndAFreshClipGoesToPlayback() throws Exception {
        EvidenceVideoTest.login(context);
        // 服务器给的时段就是此刻所在的时段：首页的定位与下面各取一次城市开关，哪个应答后到都一样
        com.google.gson.JsonObject switches = ApiServer.get().city("430102").getAsJsonObject("switches");
        // The first window runs from two minutes ago to two minutes ahead, so the moment of the
        // test lies inside it. The second window is left empty.
        switches.addProperty("jjfb_start", hhmm(-120000));
        switches.addProperty("jjfb_end", hhmm(120000));
        switches.addProperty("jjfb_start2", "");
        switches.addProperty("jjfb_end2", "");
        // Stamped one minute ago, within the five-minute limit, and given the shared location
        // file.
        String clip = placeClip(System.currentTimeMillis() - 60000, 10, EvidenceVideoTest.SIDE);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // 首页取城市开关（jjfb 等）
        main.citykaitong();
        // The city request completes asynchronously. The wait ends once the jjfb flag has been
        // stored as true.
        EvidenceVideoTest.waitFor(() -> (boolean) SPUtils.get(context, "jjfb", false));

        // ll_solve first raises a warning dialog, and that dialog's yes button starts the terms
        // page for a result.
        main.findViewById(R.id.ll_solve).performClick();
        android.app.Dialog warning = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        warning.findViewById(R.id.yes_button).performClick();
        Intent terms = shadowOf(main).getNextStartedActivityForResult().intent;
        AlarmWebActivity web = Robolectric.buildActivity(AlarmWebActivity.class, terms).setup().get();
        web.findViewById(R.id.btn_agree).performClick();
        assertEquals(999, shadowOf(web).getResultCode());
        assertTrue(web.isFinishing());
        // Robolectric does not route activity results on its own, so the 999 code is handed to the
        // home screen by hand. The home screen then starts the list.
        shadowOf(main).receiveResult(terms, 999, null);
        Intent toList = shadowOf(main).getNextStartedActivity();
        // Other activities may have been queued before the list, so intents are drained until the
        // MediaFileList one appears.
        while (toList != null && !MediaFileList.class.getName().equals(toList.getComponent().getClassName())) {
            toList = shadowOf(main).getNextStartedActivity();
        }
        assertEquals(1, toList.getIntExtra("jjfb", 0));

        MediaFileList list = Robolectric.buildActivity(MediaFileList.class, toList).setup().get();
        // null means no refusal popup was shown. In that case the click went straight to playback,
        // with isJinji set.
        assertNull(tap(list, 0));
        Intent toPlay = shadowOf(list).getNextStartedActivity();
        assertTrue(toPlay.getBooleanExtra("isJinji", false));
        assertEquals(clip, ((com.zalvilia.xiakexing.bean.VideoBean) toPlay.getSerializableExtra("selectfile")).getValue());
    }

    @Test
    public void emergencyListRefusesOutsideTheWindowsAndClipsOlderThanFiveMinutes() throws Exception {
        // Two clips without location files: one six minutes old and one a minute old. The list
        // puts the newest first, so position 0 is the one-minute clip and position 1 the
        // six-minute clip.
        placeClip(System.currentTimeMillis() - 6 * 60000, 10, null);
        placeClip(System.currentTimeMillis() - 60000, 10, null);
        MediaFileList list = Robolectric.buildActivity(MediaFileList.class, new Intent(context, MediaFileList.class)
                .putExtra("IsMain", true).putExtra("jjfb", 1)).setup().get();

        // past1 to past2 covers four to three minutes ago, and soon1 to soon2 covers three to four
        // minutes ahead, so the present lies in neither window.
        String past1 = hhmm(-240000), past2 = hhmm(-180000), soon1 = hhmm(180000), soon2 = hhmm(240000);
        window(past1, past2, "", "");
        assertEquals("超出紧急报警时间范围" + past1 + "至" + past2, tap(list, 0));
        window(past1, past2, soon1, soon2);
        // With both windows set and the present outside both, the message lists both ranges joined
        // by 与.
        assertEquals("超出紧急报警时间范围" + past1 + "至" + past2 + "与" + soon1 + "至" + soon2, tap(list, 0));
        // Values that do not parse as HH:mm lead to the fetch-failure message instead of a time
        // refusal.
        window("早上", "晚上", "", "");
        assertEquals("紧急报警时间范围获取失败", tap(list, 0));
        // 第二个时段内即可；时段之内仍要五分钟以内的录像
        window(past1, past2, hhmm(-120000), hhmm(120000));
        // The second window now contains the present, so only the clip's age decides: the
        // six-minute clip at position 1 is refused and the one-minute clip passes.
        assertEquals("拍摄时间与举报时间不能超过五分钟", tap(list, 1));
        assertNull(tap(list, 0));
        // 没有设时段时只看五分钟
        window("", "", "", "");
        assertEquals("拍摄时间与举报时间不能超过五分钟", tap(list, 1));
        assertEquals(MediaPlayActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
    }
}
