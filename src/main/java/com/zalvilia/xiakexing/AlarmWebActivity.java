package com.zalvilia.xiakexing;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalvilia.xiakexing.common.IURL;
import com.zalvilia.xiakexing.main.BaseActivity;

/**
 * @Describe:紧急报警须知，同意后返回 999，首页据此进入取证列表
 */
public class AlarmWebActivity extends BaseActivity {

    private ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTiteActionBars();
        setContentView(R.layout.activity_alarm_web);
        WebView webView = (WebView) findViewById(R.id.webView);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        ((TextView) findViewById(R.id.tv_title)).setText("紧急报警须知");
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.btn_agree).setOnClickListener(this);
        findViewById(R.id.btn_disagree).setOnClickListener(this);

        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                progressBar.setVisibility(View.GONE);
            }
        });
        webView.loadUrl(IURL.getInstance().liabilityurl());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_agree:
                //同意
                setResult(999);
                finish();
                break;
            case R.id.iv_back:
            case R.id.btn_disagree:
                finish();
                break;
        }
    }
}
