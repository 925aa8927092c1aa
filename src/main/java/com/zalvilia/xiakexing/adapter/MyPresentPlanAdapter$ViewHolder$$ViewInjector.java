/*
 * Binds the nine child views of a MyPresentPlanAdapter row to its ViewHolder fields, and releases
 * them all in reset.
 */
package com.zalvilia.xiakexing.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalvilia.xiakexing.R;
import com.zalvilia.xiakexing.RoundedImage.RoundedImageView;
import com.zalvilia.xiakexing.view.MyGridView;

public class MyPresentPlanAdapter$ViewHolder$$ViewInjector {
  /**
   * Each id is looked up in source and cast to its field's type; the quoted field name goes into
   * the error findRequiredView raises for a missing id, so one absent view stops the whole holder
   * from being built.
   */
  public static void inject(ButterKnife.Finder finder, final MyPresentPlanAdapter.ViewHolder target, Object source) {
    View view;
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
    // The cast requires this view to be a MyGridView, which the adapter later gives a picture
    // adapter.
    view = finder.findRequiredView(source, R.id.my_gridView, "field 'myGridView'");
    target.myGridView = (MyGridView) view;
    view = finder.findRequiredView(source, R.id.offer_like_count, "field 'offerLikeCount'");
    target.offerLikeCount = (TextView) view;
    view = finder.findRequiredView(source, R.id.offer_comment_count, "field 'offerCommentCount'");
    target.offerCommentCount = (TextView) view;
    view = finder.findRequiredView(source, R.id.layout, "field 'layout'");
    target.layout = (LinearLayout) view;
  }

  /**
   * Nulls all nine fields, so afterwards the holder keeps no reference to the row's views.
   */
  public static void reset(MyPresentPlanAdapter.ViewHolder target) {
    target.memberAvatar = null;
    target.memberNickname = null;
    target.memberLocation = null;
    target.offerPublishTime = null;
    target.offerContent = null;
    target.myGridView = null;
    target.offerLikeCount = null;
    target.offerCommentCount = null;
    target.layout = null;
  }
}
