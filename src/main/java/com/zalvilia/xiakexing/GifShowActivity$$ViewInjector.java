/*
 * Binds GifShowActivity's GIF view and its tap-to-close layout by id, with no click listeners;
 * reset clears both fields again.
 */
package com.zalvilia.xiakexing;

import android.widget.LinearLayout;

import butterknife.ButterKnife;

import pl.droidsonroids.gif.GifImageView;

public class GifShowActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, GifShowActivity gifShowActivity, Object source) {
        // The cast requires the layout to hold a GifImageView under this id.
        gifShowActivity.myGridView = (GifImageView) finder.findRequiredView(source, R.id.my_gridView, "field 'myGridView'");
        gifShowActivity.finishLayout = (LinearLayout) finder.findRequiredView(source, R.id.finish_layout, "field 'finishLayout'");
    }

    public static void reset(GifShowActivity gifShowActivity) {
        gifShowActivity.myGridView = null;
        gifShowActivity.finishLayout = null;
    }
}
