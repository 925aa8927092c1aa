/*
 * Binds MainBannerActivity's WebView, progress bar, back icon and title by id. Only the back icon
 * gets a listener, which forwards to the activity's onClick. reset clears all four fields.
 */
package com.zalvilia.xiakexing;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

public class MainBannerActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final MainBannerActivity target, Object source) {
        View view;
        // webView and progressBar must be bound before onCreate configures the WebView, since
        // initView and the page callbacks use both fields directly.
        target.webView = (WebView) finder.findRequiredView(source, R.id.webView, "field 'webView'");
        target.progressBar = (ProgressBar) finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
        view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
        target.ivBack = (ImageView) view;
        view.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View p1)
            {
                // The listener passes the back icon itself, so onClick sees R.id.iv_back.
                target.onClick(p1);
            }
        });
        target.tvTitle = (TextView) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    }

    public static void reset(MainBannerActivity mainBannerActivity) {
        mainBannerActivity.webView = null;
        mainBannerActivity.progressBar = null;
        mainBannerActivity.ivBack = null;
        mainBannerActivity.tvTitle = null;
    }
}
