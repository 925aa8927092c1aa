/*
 * Binds the eight views that ReportRecordActivity's fields name to the layout by resource id, and
 * clears them again. inject looks up each id in source through the finder and casts the result to
 * the field's declared type. The description string passed along names the field for the finder to
 * report when a required view is missing. reset nulls the same eight fields, so the activity stops
 * holding the views.
 */
package com.zalvilia.xiakexing.main;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalvilia.xiakexing.R;

import info.hoang8f.android.segmented.SegmentedGroup;

public class ReportRecordActivity$$ViewInjector {
    /**
     * Each lookup is required, so a layout lacking any of these ids makes the finder fail instead
     * of leaving a field null. A cast fails if an id points to a view of another type.
     */
    public static void inject(ButterKnife.Finder finder, final ReportRecordActivity target, Object source) {
        target.allRecord = (RadioButton) finder.findRequiredView(source, R.id.all_record, "field 'allRecord'");
        target.beingRecord = (RadioButton) finder.findRequiredView(source, R.id.being_record, "field 'beingRecord'");
        target.validRecord = (RadioButton) finder.findRequiredView(source, R.id.valid_record, "field 'validRecord'");
        target.invalidRecord = (RadioButton) finder.findRequiredView(source, R.id.invalid_record, "field 'invalidRecord'");
        target.serviceSegmented = (SegmentedGroup) finder.findRequiredView(source, R.id.service_segmented, "field 'serviceSegmented'");
        target.ivBack = (ImageView) finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
        target.tvTitle = (TextView) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.viewPager = (ViewPager) finder.findRequiredView(source, R.id.view_pager, "field 'viewPager'");
    }

    public static void reset(ReportRecordActivity target) {
        target.allRecord = null;
        target.beingRecord = null;
        target.validRecord = null;
        target.invalidRecord = null;
        target.serviceSegmented = null;
        target.ivBack = null;
        target.tvTitle = null;
        target.viewPager = null;
    }
}
