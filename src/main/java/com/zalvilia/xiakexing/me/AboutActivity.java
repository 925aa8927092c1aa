/*
 * Shows a static about page: it fills the title, a fixed description and a version label, and the
 * back arrow closes the screen. Views come from ButterKnife injection, which must run after
 * setContentView and before any field is used.
 */
package com.zalvilia.xiakexing.me;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.zalvilia.xiakexing.R;
import com.zalvilia.xiakexing.main.BaseActivity;

public class AboutActivity extends BaseActivity {

    @InjectView(R.id.iv_back)
    ImageView ivBack;
    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.title_root)
    LinearLayout titleRoot;
    @InjectView(R.id.version)
    TextView version;
    @InjectView(R.id.Text_About)
    TextView Text_About;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTiteActionBars();
        setContentView(R.layout.activity_my_capture);
        ButterKnife.inject(this);
        tvTitle.setText("关于");
        Text_About.setText("“侠客行随手拍”既能对违法停车的路边静态行为抓拍，又能对机动车实线变道、逆行、加塞、车窗抛物等十多类路面动态违法行为进行最便捷的抓拍；不但适用于各类城市，更可以覆盖到广大农村地区。是目前国内非常先进的一款交通管理群众参与APP。在湖南多地上线已久，取得了良好的口碑和社会效益。\n\n欢迎您当地公安交警部门及有此资源的朋友，与我们联系合作事宜。衷心期待早日为您所在地区的文明市县创建、交通管理全面提质贡献我们最优质的服务！\n\n联系邮箱：contact@mail.example\n\n");

        // This local shadows the TextView field of the same name, which is why the label below is
        // reached as this.version.
        String version = "";
        // If the package lookup throws NameNotFoundException, version stays empty and the label
        // reads just "版本：".
        try {
            version = getApplicationContext().getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        this.version.setText("版本：" + version);
    }

    @OnClick({R.id.iv_back})
    public void onClick() {
        finish();
    }

}
