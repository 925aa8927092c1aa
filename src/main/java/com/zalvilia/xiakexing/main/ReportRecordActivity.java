/*
 * Shows a four-page pager of record lists under a segmented radio bar and keeps the two in step.
 * onCreate inflates the layout and injects the views before initview builds the pager, so initview
 * depends on that order. Checking a radio button moves the pager without animation, and swiping to
 * a page checks the matching button. The page indices 0 to 3 are the only link between the two
 * switch statements, and they follow the order in which fragments are added.
 */
package com.zalvilia.xiakexing.main;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.zalvilia.xiakexing.R;
import com.zalvilia.xiakexing.adapter.MyPagerAdapter;
import com.zalvilia.xiakexing.fragment.ReportRecordFragment;

import info.hoang8f.android.segmented.SegmentedGroup;

public class ReportRecordActivity extends BaseActivity implements
        ViewPager.OnPageChangeListener {

    @InjectView(R.id.all_record)
    RadioButton allRecord;
    @InjectView(R.id.being_record)
    RadioButton beingRecord;
    @InjectView(R.id.valid_record)
    RadioButton validRecord;
    @InjectView(R.id.invalid_record)
    RadioButton invalidRecord;
    @InjectView(R.id.service_segmented)
    SegmentedGroup serviceSegmented;
    @InjectView(R.id.iv_back)
    ImageView ivBack;
    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.view_pager)
    ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTiteActionBars();
        setContentView(R.layout.activity_query);
        // Views are looked up from the inflated layout, so this must follow setContentView; every
        // injected field stays null until it runs.
        ButterKnife.inject(this);
        initview();
    }

    private void initview() {
        tvTitle.setText("举报记录");
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        MyPagerAdapter adapter = new MyPagerAdapter(getSupportFragmentManager());
        // Pages are added with arguments 0, 1, 5 and 6, but both switch statements use the page
        // position (0 to 3), not the argument passed to newInstance.
        adapter.addFragment(ReportRecordFragment.newInstance(0));
        // Each page lists one review state: all, first review, passed, rejected.
        adapter.addFragment(ReportRecordFragment.newInstance(1));
        adapter.addFragment(ReportRecordFragment.newInstance(5));
        adapter.addFragment(ReportRecordFragment.newInstance(6));
        // Keeps one page on each side of the visible one in place.
        viewPager.setOffscreenPageLimit(1);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(ReportRecordActivity.this);
        serviceSegmented.setOnCheckedChangeListener(mCheckedChange);
        // This runs after the listener is attached, so it also moves the pager to page 0 through
        // mCheckedChange.
        allRecord.setChecked(true);
    }

    /**
     * Maps the checked radio id to a page index; an id outside the four cases leaves the pager
     * where it is. When onPageSelected checks a button, this fires again but asks for the page
     * already shown, so the round trip ends there.
     */
    RadioGroup.OnCheckedChangeListener mCheckedChange = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup radioGroup, int i) {
            switch (i) {
                case R.id.all_record:
                    viewPager.setCurrentItem(0, false);
                    break;
                case R.id.being_record:
                    viewPager.setCurrentItem(1, false);
                    break;
                case R.id.valid_record:
                    viewPager.setCurrentItem(2, false);
                    break;
                case R.id.invalid_record:
                    viewPager.setCurrentItem(3, false);
                    break;
            }
        }
    };

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int i) {
        // Reverse of mCheckedChange: page 2, for example, checks validRecord, whose id then maps
        // back to page 2.
        switch (i) {
            case 0:
                allRecord.setChecked(true);
                break;
            case 1:
                beingRecord.setChecked(true);
                break;
            case 2:
                validRecord.setChecked(true);
                break;
            case 3:
                invalidRecord.setChecked(true);
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }


}
