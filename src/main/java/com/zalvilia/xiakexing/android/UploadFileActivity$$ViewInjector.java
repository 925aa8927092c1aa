/*
 * Binds the upload screen's views into UploadFileActivity's fields and routes its clicks, matching
 * the @InjectView and @OnClick declarations there. inject looks up each id in source through the
 * ButterKnife Finder, casts the view to the field's type and stores it. Clickable views also get a
 * listener that forwards to target.onClick, where a switch on the view id picks the action. reset
 * clears the same fields back to null.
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

public class UploadFileActivity$$ViewInjector {
    /**
     * Must run after the layout is set, because every lookup is required: an id absent from the
     * layout makes findRequiredView fail with an error quoting the description string. source is
     * what the finder searches, which is the activity itself when ButterKnife.inject(this) is
     * used.
     */
    public static void inject(ButterKnife.Finder finder, final UploadFileActivity target, Object source) {
        // One local is reused for each view that needs both a field and a click listener.
        View view;
        view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
        target.ivBack = (ImageView) view;
        // Each listener passes the clicked view to the same target.onClick, which tells the
        // buttons apart by view id, so adding a clickable view also needs a case there.
        view.setOnClickListener(
        new android.view.View.OnClickListener() {
          @Override public void onClick(
            android.view.View p0
          ) {
            target.onClick(p0);
          }
        });
        target.mTitle = (TextView) finder.findRequiredView(source, R.id.tv_title, "field 'mTitle'");
        view = finder.findRequiredView(source, R.id.again_get, "field 'againGet' and method 'onClick'");
        target.againGet = (TextView) view;
        view.setOnClickListener(
        new android.view.View.OnClickListener() {
          @Override public void onClick(
            android.view.View p0
          ) {
            target.onClick(p0);
          }
        });
        view = finder.findRequiredView(source, R.id.map_shot, "field 'mapShot' and method 'onClick'");
        target.mapShot = (ImageView) view;
        view.setOnClickListener(
        new android.view.View.OnClickListener() {
          @Override public void onClick(
            android.view.View p0
          ) {
            target.onClick(p0);
          }
        });
        // Views bound only as fields, like this one, get no listener.
        target.activityUploadFile = (LinearLayout) finder.findRequiredView(source, R.id.activity_upload_file, "field 'activityUploadFile'");
        target.gridview = (MyGridView) finder.findRequiredView(source, R.id.gridview, "field 'gridview'");
        view = finder.findRequiredView(source, R.id.plate, "field 'plate' and method 'onClick'");
        target.plate = (TextView) view;
        view.setOnClickListener(
        new android.view.View.OnClickListener() {
          @Override public void onClick(
            android.view.View p0
          ) {
            target.onClick(p0);
          }
        });
        target.road = (EditText) finder.findRequiredView(source, R.id.road, "field 'road'");
        target.roadDetail = (EditText) finder.findRequiredView(source, R.id.roadText, "field 'roadDetail'");
        target.plateNum = (EditText) finder.findRequiredView(source, R.id.plate_num, "field 'plateNum'");
        view = finder.findRequiredView(source, R.id.submit, "field 'submit' and method 'onClick'");
        target.submit = (TextView) view;
        view.setOnClickListener(
        new android.view.View.OnClickListener() {
          @Override public void onClick(
            android.view.View p0
          ) {
            target.onClick(p0);
          }
        });
        target.mdescribe = (TextView) finder.findRequiredView(source, R.id.describe, "field 'mdescribe'");
        target.titleRoot = (LinearLayout) finder.findRequiredView(source, R.id.title_root, "field 'titleRoot'");
        target.textView = (TextView) finder.findRequiredView(source, R.id.textView, "field 'textView'");
        target.textView2 = (TextView) finder.findRequiredView(source, R.id.textView2, "field 'textView2'");
        view = finder.findRequiredView(source, R.id.car_type, "field 'carType' and method 'onClick'");
        target.carType = (TextView) view;
        view.setOnClickListener(
        new android.view.View.OnClickListener() {
          @Override public void onClick(
            android.view.View p0
          ) {
            target.onClick(p0);
          }
        });
        view = finder.findRequiredView(source, R.id.error_type, "field 'errorType' and method 'onClick'");
        target.errorType = (TextView) view;
        view.setOnClickListener(
        new android.view.View.OnClickListener() {
          @Override public void onClick(
            android.view.View p0
          ) {
            target.onClick(p0);
          }
        });
        // The two radio buttons and their group are only bound here; the activity attaches its own
        // check listener to the group after injection.
        target.button = (RadioButton) finder.findRequiredView(source, R.id.button, "field 'button'");
        target.button1 = (RadioButton) finder.findRequiredView(source, R.id.button1, "field 'button1'");
        target.mRadioGroup = (RadioGroup) finder.findRequiredView(source, R.id.mRadioGroup, "field 'mRadioGroup'");
        target.playout1 = (CardView) finder.findRequiredView(source, R.id.playout1, "field 'playout1'");
        target.playout2 = (CardView) finder.findRequiredView(source, R.id.playout2, "field 'playout2'");
        target.playout3 = (CardView) finder.findRequiredView(source, R.id.playout3, "field 'playout3'");
        target.playout4 = (CardView) finder.findRequiredView(source, R.id.playout4, "field 'playout4'");
        target.layoutHead = (LinearLayout) finder.findRequiredView(source, R.id.layout_head, "field 'layoutHead'");
      }
  /**
   * Nulls every field that inject set, in the same order; listeners already attached to the views
   * are not removed here.
   */
  public static void reset(UploadFileActivity target) {
    target.ivBack = null;
    target.mTitle = null;
    target.againGet = null;
    target.mapShot = null;
    target.activityUploadFile = null;
    target.gridview = null;
    target.plate = null;
    target.road = null;
    target.roadDetail = null;
    target.plateNum = null;
    target.submit = null;
    target.mdescribe = null;
    target.titleRoot = null;
    target.textView = null;
    target.textView2 = null;
    target.carType = null;
    target.errorType = null;
    target.button = null;
    target.button1 = null;
    target.mRadioGroup = null;
    target.playout1 = null;
    target.playout2 = null;
    target.playout3 = null;
    target.playout4 = null;
    target.layoutHead = null;
  }
}
