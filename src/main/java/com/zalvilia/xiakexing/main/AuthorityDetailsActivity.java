/*
 * Displays a notice page in a WebView and lets the user share a link to it. onCreate reads the
 * intent extras and picks a title. It builds the page URL from the host, the notice id, the
 * channel string and, for urgent notices, the stored uid, then loads it and calls readMsg to
 * report the notice as read. The share icon opens a ShareDialog whose clicks go to shareListener,
 * which sends a web link through ShareAction, and umShareListener reports the outcome. The back
 * key steps back through WebView history before leaving the screen.
 */
package com.zalvilia.xiakexing.main;

import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.zalvilia.xiakexing.R;
import com.zalvilia.xiakexing.common.Constant;
import com.zalvilia.xiakexing.common.IURL;
import com.zalvilia.xiakexing.common.L;
import com.zalvilia.xiakexing.common.MyCallback;
import com.zalvilia.xiakexing.dilaog.ShareDialog;
import com.zalvilia.xiakexing.utils.SPUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 权威详情,提示详情
 */
public class AuthorityDetailsActivity extends BaseActivity {
    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.progressBar)
    ProgressBar progressBar;
    @InjectView(R.id.webView)
    WebView webView;
    @InjectView(R.id.activity_authority_details)
    LinearLayout activityAuthorityDetails;
    @InjectView(R.id.iv_back)
    ImageView ivBack;
     @InjectView(R.id.id_iv_share)
     ImageView share;
    @InjectView(R.id.id_iv_know)
    TextView knowBtn;

    /**
     * Notice id taken from the "param2" extra. It is used in the page URL, in the read-message
     * request and in the shared link.
     */
    private String padid;
    /**
     * Created anew on each tap of the share icon. It is set before shareListener can run, since
     * that listener is only handed to this dialog.
     */
    private ShareDialog shareDialog;
    /**
     * Taken from the "info_name" extra and used only as the title of the shared link.
     */
    private String title;
    private String shareUrl = "";
    // 主机名可由系统属性指定，默认为原地址
    private static final String HOST = System.getProperty("xiakexing.host.demo", "api.demo-site.example");

    /**
     * Kept as a field so onPageFinished can check and restore image loading.
     */
    private WebSettings settings;
    private String loadUrl;
    /**
     * Holds the page address until readMsg overwrites it with the read-message request address;
     * the WebView has already started loading the page by then.
     */
    private String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTiteActionBars();
        setContentView(R.layout.activity_authority_details);
        ButterKnife.inject(this);

        padid = getIntent().getStringExtra("param2");
        title = getIntent().getStringExtra("info_name");
        L.i("padid=" + padid);
        boolean key = getIntent().getBooleanExtra("param1", false);
        L.i("loadUrl=" + loadUrl);
        String pianlie = Constant.getVersionTypeString(this);
        // Title and URL are chosen in two steps. param1 picks between the urgent form, which adds
        // the uid from SPUtils (an empty string when none is stored), and the plain form. param3,
        // checked afterwards, overrides both: for example, param1 true with param3 true ends with
        // the title 小侠提示 and a URL without uid.
        if (key) {
            tvTitle.setText("紧急详情");
            String uid=SPUtils.get(this,"uid","").toString();
            url= "http://" + HOST + "/index.php/mobile/notice?id=" + padid+"&uid="+uid+ "&pindao="+ pianlie;
        } else {
            tvTitle.setText("权威详情");
            url = "http://" + HOST + "/index.php/mobile/notice?id=" + padid+"&pindao="+ pianlie;
        }
        boolean knowThing = getIntent().getBooleanExtra("param3", false);
        if (knowThing) {
            tvTitle.setText("小侠提示");
            url="http://" + HOST + "/index.php/mobile/notice?id=" + padid+"&pindao="+ pianlie;
        }

        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link clicks inside this WebView instead of handing them to
        // an outside browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(url);
        // shareUrl is copied before readMsg runs, so it keeps the page address rather than the
        // request address.
        shareUrl=url;
        share.setOnClickListener(listener);

        readMsg();
    }

    /**
     * 已读消息
     */
    public void readMsg() {
        MyCallback.Myback back = new MyCallback.Myback() {
            @Override
            public void execute(final JSONObject object) {
                // The response is only logged and its code compared. A null response is skipped,
                // and a missing errcode makes get throw JSONException, which is printed and
                // dropped.
                L.i("readMsg="+object);
                if (object!=null){
                    try {
                        String code = object.get("errcode").toString();
                        if (code.equals("200")) {
                          //消息已读成功
                    }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            }
        };
        // The stored auth_token, or an empty string when none is saved, is combined with padid to
        // build the request URL.
        String token = SPUtils.get(this,"auth_token","").toString();
        url = IURL.getInstance().readMsg(token,padid);
        IURL.getInstance().GetData(this, url, new MyCallback(this, back, false));
    }

    //初始化布局
    private void initView(String url) {
        // Sets up the WebView for full-width pages without zoom controls, with DOM storage and
        // caching, and installs the clients that drive progressBar. The string argument goes to
        // loadDataWithBaseURL, so it is rendered as HTML markup with no base URL rather than
        // fetched.
        settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);//设置支持javascript脚本
        settings.setJavaScriptCanOpenWindowsAutomatically(true);//设置允许js弹出窗口
        settings.setSupportZoom(false);//设置不支持缩放
        settings.setBuiltInZoomControls(false);//设置不显示缩放按钮
        settings.setDisplayZoomControls(false);//设置不显示缩放按钮
        //开启图片渲染
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // 硬件加速
            webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            settings.setLoadsImagesAutomatically(true);  //开启自动加载图片
        } else {
            // Below KitKat, rendering uses a software layer and images start switched off so the
            // text lays out first; onPageFinished switches them back on.
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            settings.setLoadsImagesAutomatically(false);
        }
        settings.setUseWideViewPort(true);//设置此属性，可任意比例缩放。
        settings.setLoadWithOverviewMode(true);// 缩放至屏幕的大小
        settings.setDomStorageEnabled(true);//开启dom
        settings.setSaveFormData(true); //启动保存表格数据
        settings.setSupportMultipleWindows(false); //多窗口
        settings.setAppCacheEnabled(true);  //启用应用缓存
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);  //设置缓存模式

        //设置滚动条是否覆盖网页内容
        webView.setHorizontalScrollbarOverlay(true);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.requestFocus();  //确保控件的焦点
        webView.loadDataWithBaseURL(null,url,"text/html","utf-8",null);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadDataWithBaseURL(null,url,"text/html","utf-8",null);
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
                // Drops the layer type once the page is drawn, ending the hardware or software
                // layer that was chosen for loading.
                webView.setLayerType(WebView.LAYER_TYPE_NONE, null);
                progressBar.setVisibility(View.GONE);
                // Only the pre-KitKat branch leaves image loading off, so this is where those
                // pages get their images.
                if (!settings.getLoadsImagesAutomatically()) {
                    settings.setLoadsImagesAutomatically(true);
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                progressBar.setVisibility(View.GONE);
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the bar hides. Below that, the bar is shown again if a finished page hid
                // it, and the value is set; for example, 40 sets the bar's progress to 40.
                if (newProgress >= 100) { //加载完成
                    progressBar.setVisibility(View.GONE);
                } else { //加载中
                    if (progressBar.getVisibility() == View.GONE)
                        progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }
        });
    }

    /**
     * Builds a fresh ShareDialog on each tap of the share icon and hands it shareListener, which
     * handles the dialog's share-row ids.
     */
    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            shareDialog = new ShareDialog(AuthorityDetailsActivity.this, R.style.Dialog, shareListener);
            shareDialog.create();
            shareDialog.show();
        }
    };

    View.OnClickListener shareListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // The link, its title and its thumbnail are built on every click, including for ids
            // that match neither case.
            UMImage image = new UMImage(AuthorityDetailsActivity.this, R.drawable.about_personal);
            UMWeb web = new UMWeb("http://demo-site.example/see.html?qita=12&id="+padid+"&leixin=kn_notice");
            web.setTitle(title);//标题
            web.setDescription("");//描述
            web.setThumb(image);  //缩略图
            switch (v.getId()) {
                // Each branch dismisses the dialog first and then shares the same UMWeb. The QQ
                // row targets QZONE and the WX row targets WEIXIN_CIRCLE.
                case R.id.id_layout_share_qq:
                    shareDialog.dismiss();
                    new ShareAction(AuthorityDetailsActivity.this)
                            .withMedia(web)
                            .setPlatform(SHARE_MEDIA.QZONE)
                            .setCallback(umShareListener)
                            .share();
                    break;
                case R.id.id_layout_share_wx:
                    shareDialog.dismiss();
                    new ShareAction(AuthorityDetailsActivity.this)
                            .withMedia(web)
                            .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                            .setCallback(umShareListener)
                            .share();
                    break;
            }
        }
    };

    /**
     * Reports the share outcome as a long toast: "完成" on success, or "失败" followed by the
     * throwable's message on error. Start only logs, and cancel does nothing.
     */
    UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
            Log.i("TAG", "TAG");
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(AuthorityDetailsActivity.this, "完成", Toast.LENGTH_LONG).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(AuthorityDetailsActivity.this, "失败" + t.getMessage(), Toast.LENGTH_LONG).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
        }
    };

    /**
     * 设置webview可以使用back键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first walks the WebView's history one page at a time and consumes the key. The
        // superclass handling runs only when no history is left.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @OnClick(R.id.iv_back)
    public void onClick() {
        finish();
    }
}
