/*
 * Generated binder for NoValueFragment: inject looks up each required view id in the source, casts
 * it and stores it in the target's field, and reset nulls both fields when the fragment's view is
 * torn down.
 */
package com.zalvilia.xiakexing.fragment;

import android.widget.ListView;

import butterknife.ButterKnife;

import com.zalvilia.xiakexing.R;
import com.zalvilia.xiakexing.view.Refreshload.SpringView;

public class NoValueFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.zalvilia.xiakexing.fragment.NoValueFragment target, Object source) {
    target.mGridView = (ListView) finder.findRequiredView(source, R.id.majorshare_gv, "field 'mGridView'");
    // The SpringView field is bound to the view with id lvGroup, while the list uses
    // majorshare_gv.
    target.mSpringView = (SpringView) finder.findRequiredView(source, R.id.lvGroup, "field 'mSpringView'");
  }

  public static void reset(com.zalvilia.xiakexing.fragment.NoValueFragment target) {
    target.mGridView = null;
    target.mSpringView = null;
  }
}
