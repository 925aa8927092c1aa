/*
 * Binds VideoPlayActivity's three avatar images, four buttons and root layout to its fields. Each
 * button is hooked to the activity's single onClick, which tells the buttons apart by view id.
 * reset sets all eight fields back to null.
 */
package com.zalvilia.xiakexing;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.zalvilia.xiakexing.RoundedImage.RoundedImageView;

/**
 * ButterKnife view injector
 */
public class VideoPlayActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final VideoPlayActivity target, Object source) {
    // view holds each button long enough to cast it into its field and attach a listener, so one
    // variable serves all four buttons in turn.
    View view;
    // Lookups run in order and each is required, so a layout missing an earlier id fails before
    // later fields are set.
    target.ivAvatar = (RoundedImageView) finder.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar'");
    target.ivAvatar1 = (RoundedImageView) finder.findRequiredView(source, R.id.iv_avatar1, "field 'ivAvatar1'");
    target.ivAvatar2 = (RoundedImageView) finder.findRequiredView(source, R.id.iv_avatar2, "field 'ivAvatar2'");
    view = finder.findRequiredView(source, R.id.bt_back, "field 'btBack' and method 'onClick'");
    target.btBack = (Button) view;
    // Each button listener is its own anonymous class that only forwards the clicked view to
    // target.onClick; target is final so these inner classes can capture it.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.bt_next, "field 'btNext' and method 'onClick'");
    target.btNext = (Button) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.bt_capture, "field 'btCapture' and method 'onClick'");
    target.btCapture = (Button) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.bt_save, "field 'btSave' and method 'onClick'");
    target.btSave = (Button) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // The root layout gets no listener, since onClick is registered only for the four buttons.
    target.activityCapture = (RelativeLayout) finder.findRequiredView(source, R.id.activity_capture, "field 'activityCapture'");
  }

  public static void reset(VideoPlayActivity target) {
    target.ivAvatar = null;
    target.ivAvatar1 = null;
    target.ivAvatar2 = null;
    target.btBack = null;
    target.btNext = null;
    target.btCapture = null;
    target.btSave = null;
    target.activityCapture = null;
  }
}
