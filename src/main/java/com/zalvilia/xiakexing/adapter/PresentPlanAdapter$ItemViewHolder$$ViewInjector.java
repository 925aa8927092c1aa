/*
 * Binds twenty view fields of a PresentPlanAdapter.ItemViewHolder to views found by resource id
 * under a source object, and clears them again. ButterKnife.inject in the holder's constructor
 * runs inject, so every id below must exist in the row layout before any bind code touches the
 * fields. reset drops the same twenty references.
 */
package com.zalvilia.xiakexing.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalvilia.xiakexing.MyWebView;
import com.zalvilia.xiakexing.R;
import com.zalvilia.xiakexing.RoundedImage.RoundedImageView;
import com.zalvilia.xiakexing.utils.SampleCoverVideo;

import pl.droidsonroids.gif.GifImageView;

public class PresentPlanAdapter$ItemViewHolder$$ViewInjector {
  /**
   * Each lookup uses findRequiredView, which fails with an error naming the quoted field when the
   * id is absent, so a layout missing an id stops holder creation rather than leaving a null
   * field. The cast after each lookup fails in the same way if the layout's view has another
   * class; for example, iamgone declared as a plain ImageView would not cast to GifImageView.
   */
  public static void inject(ButterKnife.Finder finder, final PresentPlanAdapter.ItemViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.web_view, "field 'webView'");
    target.webView = (MyWebView) view;
    view = finder.findRequiredView(source, R.id.member_avatar, "field 'memberAvatar'");
    target.memberAvatar = (RoundedImageView) view;
    view = finder.findRequiredView(source, R.id.member_nickname, "field 'memberNickname'");
    target.memberNickname = (TextView) view;
    view = finder.findRequiredView(source, R.id.member_location, "field 'memberLocation'");
    target.memberLocation = (TextView) view;
    view = finder.findRequiredView(source, R.id.offer_publish_time, "field 'offerPublishTime'");
    target.offerPublishTime = (TextView) view;
    view = finder.findRequiredView(source, R.id.offer_content, "field 'offerContent'");
    target.offerContent = (TextView) view;
    view = finder.findRequiredView(source, R.id.offer_like_count, "field 'offerLikeCount'");
    target.offerLikeCount = (TextView) view;
    view = finder.findRequiredView(source, R.id.offer_comment_count, "field 'offerCommentCount'");
    target.offerCommentCount = (TextView) view;
    view = finder.findRequiredView(source, R.id.layout, "field 'layout'");
    target.layout = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.iamgone, "field 'iamgone'");
    target.iamgone = (GifImageView) view;
    view = finder.findRequiredView(source, R.id.share_text, "field 'shareText'");
    target.shareText = (TextView) view;
    // jiecao_Player must be a SampleCoverVideo, because the adapter calls its start listener,
    // cover loading and player setup on this reference.
    view = finder.findRequiredView(source, R.id.jiecao_Player, "field 'jiecao_Player'");
    target.jiecao_Player = (SampleCoverVideo) view;
    view = finder.findRequiredView(source, R.id.two_image_layout, "field 'twoImageLayout'");
    target.twoImageLayout = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.two_image_one, "field 'twoImageOne'");
    target.twoImageOne = (ImageView) view;
    view = finder.findRequiredView(source, R.id.two_image_two, "field 'twoImageTwo'");
    target.twoImageTwo = (ImageView) view;
    view = finder.findRequiredView(source, R.id.three_image_layout, "field 'threeImageLayout'");
    target.threeImageLayout = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.three_image_one, "field 'threeImageOne'");
    target.threeImageOne = (ImageView) view;
    view = finder.findRequiredView(source, R.id.three_image_two, "field 'threeImageTwo'");
    target.threeImageTwo = (ImageView) view;
    view = finder.findRequiredView(source, R.id.three_image_three, "field 'threeImageThree'");
    target.threeImageThree = (ImageView) view;
    view = finder.findRequiredView(source, R.id.back_layout, "field 'backLayout'");
    target.backLayout = (LinearLayout) view;
  }

  /**
   * Sets every field that inject assigns back to null, so the holder no longer references its
   * views. Any bind code that reads these fields afterwards gets null until inject runs again.
   */
  public static void reset(PresentPlanAdapter.ItemViewHolder target) {
    target.webView = null;
    target.memberAvatar = null;
    target.memberNickname = null;
    target.memberLocation = null;
    target.offerPublishTime = null;
    target.offerContent = null;
    target.offerLikeCount = null;
    target.offerCommentCount = null;
    target.layout = null;
    target.iamgone = null;
    target.shareText = null;
    target.jiecao_Player = null;
    target.twoImageLayout = null;
    target.twoImageOne = null;
    target.twoImageTwo = null;
    target.threeImageLayout = null;
    target.threeImageOne = null;
    target.threeImageTwo = null;
    target.threeImageThree = null;
    target.backLayout = null;
  }
}
