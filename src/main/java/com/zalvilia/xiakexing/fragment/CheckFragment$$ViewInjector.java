/*
 * Looks up CheckFragment's list and pull-to-refresh container by id in the given source and
 * assigns them to its fields. reset nulls both, which lets CheckFragment's callbacks detect
 * through their null checks that the view is gone.
 */
package com.zalvilia.xiakexing.fragment;

import android.widget.ListView;

import butterknife.ButterKnife;

import com.zalvilia.xiakexing.R;
import com.zalvilia.xiakexing.view.Refreshload.SpringView;

public class CheckFragment$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final com.zalvilia.xiakexing.fragment.CheckFragment target, Object source) {
        target.mGridView = (ListView) finder.findRequiredView(source, R.id.majorshare_gv, "field 'mGridView'");
        target.mSpringView = (SpringView) finder.findRequiredView(source, R.id.lvGroup, "field 'mSpringView'");
    }

    public static void reset(com.zalvilia.xiakexing.fragment.CheckFragment target) {
        target.mGridView = null;
        target.mSpringView = null;
    }
}
