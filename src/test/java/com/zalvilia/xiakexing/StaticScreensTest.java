/*
 * Opens each mostly static screen with Robolectric and checks that the expected texts appear among
 * its visible text views; two video screens are checked through their views and buttons instead.
 * assertShows builds the activity, gathers the text of every shown TextView through collect(),
 * then looks for each expected string as a substring of that text.
 */
package com.zalvilia.xiakexing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalvilia.xiakexing.main.CaptureActivity;
import com.zalvilia.xiakexing.main.EvidenceActivity;
import com.zalvilia.xiakexing.main.GuideActivity;
import com.zalvilia.xiakexing.main.ShootingActivity;
import com.zalvilia.xiakexing.main.VideoUploadActivity;
import com.zalvilia.xiakexing.me.AboutActivity;
import com.zalvilia.xiakexing.me.ContactUsActivity;
import com.zalvilia.xiakexing.me.DutyActivity;
import com.zalvilia.xiakexing.me.ExampleActivity;
import com.zalvilia.xiakexing.me.GetXiaKeLingActivity;
import com.zalvilia.xiakexing.me.UseGuideActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * 静态页面打开后显示各自的文字
 */
@RunWith(RobolectricTestRunner.class)
public class StaticScreensTest {

    @Test
    public void staticScreensOpenWithTheirText() {
        assertShows(AboutActivity.class, "关于", "侠客行随手拍", "版本：1.0");
        assertShows(ContactUsActivity.class, "联系我们", "联系邮箱");
        assertShows(DutyActivity.class, "免责协议", "虚假举报");
        assertShows(UseGuideActivity.class, "用户指导", "拍照举报");
        assertShows(RedDetailsActivity.class, "红包说明");
        assertShows(ShootingActivity.class, "拍摄说明");
        assertShows(EvidenceActivity.class, "取证说明");
        // Button extends TextView, so button labels are gathered along with the other text.
        assertShows(CaptureActivity.class, "返回", "保存");
        assertShows(VideoUploadActivity.class, "上传");
        // VideoViewActivity is given a VideoViewUrl extra and is checked only for a shown video
        // view, not for text.
        Intent video = new Intent().putExtra("VideoViewUrl", "file:///sdcard/xiakexing/video/1.mp4");
        Activity player = Robolectric.buildActivity(VideoViewActivity.class, video).setup().get();
        assertTrue(player.findViewById(R.id.video_view).isShown());
        assertShows(ExampleActivity.class, "实名认证填写示例", "身份证号码");
        assertShows(GetXiaKeLingActivity.class, "获取侠客令", "每日签到");
        assertShows(VedioLibraryActivity.class, "视频库");
        assertShows(GuideActivity.class, "侠客行");
        // On VideoPlayActivity the next button opens VideoUploadActivity and the back button
        // finishes the screen.
        Activity play = Robolectric.buildActivity(VideoPlayActivity.class).setup().get();
        play.findViewById(R.id.bt_next).performClick();
        assertEquals(VideoUploadActivity.class.getName(), shadowOf(play).getNextStartedActivity().getComponent().getClassName());
        play.findViewById(R.id.bt_back).performClick();
        assertTrue(play.isFinishing());
    }

    private void assertShows(Class<? extends Activity> cls, String... texts) {
        Activity activity = Robolectric.buildActivity(cls).setup().get();
        StringBuilder shown = new StringBuilder();
        collect(activity.getWindow().getDecorView(), shown);
        for (String text : texts) {
            // The failure message carries all the gathered text so a missing phrase can be
            // compared with what was on screen; a match can be part of a longer text, as with the
            // version line.
            assertTrue(cls.getSimpleName() + " shows " + text + " in: " + shown, shown.indexOf(text) >= 0);
        }
    }

    private void collect(View view, StringBuilder out) {
        // Only shown TextViews add text, each followed by a newline, but the children of every
        // ViewGroup are still visited.
        if (view instanceof TextView && view.isShown()) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
