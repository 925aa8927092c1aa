/*
 * Binds the list view and the SpringView pull container of ValueFragment by id. reset nulls both
 * fields, and the callbacks in ValueFragment check for that null after the view is gone.
 */
package com.zalvilia.xiakexing.fragment;

import android.widget.ListView;

import butterknife.ButterKnife;

import com.zalvilia.xiakexing.R;
import com.zalvilia.xiakexing.view.Refreshload.SpringView;

public class ValueFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ValueFragment target, Object source) {
    target.mGridView = (ListView) finder.findRequiredView(source, R.id.majorshare_gv, "field 'mGridView'");
    target.mSpringView = (SpringView) finder.findRequiredView(source, R.id.lvGroup, "field 'mSpringView'");
  }

  public static void reset(ValueFragment target) {
    target.mGridView = null;
    target.mSpringView = null;
  }
}
