/*
 * Hosts the vision lists in a ViewPager whose pages depend on the version type. Version 2 gets two
 * pages with the third tab hidden; any other version gets three. The public static SORT string is
 * toggled here between 1 and 2, after which the current page is asked to reload. Unread-dot
 * updates pass through BroadcastManage: a fragment broadcast is relayed as the activity action,
 * and onResume sends one after layout. Publishing requires login and opens PublishActivity for the
 * current tab. A successful result refreshes the current page.
 */
package com.zalvilia.xiakexing.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.zalvilia.xiakexing.PublishActivity;
import com.zalvilia.xiakexing.R;
import com.zalvilia.xiakexing.adapter.MyPagerAdapter;
import com.zalvilia.xiakexing.common.Constant;
import com.zalvilia.xiakexing.fragment.FeedbackFragment;
import com.zalvilia.xiakexing.fragment.JianYiFragment;
import com.zalvilia.xiakexing.fragment.PresentPlanFragment;
import com.zalvilia.xiakexing.fragment.ShiYeFragment;
import com.zalvilia.xiakexing.utils.DialogUtiles;
import com.zalvilia.xiakexing.utils.broadcast.BroadcastManage;

/**
 * 视野：交通版是曝光台/正能量、热心建议、体验反馈三个列表（PresentPlanFragment、FeedbackFragment），
 * 城管版是曝光台/正能量、消防建议两个列表（ShiYeFragment、JianYiFragment）；可切换排序、发布帖子
 */
public class PresentPlanActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    //排序：1 最新，2 最热
    public static String SORT = "1";
    /**
     * Request code matched in onActivityResult to refresh the list after a post.
     */
    private static final int PUBLISH = 0x101;

    private ViewPager viewPager;
    private TextView[] tabs;
    private TextView sortText;
    private MyPagerAdapter adapter;
    //未读数变化时通知列表刷新红点
    private BroadcastManage broadcastManage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTiteActionBars();
        setContentView(R.layout.activity_present_plan);
        ((TextView) findViewById(R.id.tv_title)).setText("视野");
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        sortText = (TextView) findViewById(R.id.sort_text);
        tabs = new TextView[]{(TextView) findViewById(R.id.tab_exposure), (TextView) findViewById(R.id.tab_suggest),
                (TextView) findViewById(R.id.tab_feedback)};
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.publish_text).setOnClickListener(this);
        sortText.setOnClickListener(this);
        // SORT is static, so the label shows the choice made on an earlier visit within the same
        // process.
        sortText.setText("1".equals(SORT) ? "最新" : "最热");

        adapter = new MyPagerAdapter(getSupportFragmentManager());
        //城管版的第二类是消防建议，没有体验反馈
        if (Constant.getVersionType(this) == 2) {
            adapter.addFragment(new ShiYeFragment());
            adapter.addFragment(new JianYiFragment());
            tabs[1].setText("消防建议");
            tabs[2].setVisibility(View.GONE);
        } else {
            // The list types passed are 1 and 2 for the first two pages and 3 for feedback.
            adapter.addFragment(new PresentPlanFragment().newInstance("1", false));
            adapter.addFragment(new PresentPlanFragment().newInstance("2", false));
            adapter.addFragment(FeedbackFragment.newInstance("3", false));
        }
        broadcastManage = new BroadcastManage();
        broadcastManage.receiver(this, "action_broadcast_fragment", new BroadcastManage.onBroadcastListener() {
            @Override
            public void onReceiver() {
                // Each fragment broadcast is answered with the activity action, so receivers of
                // that action hear about the change.
                broadcastManage.send(PresentPlanActivity.this, "action_broadcast_activity");
            }
        });
        for (TextView tab : tabs) {
            tab.setOnClickListener(this);
        }
        // A limit of 2 keeps the pages on either side of the current one alive, so all three stay
        // built while tabs are switched.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(this);
        // Called by hand because the listener does not fire for the initial page, so tab 0 would
        // otherwise start without its selected colour.
        onPageSelected(0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.tab_exposure:
                // false jumps straight to the page without a scroll animation.
                viewPager.setCurrentItem(0, false);
                break;
            case R.id.tab_suggest:
                viewPager.setCurrentItem(1, false);
                break;
            case R.id.tab_feedback:
                viewPager.setCurrentItem(2, false);
                break;
            case R.id.sort_text:
                // Toggles between 1 (newest) and 2 (hottest), then reloads only the visible page;
                // other pages keep their old order until they reload.
                SORT = "1".equals(SORT) ? "2" : "1";
                sortText.setText("1".equals(SORT) ? "最新" : "最热");
                refreshCurrent();
                break;
            case R.id.publish_text:
                // Logged-out users get the login dialog instead of the publish screen.
                if (!Constant.isLogin(this)) {
                    DialogUtiles.showLoginDialog(this, null);
                    return;
                }
                Intent intent = new Intent(this, PublishActivity.class);
                // code is the current page index, 0 to 2; isExposure is a static flag read from
                // PresentPlanFragment.
                intent.putExtra("code", viewPager.getCurrentItem());
                intent.putExtra("isExposure", PresentPlanFragment.isExposure);
                startActivityForResult(intent, PUBLISH);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        //列表建好后显示曝光台、正能量的未读红点
        viewPager.post(new Runnable() {
            @Override
            public void run() {
                broadcastManage.send(PresentPlanActivity.this, "action_broadcast_activity");
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver set up in onCreate so that it does not outlive the activity.
        broadcastManage.unregister(this);
    }

    //刷新当前页（城管版的两个列表在 onResume 里重新请求）
    private void refreshCurrent() {
        // Pages of any other type are left untouched.
        Fragment fragment = adapter.getItem(viewPager.getCurrentItem());
        if (fragment instanceof PresentPlanFragment) {
            ((PresentPlanFragment) fragment).refreshData(true);
        } else if (fragment instanceof FeedbackFragment) {
            ((FeedbackFragment) fragment).refreshData(true);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PUBLISH && resultCode == RESULT_OK) {
            refreshCurrent();
        }
    }

    @Override
    public void onBackPressed() {
        Fragment fragment = adapter.getItem(viewPager.getCurrentItem());
        // The fragment gets the first chance to consume back; the activity handles it only when
        // that call returns false.
        if (fragment instanceof PresentPlanFragment && ((PresentPlanFragment) fragment).onBackPressed(this)) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int i) {
        for (int k = 0; k < tabs.length; k++) {
            // The selected tab's text turns black and the rest main_hite; a hidden tab is
            // recoloured as well.
            tabs[k].setTextColor(getResources().getColor(k == i ? R.color.black : R.color.main_hite));
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }
}
