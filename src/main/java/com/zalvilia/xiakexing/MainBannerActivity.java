/*
 * Shows banner content in a WebView. onCreate takes the page URL and title from the intent, and
 * initView configures the WebView, starts loading and installs the clients that drive progressBar.
 * myWebViewClient keeps every link inside this WebView, the back key walks its history before
 * leaving, and the back icon closes the screen.
 */
package com.zalvilia.xiakexing;

import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.zalvilia.xiakexing.main.BaseActivity;

/**
 * @Describe:首页banner内容
 */

public class MainBannerActivity extends BaseActivity {

    @InjectView(R.id.webView)
    WebView webView;
    @InjectView(R.id.progressBar)
    ProgressBar progressBar;
    @InjectView(R.id.iv_back)
    ImageView ivBack;
    @InjectView(R.id.tv_title)
    TextView tvTitle;

    /**
     * The initial "" is replaced in onCreate by the adv_url extra, which may be null; hence the
     * null test there.
     */
    private String loadurl = "";
    private String loadtitle;
    /**
     * Set only by initView; the myWebViewClient callbacks read it, and they are installed only
     * inside initView, so they never see it unset.
     */
    private WebSettings settings;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTiteActionBars();
        setContentView(R.layout.activity_main_banner);
        ButterKnife.inject(this);
        loadurl = getIntent().getStringExtra("adv_url");
        loadtitle = getIntent().getStringExtra("adv_name");
        tvTitle.setText(loadtitle);
        // Without a URL, initView is skipped: the WebView stays blank and unconfigured, with no
        // clients attached.
        if (loadurl != null && !loadurl.isEmpty()) {
            initView(loadurl);
        }
    }


    private void initView(String loadurl) {
        settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true); // 允许js自动打开窗口
        settings.setSupportZoom(true); // 是否可以缩放，默认true
        settings.setBuiltInZoomControls(true); // 是否使用内置缩放，默认false
        settings.setDisplayZoomControls(false); // 隐藏屏幕上的缩放按钮
        // On KitKat and later, images load at once on a hardware layer. On older releases the view
        // uses a software layer, and image loading stays off until onPageFinished turns it on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            settings.setLoadsImagesAutomatically(true);
        } else {
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            settings.setLoadsImagesAutomatically(false);
        }

        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);// 缩放至屏幕的大小
        settings.setDomStorageEnabled(true); // 开启 DOM storage API 功能
        settings.setSaveFormData(true); // 保存表单数据
        settings.setSupportMultipleWindows(false); // 多窗口
        settings.setAppCacheEnabled(true); //H5  开启 Application Caches 功能
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webView.setHorizontalScrollbarOverlay(true); //重叠显示水平滚动条
        webView.setHorizontalScrollBarEnabled(false); //隐藏水平滚动条
        webView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY); //滚动条覆盖在内容区域内

        webView.requestFocus();
        webView.loadUrl(loadurl);
        //设置Web视图
        webView.setWebViewClient(new myWebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                // Progress runs from 0 to 100: a call with 40 shows the bar if it was gone and
                // sets it to 40, while 100 hides it.
                if (progress >= 100) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    if (progressBar.getVisibility() == View.GONE)
                        progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(progress);
                }
                super.onProgressChanged(view, progress);
            }
        });
    }

    class myWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Once the page is done, the layer type chosen in initView is dropped; on older
            // releases image loading is enabled here, after the rest of the page has loaded.
            webView.setLayerType(View.LAYER_TYPE_NONE, null);
            progressBar.setVisibility(View.GONE);
            if (!settings.getLoadsImagesAutomatically()) {
                settings.setLoadsImagesAutomatically(true);
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            progressBar.setVisibility(View.GONE);
        }
    }

    //按键事件
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first steps through the WebView's history; only when there is nothing to go back to
        // does the key reach BaseActivity's handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @OnClick(R.id.iv_back)
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }

    }
}
