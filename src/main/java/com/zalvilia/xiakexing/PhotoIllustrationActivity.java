/*
 * Screen that shows one of three illustration fragments in content_layout, chosen with a segmented
 * radio group. Each fragment is created the first time it is selected and tagged by position;
 * after that it is only hidden or shown, so its state is kept while the user switches.
 * mCurrentPosition records the visible fragment so controlShowFragment knows which one to hide.
 * When the version type is 2, two buttons get different labels.
 */
package com.zalvilia.xiakexing;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.zalvilia.xiakexing.adapter.MyPagerAdapter;
import com.zalvilia.xiakexing.common.Constant;
import com.zalvilia.xiakexing.fragment.IllustrationFragment;
import com.zalvilia.xiakexing.main.BaseActivity;

import info.hoang8f.android.segmented.SegmentedGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * @des 照片图例
 */
public class PhotoIllustrationActivity extends BaseActivity implements ViewPager.OnPageChangeListener {


    @InjectView(R.id.iv_back)
    ImageView ivBack;
    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.title_root)
    LinearLayout titleRoot;
    @InjectView(R.id.btn_good_person)
    RadioButton btnGoodPerson;
    @InjectView(R.id.btn_suggest)
    RadioButton btnSuggest;
    @InjectView(R.id.btn_take_picture)
    RadioButton btnTakePicture;
    @InjectView(R.id.service_segmented)
    SegmentedGroup serviceSegmented;
    @InjectView(R.id.content_layout)
    FrameLayout contentLayout;


    private List<String> mImageList = new ArrayList<>();
    private MyPagerAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTiteActionBars();
        setContentView(R.layout.activity_photo_illustration);
        // Must follow setContentView, since views are found in the content just set, and must
        // precede initview, which uses the bound fields.
        ButterKnife.inject(this);
        initview();
        if (Constant.getVersionType(this) == 2){
            btnSuggest.setText("设施使用");
            btnTakePicture.setText("消防隐患");
        }
    }

    private FragmentTransaction fragmentTransaction;
    /**
     * Starts at 0, matching the fragment that initview shows first.
     */
    private int mCurrentPosition;

    /**
     * Builds one transaction that hides the current fragment and shows or adds the requested one.
     * Example: showing 1 for the first time from 0 hides tag "…0", finds no tag "…1" and adds a
     * new fragment; going back to 0 later just shows the kept one. On the very first call nothing
     * is hidden, since tag 0 has not been added yet.
     */
    private void controlShowFragment(int position) {
        FragmentManager fm = getSupportFragmentManager();
        fragmentTransaction = fm.beginTransaction();
        // 隐藏
        Fragment hideFragment = fm.findFragmentByTag(makeTag(mCurrentPosition));
        if (hideFragment != null) {
            fragmentTransaction.hide(hideFragment);
        }
        mCurrentPosition = position;

        Fragment shownFragment = fm.findFragmentByTag(makeTag(position));
        if (shownFragment != null) { // 显示
            fragmentTransaction.show(shownFragment);
        } else { // 没找到即要创建
            addFragment(position);
        }
        // commitAllowingStateLoss does not throw when called after the state has been saved, at
        // the cost that the change may be lost on restore.
        fragmentTransaction.commitAllowingStateLoss();
    }

    private String makeTag(int position) {
        // Joins the container id's decimal value and the position; with an id of 100, position 2
        // gives "1002".
        return R.id.content_layout + "" + position;
    }

    /**
     * Adds to the fragmentTransaction opened by controlShowFragment, so it may only be called from
     * there. Positions other than 0 to 2 add nothing and return null.
     */
    private Fragment addFragment(int position) {
        Fragment fragment = null;
        switch (position) {
            case 0:
                fragment = IllustrationFragment.newInstance("0");
                fragmentTransaction.add(R.id.content_layout, fragment, makeTag(position));
                break;
            case 1:
                fragment = IllustrationFragment.newInstance("1");
                fragmentTransaction.add(R.id.content_layout, fragment, makeTag(position));
                break;
            case 2:
                fragment = IllustrationFragment.newInstance("2");
                fragmentTransaction.add(R.id.content_layout, fragment, makeTag(position));
                break;
        }
        return fragment;
    }

    /**
     * Shows page 0 once; a second call before the commit runs would not find it by tag and would
     * add a duplicate.
     */
    private void initview() {
        tvTitle.setText("照片图例");
        controlShowFragment(0);
        serviceSegmented.setOnCheckedChangeListener(mCheckedChange);
    }

    RadioGroup.OnCheckedChangeListener mCheckedChange = new RadioGroup.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // Maps each button to a fragment position; any other id is ignored.
            switch (checkedId) {
                case R.id.btn_good_person:
                    controlShowFragment(0);
                    break;
                case R.id.btn_suggest:
                    controlShowFragment(1);
                    break;
                case R.id.btn_take_picture:
                    controlShowFragment(2);
                    break;
                default:
                    break;

            }
        }
    };

    /**
     * Reached through the listener bound to iv_back; only that view finishes the screen.
     */
    @OnClick(R.id.iv_back)
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_back) {
            finish();
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Checking a button fires mCheckedChange through the radio group, which then shows the
        // matching fragment.
        switch (position) {
            case 0:
                btnGoodPerson.setChecked(true);
                break;
            case 1:
                btnSuggest.setChecked(true);
                break;
            case 2:
                btnTakePicture.setChecked(true);
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

}
