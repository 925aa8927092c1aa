/*
 * Binds the nine view fields of PresentPlanFragment to views looked up by resource id in the given
 * source, and routes clicks on the two tab layouts to the fragment's onViewClicked. inject must
 * run once the fragment's layout exists, and reset clears the same fields again when the view is
 * torn down.
 */
package com.zalvilia.xiakexing.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalvilia.xiakexing.R;

public class PresentPlanFragment$$ViewInjector {
  /**
   * Each lookup goes through findRequiredView, whose description string names the field, and the
   * method where one is bound, for the error raised when the id is missing from the layout. The
   * result is cast to the field's declared type, so a layout that uses a different widget class
   * for an id fails here with a ClassCastException.
   */
  public static void inject(ButterKnife.Finder finder, final PresentPlanFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = (RecyclerView) view;
    view = finder.findRequiredView(source, R.id.swipe_refresh, "field 'swipeRefresh'");
    target.swipeRefresh = (SwipeRefreshLayout) view;
    view = finder.findRequiredView(source, R.id.exposure_text, "field 'exposureText'");
    target.exposureText = (TextView) view;
    view = finder.findRequiredView(source, R.id.positive_text, "field 'positiveText'");
    target.positiveText = (TextView) view;
    view = finder.findRequiredView(source, R.id.title_layout, "field 'titleLayout'");
    target.titleLayout = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.urgency_l1, "field 'urgencyL1'");
    target.urgencyL1 = (TextView) view;
    view = finder.findRequiredView(source, R.id.exposure_layout, "field 'exposureLayout' and method 'onViewClicked'");
    target.exposureLayout = (RelativeLayout) view;
    // exposure_layout and positive_layout share the one onViewClicked handler, which branches on
    // the clicked view's id to tell the tabs apart.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.urgency_l2, "field 'urgencyL2'");
    target.urgencyL2 = (TextView) view;
    view = finder.findRequiredView(source, R.id.positive_layout, "field 'positiveLayout' and method 'onViewClicked'");
    target.positiveLayout = (RelativeLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
  }

  /**
   * Nulls exactly the fields that inject assigned; the click listeners set in inject are not
   * removed from the views.
   */
  public static void reset(PresentPlanFragment target) {
    target.recyclerView = null;
    target.swipeRefresh = null;
    target.exposureText = null;
    target.positiveText = null;
    target.titleLayout = null;
    target.urgencyL1 = null;
    target.exposureLayout = null;
    target.urgencyL2 = null;
    target.positiveLayout = null;
  }
}
