/*
 * Binds the Banner view with id id_banner from the given source into SplashActivity.banner through
 * the ButterKnife finder, and reset sets that field back to null.
 */
package com.zalvilia.xiakexing.main;

import butterknife.ButterKnife;

import com.zalvilia.xiakexing.R;
import com.youth.banner.Banner;

public class SplashActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final SplashActivity target, Object source) {
    target.banner = (Banner) finder.findRequiredView(source, R.id.id_banner, "field 'banner'");
  }

  public static void reset(SplashActivity target) {
    target.banner = null;
  }
}
