/*
 * Shows the complaint records screen, where one FrameLayout hosts up to five list fragments and
 * two sets of tabs choose which one is visible. onCreate binds views, gets back any fragments the
 * FragmentManager already holds under the tags tab1 to tab5, then opens tab 1. onClick maps each
 * tab to a number for showFragments, which hides every known fragment and then shows or lazily
 * adds the chosen one in a single transaction. It also moves the indicator image to match. The
 * four text tabs repaint their own backgrounds and colours as well; the five layout rows don't.
 */
package com.zalvilia.xiakexing.me;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.zalvilia.xiakexing.R;
import com.zalvilia.xiakexing.fragment.AllFragment;
import com.zalvilia.xiakexing.fragment.CheckFragment;
import com.zalvilia.xiakexing.fragment.NoValueFragment;
import com.zalvilia.xiakexing.fragment.ValueFragment;
import com.zalvilia.xiakexing.main.BaseActivity;
import com.umeng.socialize.UMShareAPI;

/**
 * 我的投诉
 */
public class ComplaintsActivity extends BaseActivity {

    @InjectView(R.id.iv_back)
    ImageView ivBack;
    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.title_root)
    LinearLayout titleRoot;
    @InjectView(R.id.tv_all)
    TextView tvAll;
    @InjectView(R.id.tv_check)
    TextView tvCheck;
    @InjectView(R.id.tv_value)
    TextView tvValue;
    @InjectView(R.id.tv_novalue)
    TextView tvNovalue;
    @InjectView(R.id.my_order_tab)
    LinearLayout myOrderTab;
    @InjectView(R.id.frag_content)
    FrameLayout fragContent;
    @InjectView(R.id.id_layout_layout1)
    LinearLayout layout1;
    @InjectView(R.id.id_layout_layout2)
    LinearLayout layout2;
    @InjectView(R.id.id_layout_layout3)
    LinearLayout layout3;
    @InjectView(R.id.id_layout_layout4)
    LinearLayout layout4;
    @InjectView(R.id.id_layout_layout5)
    LinearLayout layout5;
    @InjectView(R.id.id_iv1)
    ImageView iv1;
    @InjectView(R.id.id_iv2)
    ImageView iv2;
    @InjectView(R.id.id_iv3)
    ImageView iv3;
    @InjectView(R.id.id_iv4)
    ImageView iv4;
    @InjectView(R.id.id_iv5)
    ImageView iv5;
    /**
     * Cached fragment for each tab, null until that tab is first opened or is found by tag in
     * onCreate. mAllFragment and mAllFragment1 are both AllFragment instances, built with
     * different arguments.
     */
    private AllFragment mAllFragment;
    private CheckFragment mCheckFragment;
    private NoValueFragment mNoValueFragment;
    private ValueFragment mValueFragment;
    private AllFragment mAllFragment1;
    /**
     * Set in onCreate before the first showFragments call, which depends on it.
     */
    private FragmentManager mFragmentManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complain);
        // Binding must follow setContentView, because the views are found in the inflated layout,
        // and must come before tvTitle is used below.
        ButterKnife.inject(this);
        setTiteActionBars();
        tvTitle.setText("举报记录");

        mFragmentManager = getSupportFragmentManager();
        // After recreation, the manager still holds fragments that were added under these tags.
        // Reading them back here lets showFragments hide and show them instead of adding a second
        // copy to frag_content. On a fresh start all five are null.
        mAllFragment = (AllFragment) mFragmentManager.findFragmentByTag("tab1");
        mCheckFragment = (CheckFragment) mFragmentManager.findFragmentByTag("tab2");
        mValueFragment = (ValueFragment) mFragmentManager.findFragmentByTag("tab3");
        mNoValueFragment = (NoValueFragment) mFragmentManager.findFragmentByTag("tab4");
        mAllFragment1 = (AllFragment) mFragmentManager.findFragmentByTag("tab5");
        // Tab 1 is the starting view. The text tabs keep the styling the layout gives them,
        // because onClick is not called here.
        showFragments(1);
    }

    @OnClick({R.id.iv_back, R.id.tv_all, R.id.tv_check, R.id.tv_value, R.id.tv_novalue,R.id.id_layout_layout1, R.id.id_layout_layout2, R.id.id_layout_layout3, R.id.id_layout_layout4, R.id.id_layout_layout5})
    @Override
    public void onClick(View view) {
        // All ten bound views arrive here and the id decides the action. Example: tapping
        // id_layout_layout3 calls showFragments(3), which shows ValueFragment and leaves only iv3
        // visible.
        switch (view.getId()) {
            case R.id.id_layout_layout1:
                showFragments(1);
                break;
            case R.id.id_layout_layout2:
                showFragments(2);
                break;
            case R.id.id_layout_layout3:
                showFragments(3);
                break;
            case R.id.id_layout_layout4:
                showFragments(4);
                break;
            case R.id.id_layout_layout5:
                showFragments(5);
                break;

            case R.id.iv_back:
                finish();
                break;
            // Each text tab repaints all four tabs. The chosen one gets its filled drawable and
            // white text, the others get the unfilled drawable and R.color.main_toolbar text, and
            // the end tabs use left and right drawables while the middle two use plain rect ones.
            case R.id.tv_all:
                // tv_all, tv_check, tv_value and tv_novalue map to tabs 1 to 4; no text tab leads
                // to tab 5.
                showFragments(1);
                tvAll.setBackgroundResource(R.drawable.rect_left);
                tvAll.setTextColor(Color.WHITE);


                tvCheck.setBackgroundResource(R.drawable.rect_no);
                tvCheck.setTextColor(getResources().getColor(R.color.main_toolbar));

                tvValue.setBackgroundResource(R.drawable.rect_no);
                tvValue.setTextColor(getResources().getColor(R.color.main_toolbar));

                tvNovalue.setBackgroundResource(R.drawable.rect_right_no);
                tvNovalue.setTextColor(getResources().getColor(R.color.main_toolbar));
                break;
            case R.id.tv_check:
                showFragments(2);
                tvAll.setBackgroundResource(R.drawable.rect_left_no);
                tvAll.setTextColor(getResources().getColor(R.color.main_toolbar));


                tvCheck.setBackgroundResource(R.drawable.rect_normal);
                tvCheck.setTextColor(Color.WHITE);

                tvValue.setBackgroundResource(R.drawable.rect_no);
                tvValue.setTextColor(getResources().getColor(R.color.main_toolbar));

                tvNovalue.setBackgroundResource(R.drawable.rect_right_no);
                tvNovalue.setTextColor(getResources().getColor(R.color.main_toolbar));
                break;
            case R.id.tv_value:
                showFragments(3);
                tvAll.setBackgroundResource(R.drawable.rect_left_no);
                tvAll.setTextColor(getResources().getColor(R.color.main_toolbar));


                tvCheck.setBackgroundResource(R.drawable.rect_no);
                tvCheck.setTextColor(getResources().getColor(R.color.main_toolbar));

                tvValue.setBackgroundResource(R.drawable.rect_normal);
                tvValue.setTextColor(Color.WHITE);

                tvNovalue.setBackgroundResource(R.drawable.rect_right_no);
                tvNovalue.setTextColor(getResources().getColor(R.color.main_toolbar));
                break;
            case R.id.tv_novalue:
                showFragments(4);
                tvAll.setBackgroundResource(R.drawable.rect_left_no);
                tvAll.setTextColor(getResources().getColor(R.color.main_toolbar));


                tvCheck.setBackgroundResource(R.drawable.rect_no);
                tvCheck.setTextColor(getResources().getColor(R.color.main_toolbar));

                tvValue.setBackgroundResource(R.drawable.rect_no);
                tvValue.setTextColor(getResources().getColor(R.color.main_toolbar));

                tvNovalue.setBackgroundResource(R.drawable.rect_right);
                tvNovalue.setTextColor(Color.WHITE);
                break;
            // Reached only for an id not listed above, which does nothing.
            default:
                break;
        }
    }

    /**
     * Queues a hide only for fragments that exist, so hide is never passed null; ones never
     * created are skipped. Nothing takes effect until the caller commits.
     */
    private void hideFragments(FragmentTransaction fragmentTransaction) {
        if (mAllFragment != null) {
            fragmentTransaction.hide(mAllFragment);
        }
        if (mCheckFragment != null) {
            fragmentTransaction.hide(mCheckFragment);
        }
        if (mValueFragment != null) {
            fragmentTransaction.hide(mValueFragment);
        }
        if (mNoValueFragment != null) {
            fragmentTransaction.hide(mNoValueFragment);
        }
        if (mAllFragment1 != null) {
            fragmentTransaction.hide(mAllFragment1);
        }
    }

    /**
     * type picks the tab, 1 to 5. Hiding everything and then showing one in the same transaction
     * leaves only the chosen fragment visible. Each fragment is created and added under its tag
     * once, on its first visit. A type outside 1 to 5 hides all fragments and commits without
     * showing any or changing the indicators.
     */
    private void showFragments(int type) {
        FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
        hideFragments(fragmentTransaction);
        switch (type) {
            case 1:
                if (mAllFragment != null) {
                    fragmentTransaction.show(mAllFragment);
                } else {
                    // Stored before add so later calls take the show branch; the tag lets onCreate
                    // find it again after recreation.
                    mAllFragment = AllFragment.newInstance("0");
                    fragmentTransaction.add(R.id.frag_content, mAllFragment, "tab1");
                }
                // The indicator matching the chosen tab is VISIBLE and the other four are GONE.
                iv1.setVisibility(View.VISIBLE);
                iv2.setVisibility(View.GONE);
                iv3.setVisibility(View.GONE);
                iv4.setVisibility(View.GONE);
                iv5.setVisibility(View.GONE);
                break;
            case 2:
                if (mCheckFragment != null) {
                    fragmentTransaction.show(mCheckFragment);
                } else {
                    mCheckFragment = new CheckFragment();
                    fragmentTransaction.add(R.id.frag_content, mCheckFragment, "tab2");
                }
                iv1.setVisibility(View.GONE);
                iv2.setVisibility(View.VISIBLE);
                iv3.setVisibility(View.GONE);
                iv4.setVisibility(View.GONE);
                iv5.setVisibility(View.GONE);
                break;
            case 3:
                if (mValueFragment != null) {
                    fragmentTransaction.show(mValueFragment);
                } else {
                    mValueFragment = new ValueFragment();
                    fragmentTransaction.add(R.id.frag_content, mValueFragment, "tab3");
                }
                iv1.setVisibility(View.GONE);
                iv2.setVisibility(View.GONE);
                iv3.setVisibility(View.VISIBLE);
                iv4.setVisibility(View.GONE);
                iv5.setVisibility(View.GONE);
                break;
            case 4:
                if (mNoValueFragment != null) {
                    fragmentTransaction.show(mNoValueFragment);
                } else {
                    mNoValueFragment = new NoValueFragment();
                    fragmentTransaction.add(R.id.frag_content, mNoValueFragment, "tab4");
                }
                iv1.setVisibility(View.GONE);
                iv2.setVisibility(View.GONE);
                iv3.setVisibility(View.GONE);
                iv4.setVisibility(View.VISIBLE);
                iv5.setVisibility(View.GONE);
                break;
            case 5:
                if (mAllFragment1 != null) {
                    fragmentTransaction.show(mAllFragment1);
                } else {
                    // Same class as tab 1 but a different argument, kept under its own field and
                    // tag so the two lists never share an instance.
                    mAllFragment1 = AllFragment.newInstance("6");
                    fragmentTransaction.add(R.id.frag_content, mAllFragment1, "tab5");
                }
                iv1.setVisibility(View.GONE);
                iv2.setVisibility(View.GONE);
                iv3.setVisibility(View.GONE);
                iv4.setVisibility(View.GONE);
                iv5.setVisibility(View.VISIBLE);
                break;


        }
        // commit schedules the queued hide, show and add calls together; they are applied later on
        // the main thread, not inside this call.
        fragmentTransaction.commit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
