/*
 * Binds CaptureActivity's back and save buttons and its root layout. Clicks on both buttons go to
 * the single onClick(View), which receives the view that was clicked.
 */
package com.zalvilia.xiakexing.main;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.zalvilia.xiakexing.R;

public class CaptureActivity$$ViewInjector
{
  public static void inject(ButterKnife.Finder finder, final CaptureActivity target, Object source)
  {
    View view = finder.findRequiredView(source, R.id.bt_back, "field 'btBack' and method 'onClick'");
    target.btBack = ((Button)view);
    view.setOnClickListener(new View.OnClickListener()
    {
      public void onClick(View clicked)
      {
        target.onClick(clicked);
      }
    });
    // The same local is reused for the second button; each listener captures target, not view, so
    // the reuse does not mix up the two listeners.
    view = finder.findRequiredView(source, R.id.bt_save, "field 'btSave' and method 'onClick'");
    target.btSave = ((Button)view);
    view.setOnClickListener(new View.OnClickListener()
    {
      public void onClick(View clicked)
      {
        target.onClick(clicked);
      }
    });
    target.activityCapture = ((RelativeLayout)finder.findRequiredView(source, R.id.activity_capture, "field 'activityCapture'"));
  }

  /**
   * Sets the three bound fields back to null; the click listeners already set on the views are
   * left in place.
   */
  public static void reset(CaptureActivity target)
  {
    target.btBack = null;
    target.btSave = null;
    target.activityCapture = null;
  }
}
