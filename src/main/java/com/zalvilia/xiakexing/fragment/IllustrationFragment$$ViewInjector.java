/*
 * Binds IllustrationFragment's single list view to its listview field on inject, and sets the
 * field back to null on reset; the fragment calls these from onCreateView and onDestroyView.
 */
package com.zalvilia.xiakexing.fragment;

import com.zalvilia.xiakexing.R;

public class IllustrationFragment$$ViewInjector {
  public static void inject(butterknife.ButterKnife.Finder finder, final com.zalvilia.xiakexing.fragment.IllustrationFragment target, Object source) {
    target.listview = ((android.widget.ListView) finder.findRequiredView(source, R.id.listview, "field 'listview'"));
  }

  public static void reset(com.zalvilia.xiakexing.fragment.IllustrationFragment target) {
    target.listview = null;
  }
}
