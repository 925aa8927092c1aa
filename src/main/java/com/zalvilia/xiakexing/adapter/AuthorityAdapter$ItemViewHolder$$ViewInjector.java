/*
 * Binds an authority row's three views into its ItemViewHolder by resource id, and reset sets
 * those fields back to null.
 */
package com.zalvilia.xiakexing.adapter;

import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalvilia.xiakexing.R;
import com.zalvilia.xiakexing.RoundedImage.RoundedImageView;

public class AuthorityAdapter$ItemViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final AuthorityAdapter.ItemViewHolder target, Object source) {
    // findRequiredView throws when the id is missing from the row, and the message carries the
    // field description given here.
    target.authContent = (TextView) finder.findRequiredView(source, R.id.auth_content, "field 'authContent'");
    target.authAddTime = (TextView) finder.findRequiredView(source, R.id.auth_add_time, "field 'authAddTime'");
    target.image = (RoundedImageView) finder.findRequiredView(source, R.id.image, "field 'image'");
  }

  public static void reset(AuthorityAdapter.ItemViewHolder target) {
    target.authContent = null;
    target.authAddTime = null;
    target.image = null;
  }
}
