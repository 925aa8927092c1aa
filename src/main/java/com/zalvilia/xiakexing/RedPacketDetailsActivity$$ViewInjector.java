/*
 * Binds RedPacketDetailsActivity's layout views into its fields through ButterKnife's Finder. Only
 * the back icon gets a listener, which forwards the click to the activity's onClick. The activity
 * calls inject right after setContentView. findRequiredView fails when an id is absent from that
 * layout. reset sets all seven bound fields back to null.
 */
package com.zalvilia.xiakexing;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

public class RedPacketDetailsActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final RedPacketDetailsActivity target, Object source) {
    View view;
    // The listener captures the final target, so the click reaches the same activity that was
    // injected.
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    target.logo = (ImageView) finder.findRequiredView(source, R.id.logo, "field 'logo'");
    target.name = (TextView) finder.findRequiredView(source, R.id.name, "field 'name'");
    target.textView6 = (TextView) finder.findRequiredView(source, R.id.textView6, "field 'textView6'");
    target.mouney = (TextView) finder.findRequiredView(source, R.id.mouney, "field 'mouney'");
    target.textView8 = (TextView) finder.findRequiredView(source, R.id.textView8, "field 'textView8'");
    target.activityRedPacketDetails = (RelativeLayout) finder.findRequiredView(source, R.id.activity_red_packet_details, "field 'activityRedPacketDetails'");
  }

  /**
   * Clears the same seven fields inject assigns and leaves the back icon's listener in place.
   */
  public static void reset(RedPacketDetailsActivity target) {
    target.back = null;
    target.logo = null;
    target.name = null;
    target.textView6 = null;
    target.mouney = null;
    target.textView8 = null;
    target.activityRedPacketDetails = null;
  }
}
