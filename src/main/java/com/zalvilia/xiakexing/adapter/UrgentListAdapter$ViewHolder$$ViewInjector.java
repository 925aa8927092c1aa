/*
 * Connects UrgentListAdapter.ViewHolder's five fields to their views in a row layout and nulls
 * them again. inject looks up each id under source and casts it to the field's type; reset clears
 * the fields.
 */
package com.zalvilia.xiakexing.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalvilia.xiakexing.R;

public class UrgentListAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final UrgentListAdapter.ViewHolder target, Object source) {
    ButterKnife.Finder localfinder = finder;
    // findRequiredView throws, naming the quoted field, when the layout lacks this id.
    View view = localfinder.findRequiredView(source, R.id.image, "field 'image'");
    target.image = (ImageView)view;
    view = (TextView)localfinder.findRequiredView(source, R.id.title_text, "field 'titleText'");
    target.titleText = (TextView)view;
    view = (TextView)localfinder.findRequiredView(source, R.id.time_text, "field 'timeText'");
    target.timeText = (TextView)view;
    view = (TextView)localfinder.findRequiredView(source, R.id.value_text, "field 'valueText'");
    target.valueText = (TextView)view;
    view = (LinearLayout)localfinder.findRequiredView(source, R.id.back_layout, "field 'backLayout'");
    target.backLayout = (LinearLayout)view;
  }

  /**
   * Nulls all five fields set by inject.
   */
  public static void reset(UrgentListAdapter.ViewHolder target) {
    target.image = null;
    target.titleText = null;
    target.timeText = null;
    target.valueText = null;
    target.backLayout = null;
  }
}
