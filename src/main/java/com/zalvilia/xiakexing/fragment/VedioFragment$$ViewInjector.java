/*
 * Copies the two views of a VedioFragment out of its inflated layout into the fragment's fields,
 * and reset sets both fields back to null.
 */
package com.zalvilia.xiakexing.fragment;

import android.widget.ListView;

import butterknife.ButterKnife;

import com.zalvilia.xiakexing.R;
import com.zalvilia.xiakexing.view.Refreshload.SpringView;

public class VedioFragment$$ViewInjector
{
  public static void inject(ButterKnife.Finder finder, VedioFragment fragment, Object source)
  {
    fragment.mGridView = ((ListView)finder.findRequiredView(source, R.id.majorshare_gv, "field 'mGridView'"));
    fragment.mSpringView = ((SpringView)finder.findRequiredView(source, R.id.lvGroup, "field 'mSpringView'"));
  }

  public static void reset(VedioFragment fragment)
  {
    fragment.mGridView = null;
    fragment.mSpringView = null;
  }
}
