/*
 * Binds the five views of FeedbackFragment's layout to its fields, and later clears them. inject
 * looks up each id through the ButterKnife finder and casts the result to the field's type, and
 * reset sets the same five fields back to null. The fragment calls inject from onCreateView and
 * reset from onDestroyView, so these fields hold views only between those two calls.
 */
package com.zalvilia.xiakexing.fragment;

import com.zalvilia.xiakexing.R;

public class FeedbackFragment$$ViewInjector {
  /**
   * The third argument gives the finder the field's name for its report if the id is not found in
   * source.
   */
  public static void inject(butterknife.ButterKnife.Finder finder, final com.zalvilia.xiakexing.fragment.FeedbackFragment target, Object source) {
    target.recyclerView = ((android.support.v7.widget.RecyclerView) finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'"));
    target.swipeRefresh = ((android.support.v4.widget.SwipeRefreshLayout) finder.findRequiredView(source, R.id.swipe_refresh, "field 'swipeRefresh'"));
    target.exposureText = ((android.widget.TextView) finder.findRequiredView(source, R.id.exposure_text, "field 'exposureText'"));
    target.positiveText = ((android.widget.TextView) finder.findRequiredView(source, R.id.positive_text, "field 'positiveText'"));
    target.titleLayout = ((android.widget.LinearLayout) finder.findRequiredView(source, R.id.title_layout, "field 'titleLayout'"));
  }

  public static void reset(com.zalvilia.xiakexing.fragment.FeedbackFragment target) {
    target.recyclerView = null;
    target.swipeRefresh = null;
    target.exposureText = null;
    target.positiveText = null;
    target.titleLayout = null;
  }
}
