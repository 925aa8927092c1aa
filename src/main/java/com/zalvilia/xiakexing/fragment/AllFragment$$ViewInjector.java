/*
 * Binds AllFragment's ListView and SpringView from the source by resource id, where
 * findRequiredView fails if a view is absent. reset sets both back to null, so the fragment keeps
 * no reference to a destroyed view hierarchy.
 */
package com.zalvilia.xiakexing.fragment;

import android.widget.ListView;

import butterknife.ButterKnife;

import com.zalvilia.xiakexing.R;
import com.zalvilia.xiakexing.view.Refreshload.SpringView;

public class AllFragment$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final com.zalvilia.xiakexing.fragment.AllFragment target, Object source) {
        target.mGridView = (ListView) finder.findRequiredView(source, R.id.majorshare_gv, "field 'mGridView'");
        target.mSpringView = (SpringView) finder.findRequiredView(source, R.id.lvGroup, "field 'mSpringView'");
    }

    public static void reset(com.zalvilia.xiakexing.fragment.AllFragment target) {
        target.mGridView = null;
        target.mSpringView = null;
    }
}
