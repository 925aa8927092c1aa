/*
 * Binds RedPacketFragment's view fields from a root view. inject looks up each required view by
 * id, casts it into the matching field, and routes clicks on separate_btn to target.onClick. reset
 * sets the same five fields back to null. The fields must stay non-private so this class can write
 * them.
 */
package com.zalvilia.xiakexing.dilaog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalvilia.xiakexing.R;

public class RedPacketFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final RedPacketFragment target, Object source) {
    // The field description passed to findRequiredView lets ButterKnife name the field in its
    // error when the id is missing from the layout.
    target.ivOpenBg = (ImageView) finder.findRequiredView(source, R.id.iv_open_bg, "field 'ivOpenBg'");
    target.name = (TextView) finder.findRequiredView(source, R.id.name, "field 'name'");
    target.countPeople = (TextView) finder.findRequiredView(source, R.id.count_people, "field 'countPeople'");
    target.goingOut = (TextView) finder.findRequiredView(source, R.id.going_out, "field 'goingOut'");
    View view;
    view = finder.findRequiredView(source, R.id.separate_btn, "field 'separateBtn' and method 'onClick'");
    target.separateBtn = (ImageView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View v
        ) {
          target.onClick(v);
        }
      });
  }

  /**
   * Drops the view references so the fragment holds none after its view is destroyed.
   */
  public static void reset(RedPacketFragment target) {
    target.ivOpenBg = null;
    target.name = null;
    target.countPeople = null;
    target.goingOut = null;
    target.separateBtn = null;
  }
}
