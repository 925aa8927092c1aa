/*
 * Binds TakePictureFragment's three banner views by id through the Butter Knife finder, which
 * fails with the quoted field description if one is missing. reset nulls them again.
 */
package com.zalvilia.xiakexing.fragment;

import butterknife.ButterKnife;

import com.zalvilia.xiakexing.R;
import com.zalvilia.xiakexing.widget.BannerLayout;

public class TakePictureFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, TakePictureFragment target, Object source) {
    target.bannerOne = (BannerLayout) finder.findRequiredView(source, R.id.banner_one, "field 'bannerOne'");
    target.bannerTwo = (BannerLayout) finder.findRequiredView(source, R.id.banner_two, "field 'bannerTwo'");
    target.bannerThree = (BannerLayout) finder.findRequiredView(source, R.id.banner_three, "field 'bannerThree'");
  }

  public static void reset(TakePictureFragment target) {
    target.bannerOne = null;
    target.bannerTwo = null;
    target.bannerThree = null;
  }
}
