/*
 * Binds the complaints screen's nineteen views to ComplaintsActivity. inject looks up each id
 * through the ButterKnife Finder, casts it to the field's widget type and stores it on the target.
 * For ten clickable views it also adds a listener that hands the clicked View to the single
 * target.onClick(View). reset sets the same nineteen fields back to null. inject must run after
 * the layout is set, because every lookup is required.
 */
package com.zalvilia.xiakexing.me;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalvilia.xiakexing.R;

public class ComplaintsActivity$$ViewInjector {
  /**
   * target is final so the anonymous listeners below can capture it; source is what the Finder
   * searches, which is the activity itself when this is reached through ButterKnife.inject(this).
   */
  public static void inject(ButterKnife.Finder finder, final com.zalvilia.xiakexing.me.ComplaintsActivity target, Object source) {
    // view is reused for each id that gets both a field and a listener, so the listener goes on
    // the same object that was just stored in the field.
    View view;
    // findRequiredView fails with the quoted description if the layout lacks the id, so a missing
    // view shows up at inject time rather than as a null later on.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = (ImageView) view;
    // Every listener forwards the View itself, so onClick tells the ten click sources apart by
    // view.getId().
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // Fields with no click binding are assigned in one step; the cast fails if the layout declares
    // a different widget type for the id.
    target.tvTitle = (TextView) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.titleRoot = (LinearLayout) finder.findRequiredView(source, R.id.title_root, "field 'titleRoot'");
    view = finder.findRequiredView(source, R.id.tv_all, "field 'tvAll' and method 'onClick'");
    target.tvAll = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_check, "field 'tvCheck' and method 'onClick'");
    target.tvCheck = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_value, "field 'tvValue' and method 'onClick'");
    target.tvValue = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_novalue, "field 'tvNovalue' and method 'onClick'");
    target.tvNovalue = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    target.myOrderTab = (LinearLayout) finder.findRequiredView(source, R.id.my_order_tab, "field 'myOrderTab'");
    // Fragments are added to this container through R.id.frag_content by the fragment manager, not
    // through this stored reference.
    target.fragContent = (FrameLayout) finder.findRequiredView(source, R.id.frag_content, "field 'fragContent'");
    // The five layout rows are the second set of tab controls; each gets the same forwarding
    // listener as the text tabs.
    view = finder.findRequiredView(source, R.id.id_layout_layout1, "field 'layout1' and method 'onClick'");
    target.layout1 = (LinearLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.id_layout_layout2, "field 'layout2' and method 'onClick'");
    target.layout2 = (LinearLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.id_layout_layout3, "field 'layout3' and method 'onClick'");
    target.layout3 = (LinearLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.id_layout_layout4, "field 'layout4' and method 'onClick'");
    target.layout4 = (LinearLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.id_layout_layout5, "field 'layout5' and method 'onClick'");
    target.layout5 = (LinearLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // The indicator images get no listener; showFragments sets exactly one of them VISIBLE and the
    // other four GONE.
    target.iv1 = (ImageView) finder.findRequiredView(source, R.id.id_iv1, "field 'iv1'");
    target.iv2 = (ImageView) finder.findRequiredView(source, R.id.id_iv2, "field 'iv2'");
    target.iv3 = (ImageView) finder.findRequiredView(source, R.id.id_iv3, "field 'iv3'");
    target.iv4 = (ImageView) finder.findRequiredView(source, R.id.id_iv4, "field 'iv4'");
    target.iv5 = (ImageView) finder.findRequiredView(source, R.id.id_iv5, "field 'iv5'");
  }

  /**
   * Clears every field that inject set, so the activity no longer holds references to its views;
   * the listeners stay attached to the views themselves.
   */
  public static void reset(com.zalvilia.xiakexing.me.ComplaintsActivity target) {
    target.ivBack = null;
    target.tvTitle = null;
    target.titleRoot = null;
    target.tvAll = null;
    target.tvCheck = null;
    target.tvValue = null;
    target.tvNovalue = null;
    target.myOrderTab = null;
    target.fragContent = null;
    target.layout1 = null;
    target.layout2 = null;
    target.layout3 = null;
    target.layout4 = null;
    target.layout5 = null;
    target.iv1 = null;
    target.iv2 = null;
    target.iv3 = null;
    target.iv4 = null;
    target.iv5 = null;
  }
}
