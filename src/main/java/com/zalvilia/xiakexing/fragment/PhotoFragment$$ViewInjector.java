/*
 * Generated binder for PhotoFragment: inject stores the required list view and SpringView found in
 * the source into the target's fields, and reset sets both fields back to null.
 */
package com.zalvilia.xiakexing.fragment;

import android.widget.ListView;

import butterknife.ButterKnife;

import com.zalvilia.xiakexing.R;
import com.zalvilia.xiakexing.view.Refreshload.SpringView;

public class PhotoFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.zalvilia.xiakexing.fragment.PhotoFragment target, Object source) {
    target.majorshareGv = (ListView) finder.findRequiredView(source, R.id.majorshare_gv, "field 'majorshareGv'");
    target.lvGroup = (SpringView) finder.findRequiredView(source, R.id.lvGroup, "field 'lvGroup'");
  }

  public static void reset(com.zalvilia.xiakexing.fragment.PhotoFragment target) {
    target.majorshareGv = null;
    target.lvGroup = null;
  }
}
