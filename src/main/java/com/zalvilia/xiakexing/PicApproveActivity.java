/*
 * Real-name verification entry screen that receives the user's details as Intent extras and, when
 * the photo option is tapped, passes the same seven extras on to PictureActivity. The title bar's
 * back icon closes it. Fields are filled once in onCreate and only read afterwards in onClick.
 */
package com.zalvilia.xiakexing;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.zalvilia.xiakexing.main.BaseActivity;

public class PicApproveActivity extends BaseActivity {
    @InjectView(R.id.iv_back)
    ImageView ivBack;
    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.title_root)
    LinearLayout titleRoot;
    @InjectView(R.id.pic_layout)
    TextView picLayout;
    @InjectView(R.id.alipay_layout)
    TextView alipayLayout;
    /**
     * Holds the extras read in onCreate, unchanged, so they can be copied into the next Intent;
     * any extra that was absent stays null.
     */
    private String name;
    private String sexid;
    private String city;
    private String strcardTxt;
    private String strpayType;
    private String strpayAccount;
    private String stretCarnumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView has to run before ButterKnife.inject, or the injected ids would not be
        // found in the layout.
        super.onCreate(savedInstanceState);
        setTiteActionBars();
        setContentView(R.layout.real_name_layout);
        ButterKnife.inject(this);
        tvTitle.setText("实名认证");
        Intent intent = getIntent();
        city = intent.getStringExtra("address");
        strcardTxt = intent.getStringExtra("card");
        sexid = intent.getStringExtra("sex");
        strpayType = intent.getStringExtra("pay_type");
        strpayAccount = intent.getStringExtra("pay_account");
        stretCarnumber = intent.getStringExtra("plate");
        name = intent.getStringExtra("name");
    }

    /**
     * Clicks from iv_back, pic_layout and alipay_layout all arrive here; only the first two have a
     * case, so a tap on alipay_layout does nothing.
     */
    @OnClick({R.id.iv_back, R.id.pic_layout, R.id.alipay_layout})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.pic_layout:
                // The extras go out under the same keys they were read with, which PictureActivity
                // reads back in its own onCreate.
                Intent intent = new Intent(this, PictureActivity.class);
                intent.putExtra("address", city);
                intent.putExtra("card", strcardTxt);
                intent.putExtra("sex", sexid);
                intent.putExtra("pay_type", strpayType);
                intent.putExtra("pay_account", strpayAccount);
                intent.putExtra("plate", stretCarnumber);
                intent.putExtra("name", name);
                startActivity(intent);
                break;
        }
    }
}
