/*
 * Looks up each required view of the upload screen in source and stores it in the matching field
 * of an UploadCgFileActivity. Clicks on the back, again_get, map_shot, submit and error_type views
 * go to that activity's single onClick. reset clears the same 21 fields. inject has to run after
 * the layout is set, because every lookup goes through the finder against views that must already
 * exist.
 */
package com.zalvilia.xiakexing.android;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalvilia.xiakexing.R;
import com.zalvilia.xiakexing.view.MyGridView;

public class UploadCgFileActivity$$ViewInjector {
    /**
     * source is the object the finder searches; the activity passes itself through
     * ButterKnife.inject(this). The quoted text given to each findRequiredView call names the
     * field and method so a missing ID can be reported. A missing required view stops injection
     * with an exception instead of leaving a null field.
     */
    public static void inject(ButterKnife.Finder finder, final UploadCgFileActivity target, Object source) {
        View view;
        // The same View reference is used both for the cast into the field and for the listener
        // registration, so the listener lands on exactly the view stored in ivBack.
        view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
        target.ivBack = (ImageView) view;
        view.setOnClickListener(
                new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(
                            android.view.View p0) {
                        // Each of the five listeners forwards to the same target.onClick, which
                        // tells the views apart by their IDs; renaming an ID means updating that
                        // switch as well.
                        target.onClick(p0);
                    }
                });

        target.mTitle = (TextView) finder.findRequiredView(source, R.id.tv_title, "field 'mTitle'");
        view = finder.findRequiredView(source, R.id.again_get, "field 'againGet' and method 'onClick'");
        target.againGet = (TextView) view;
        view.setOnClickListener(
                new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(
                            android.view.View p0) {
                        target.onClick(p0);
                    }
                });

        view = finder.findRequiredView(source, R.id.map_shot, "field 'mapShot' and method 'onClick'");
        target.mapShot = (ImageView) view;
        view.setOnClickListener(
                new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(
                            android.view.View p0) {
                        target.onClick(p0);
                    }
                });

        target.activityUploadFile = (LinearLayout) finder.findRequiredView(source, R.id.activity_upload_file, "field 'activityUploadFile'");
        target.gridview = (MyGridView) finder.findRequiredView(source, R.id.gridview, "field 'gridview'");
        target.road = (EditText) finder.findRequiredView(source, R.id.road, "field 'road'");
        // Field names and layout IDs differ here: roadText fills roadDetail and zoneText fills
        // zoneDetail, so the activity reads the zoneText field as its community name.
        target.roadDetail = (EditText) finder.findRequiredView(source, R.id.roadText, "field 'roadDetail'");
        target.zoneDetail = (EditText) finder.findRequiredView(source, R.id.zoneText, "field 'zoneDetail'");
        view = finder.findRequiredView(source, R.id.submit, "field 'submit' and method 'onClick'");
        target.submit = (TextView) view;
        view.setOnClickListener(
                new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(
                            android.view.View p0) {
                        target.onClick(p0);
                    }
                });

        target.mdescribe = (TextView) finder.findRequiredView(source, R.id.describe, "field 'mdescribe'");
        target.titleRoot = (LinearLayout) finder.findRequiredView(source, R.id.title_root, "field 'titleRoot'");
        target.textView = (TextView) finder.findRequiredView(source, R.id.textView, "field 'textView'");
        target.textView2 = (TextView) finder.findRequiredView(source, R.id.textView2, "field 'textView2'");
        view = finder.findRequiredView(source, R.id.error_type, "field 'errorType' and method 'onClick'");
        target.errorType = (TextView) view;
        view.setOnClickListener(
                new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(
                            android.view.View p0) {
                        target.onClick(p0);
                    }
                });

        target.roadType = (EditText) finder.findRequiredView(source, R.id.roadType, "field 'roadType'");
        target.button = (RadioButton) finder.findRequiredView(source, R.id.button, "field 'button'");
        target.button1 = (RadioButton) finder.findRequiredView(source, R.id.button1, "field 'button1'");
        target.mRadioGroup = (RadioGroup) finder.findRequiredView(source, R.id.mRadioGroup, "field 'mRadioGroup'");
        target.playout1 = (CardView) finder.findRequiredView(source, R.id.playout1, "field 'playout1'");
        target.layoutHead = (LinearLayout) finder.findRequiredView(source, R.id.layout_head, "field 'layoutHead'");
    }

    /**
     * Only the field references are nulled; click listeners already set on the views stay attached
     * and still point at target.
     */
    public static void reset(UploadCgFileActivity target) {
        target.ivBack = null;
        target.mTitle = null;
        target.againGet = null;
        target.mapShot = null;
        target.activityUploadFile = null;
        target.gridview = null;
        target.road = null;
        target.roadDetail = null;
        target.zoneDetail = null;
        target.submit = null;
        target.mdescribe = null;
        target.titleRoot = null;
        target.textView = null;
        target.textView2 = null;
        target.errorType = null;
        target.roadType = null;
        target.button = null;
        target.button1 = null;
        target.mRadioGroup = null;
        target.playout1 = null;
        target.layoutHead = null;
    }
}
