package com.zalvilia.xiakexing;

import android.os.Bundle;

import com.zalvilia.xiakexing.common.IURL;

/**
 * @Describe:使用说明（后台的一篇文章，IURL.useGuideUrl），页面同首页banner内容
 */
public class UserGuideActivity extends MainBannerActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getIntent().putExtra("adv_url", IURL.getInstance().useGuideUrl());
        getIntent().putExtra("adv_name", "使用说明");
        super.onCreate(savedInstanceState);
    }
}
