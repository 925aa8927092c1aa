/*
 * Binds the views of AuthorityDetailsActivity from its layout into the activity's fields and
 * routes clicks on the back icon to the activity's onClick. reset sets every bound field back to
 * null.
 */
package com.zalvilia.xiakexing.main;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalvilia.xiakexing.R;

public class AuthorityDetailsActivity$$ViewInjector
{
  public static void inject(ButterKnife.Finder finder, final AuthorityDetailsActivity target, Object source)
  {
    // Each findRequiredView call fails with the quoted field text when the id is absent from the
    // layout, so a renamed id shows up as an error at inject time rather than as a later null.
    target.tvTitle = ((TextView)finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"));
    target.progressBar = ((ProgressBar)finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'"));
    target.webView = ((WebView)finder.findRequiredView(source, R.id.webView, "field 'webView'"));
    target.activityAuthorityDetails = ((LinearLayout)finder.findRequiredView(source, R.id.activity_authority_details, "field 'activityAuthorityDetails'"));
    View view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = ((ImageView)view);
    // Clicks on the back icon go to the no-argument onClick, which finishes the activity. The
    // share icon is not wired here; it gets its listener in onCreate.
    view.setOnClickListener(new View.OnClickListener()
    {
      public void onClick(View clicked)
      {
        target.onClick();
      }
    });
    target.share = ((ImageView)finder.findRequiredView(source, R.id.id_iv_share, "field 'share'"));
    target.knowBtn = ((TextView)finder.findRequiredView(source, R.id.id_iv_know, "field 'knowBtn'"));
  }

  public static void reset(AuthorityDetailsActivity target)
  {
    target.tvTitle = null;
    target.progressBar = null;
    target.webView = null;
    target.activityAuthorityDetails = null;
    target.ivBack = null;
    target.share = null;
    target.knowBtn = null;
  }
}
