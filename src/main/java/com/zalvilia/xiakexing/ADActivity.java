package com.zalvilia.xiakexing;

import android.os.Bundle;

/**
 * @Describe:广告页面，打开启动页和首页 banner 的广告链接（extra adUrl），页面同首页banner内容
 */
public class ADActivity extends MainBannerActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getIntent().putExtra("adv_url", getIntent().getStringExtra("adUrl"));
        getIntent().putExtra("adv_name", "广告详情");
        super.onCreate(savedInstanceState);
    }
}
