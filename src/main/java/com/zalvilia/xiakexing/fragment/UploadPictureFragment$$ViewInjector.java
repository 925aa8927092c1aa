/*
 * Binds the grid of UploadPictureFragment to the layout view with id fragment_myhead_gridview when
 * inject runs, and clears that field again in reset.
 */
package com.zalvilia.xiakexing.fragment;

import butterknife.ButterKnife;

import com.zalvilia.xiakexing.R;
import com.zalvilia.xiakexing.view.MyGridView;

public class UploadPictureFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final UploadPictureFragment target, Object source) {
    target.mGridView = (MyGridView) finder.findRequiredView(source, R.id.fragment_myhead_gridview, "field 'mGridView'");
  }

  public static void reset(UploadPictureFragment target) {
    target.mGridView = null;
  }
}
