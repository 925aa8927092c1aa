/*
 * Binds the views of PublishActivity's layout into the activity's fields through ButterKnife's
 * Finder. Clicks on the back icon, the category label, the video thumbnail and the next button are
 * all sent to the activity's single onClick(View) method, which tells them apart by view id. The
 * activity calls inject after setContentView, so every id is already in the hierarchy;
 * findRequiredView fails if an id is missing. reset sets every bound field back to null so the
 * activity stops holding its views.
 */
package com.zalvilia.xiakexing;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

public class PublishActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final PublishActivity target, Object source) {
    // One local is reused for each clickable view, so the same reference is both cast into its
    // field and given a listener.
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = (ImageView) view;
    // The listener captures the final target and forwards the clicked view, so
    // PublishActivity.onClick sees the view's own id.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    target.tvTitle = (TextView) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.titleRoot = (LinearLayout) finder.findRequiredView(source, R.id.title_root, "field 'titleRoot'");
    target.title = (EditText) finder.findRequiredView(source, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.type, "field 'type' and method 'onClick'");
    target.type = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    target.content = (EditText) finder.findRequiredView(source, R.id.content, "field 'content'");
    target.frameLayout = (CardView) finder.findRequiredView(source, R.id.frame_layout, "field 'frameLayout'");
    // Clicks on the thumbnail reach the R.id.video_image branch of PublishActivity.onClick, which
    // opens the media picker with request code 0x102.
    view = finder.findRequiredView(source, R.id.video_image, "field 'videoImage' and method 'onClick'");
    target.videoImage = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    target.videoLayout = (CardView) finder.findRequiredView(source, R.id.video_layout, "field 'videoLayout'");
    view = finder.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onClick'");
    target.btnNext = (Button) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    target.frameText = (TextView) finder.findRequiredView(source, R.id.frame_text, "field 'frameText'");
    target.videoText = (TextView) finder.findRequiredView(source, R.id.video_text, "field 'videoText'");
    target.xiakelingText = (TextView) finder.findRequiredView(source, R.id.xiakeling_text, "field 'xiakelingText'");
  }

  /**
   * Clears exactly the thirteen fields that inject assigns. Listeners set on the views are left in
   * place.
   */
  public static void reset(PublishActivity target) {
    target.ivBack = null;
    target.tvTitle = null;
    target.titleRoot = null;
    target.title = null;
    target.type = null;
    target.content = null;
    target.frameLayout = null;
    target.videoImage = null;
    target.videoLayout = null;
    target.btnNext = null;
    target.frameText = null;
    target.videoText = null;
    target.xiakelingText = null;
  }
}
