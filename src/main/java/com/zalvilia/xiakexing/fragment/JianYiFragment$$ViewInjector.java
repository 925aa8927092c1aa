/*
 * Connects JianYiFragment's view fields and click handling to its inflated layout. inject looks up
 * five views by id, casts them into the target's fields, and sets listeners on both text tabs that
 * call back into the fragment's onViewClicked. reset clears the same fields afterwards.
 */
package com.zalvilia.xiakexing.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalvilia.xiakexing.R;

public class JianYiFragment$$ViewInjector
{
  public static void inject(final ButterKnife.Finder finder, final JianYiFragment target, Object source)
  {
    View view;
    // findRequiredView uses the quoted description in the error it raises when the id is not in
    // the layout, so a missing view fails here rather than later as a null field.
    view = finder.findRequiredView(source, R.id.exposure_text, "field 'exposureText' and method 'onViewClicked'");

    target.exposureText = (TextView) view;
    // Both tabs share one onViewClicked, which tells them apart by view id.
    view.setOnClickListener(new View.OnClickListener()
    {
      public void onClick(View clicked)
      {
        target.onViewClicked(clicked);
      }

    });
    view = finder.findRequiredView(source, R.id.positive_text, "field 'positiveText' and method 'onViewClicked'");

    target.positiveText = (TextView) view;
    view.setOnClickListener(new View.OnClickListener()
    {
      public void onClick(View clicked)
      {
        target.onViewClicked(clicked);
      }

    });

    target.titleLayout = (LinearLayout) finder.findRequiredView(source, R.id.title_layout, "field 'titleLayout'");
    target.listItem = (ListView) finder.findRequiredView(source, R.id.list_item, "field 'listItem'");
    target.swipeRefresh = (SwipeRefreshLayout) finder.findRequiredView(source, R.id.swipe_refresh, "field 'swipeRefresh'");


  }


  /**
   * Nulls every field that inject set, so the fragment holds no views after its view is destroyed.
   */
  public static void reset(JianYiFragment target)
  {

    target.exposureText = null;
    target.positiveText = null;
    target.titleLayout = null;
    target.listItem = null;
    target.swipeRefresh = null;

  }


}
