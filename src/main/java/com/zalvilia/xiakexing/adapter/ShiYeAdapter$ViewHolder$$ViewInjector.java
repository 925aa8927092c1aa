/*
 * Connects each field of ShiYeAdapter.ViewHolder to its view inside a row layout, and later clears
 * those fields. The ViewHolder constructor calls ButterKnife.inject, which runs inject here.
 * inject looks up each id under source through the finder and stores the result in the holder
 * field with the matching name. reset sets all twenty-one of those fields back to null, so the
 * holder stops referencing the row's views.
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
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import pl.droidsonroids.gif.GifImageView;

public class ShiYeAdapter$ViewHolder$$ViewInjector {
  /**
   * The finder hides what kind of object source is; ShiYeAdapter passes the inflated row View.
   * ViewHolder's fields cannot be private, because this class assigns them directly from the same
   * package.
   */
  public static void inject(ButterKnife.Finder finder, final ShiYeAdapter.ViewHolder target, Object source) {
    ButterKnife.Finder localfinder = finder;
    // findRequiredView throws when the id is absent under source, and the quoted text names the
    // field in that error. A layout without member_avatar therefore fails here, as soon as the row
    // is inflated, and not later with a NullPointerException in getView.
    View view = localfinder.findRequiredView(source, R.id.member_avatar, "field 'memberAvatar'");
    target.memberAvatar = (RoundedImageView)view;
    // Each lookup is cast to the field's widget type. If the layout declares a different widget
    // under this id, the cast throws ClassCastException on this line.
    view = (TextView)localfinder.findRequiredView(source, R.id.member_nickname, "field 'memberNickname'");
    target.memberNickname = (TextView)view;
    view = (TextView)localfinder.findRequiredView(source, R.id.member_location, "field 'memberLocation'");
    target.memberLocation = (TextView)view;
    view = (TextView)localfinder.findRequiredView(source, R.id.offer_publish_time, "field 'offerPublishTime'");
    target.offerPublishTime = (TextView)view;
    view = (TextView)localfinder.findRequiredView(source, R.id.offer_content, "field 'offerContent'");
    target.offerContent = (TextView)view;
    view = (MyWebView)localfinder.findRequiredView(source, R.id.web_view, "field 'webView'");
    target.webView = (MyWebView)view;
    view = (StandardGSYVideoPlayer)localfinder.findRequiredView(source, R.id.jiecao_Player, "field 'jiecaoPlayer'");
    target.jiecaoPlayer = (StandardGSYVideoPlayer)view;
    view = (GifImageView)localfinder.findRequiredView(source, R.id.iamgone, "field 'iamgone'");
    target.iamgone = (GifImageView)view;
    view = (ImageView)localfinder.findRequiredView(source, R.id.two_image_one, "field 'twoImageOne'");
    target.twoImageOne = (ImageView)view;
    view = (ImageView)localfinder.findRequiredView(source, R.id.two_image_two, "field 'twoImageTwo'");
    target.twoImageTwo = (ImageView)view;
    view = (LinearLayout)localfinder.findRequiredView(source, R.id.two_image_layout, "field 'twoImageLayout'");
    target.twoImageLayout = (LinearLayout)view;
    view = (ImageView)localfinder.findRequiredView(source, R.id.three_image_one, "field 'threeImageOne'");
    target.threeImageOne = (ImageView)view;
    view = (ImageView)localfinder.findRequiredView(source, R.id.three_image_two, "field 'threeImageTwo'");
    target.threeImageTwo = (ImageView)view;
    view = (ImageView)localfinder.findRequiredView(source, R.id.three_image_three, "field 'threeImageThree'");
    target.threeImageThree = (ImageView)view;
    view = (LinearLayout)localfinder.findRequiredView(source, R.id.three_image_layout, "field 'threeImageLayout'");
    target.threeImageLayout = (LinearLayout)view;
    view = (ImageView)localfinder.findRequiredView(source, R.id.iamgtwo, "field 'iamgtwo'");
    target.iamgtwo = (ImageView)view;
    view = (ImageView)localfinder.findRequiredView(source, R.id.iamgthree, "field 'iamgthree'");
    target.iamgthree = (ImageView)view;
    view = (TextView)localfinder.findRequiredView(source, R.id.offer_like_count, "field 'offerLikeCount'");
    target.offerLikeCount = (TextView)view;
    view = (TextView)localfinder.findRequiredView(source, R.id.share_text, "field 'shareText'");
    target.shareText = (TextView)view;
    view = (TextView)localfinder.findRequiredView(source, R.id.offer_comment_count, "field 'offerCommentCount'");
    target.offerCommentCount = (TextView)view;
    view = (LinearLayout)localfinder.findRequiredView(source, R.id.layout, "field 'layout'");
    target.layout = (LinearLayout)view;
  }

  /**
   * Nulls every field that inject set, in the same order, so a discarded row's views can no longer
   * be reached through the holder.
   */
  public static void reset(ShiYeAdapter.ViewHolder target) {
    target.memberAvatar = null;
    target.memberNickname = null;
    target.memberLocation = null;
    target.offerPublishTime = null;
    target.offerContent = null;
    target.webView = null;
    target.jiecaoPlayer = null;
    target.iamgone = null;
    target.twoImageOne = null;
    target.twoImageTwo = null;
    target.twoImageLayout = null;
    target.threeImageOne = null;
    target.threeImageTwo = null;
    target.threeImageThree = null;
    target.threeImageLayout = null;
    target.iamgtwo = null;
    target.iamgthree = null;
    target.offerLikeCount = null;
    target.shareText = null;
    target.offerCommentCount = null;
    target.layout = null;
  }
}
