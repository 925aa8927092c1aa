/*
 * Shows one shop item passed through the intent as a XiakelingShopBean. On opening, it always pops
 * up a PromptDialog that its own listener dismisses. init runs after injection because it writes
 * into the injected views.
 */
package com.zalvilia.xiakexing;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.zalvilia.xiakexing.bean.XiakelingShopBean;
import com.zalvilia.xiakexing.dilaog.PromptDialog;
import com.zalvilia.xiakexing.main.BaseActivity;

/**
 * @Describe:商城商品详情
 */

public class MallDetailedActivity extends BaseActivity {

    @InjectView(R.id.iv_back)
    ImageView ivBack;
    @InjectView(R.id.id_tv_textView)
    TextView idTvTextView;
    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.tv_details)
    TextView tvDetails;
    @InjectView(R.id.imageView1)
    ImageView imageView1;
    @InjectView(R.id.value_text)
    TextView valueText;
    @InjectView(R.id.xiakeling_text)
    TextView xiakelingText;
    @InjectView(R.id.price_text)
    TextView priceText;
    @InjectView(R.id.imageView2)
    ImageView imageView2;
    private PromptDialog promptDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTiteActionBars();
        setContentView(R.layout.activity_mall_detailed);
        ButterKnife.inject(this);
        init();
    }

    private void init() {
        // With no "shop" extra the fields keep their layout contents, but the dialog below is
        // still created and shown.
        XiakelingShopBean shopBean = (XiakelingShopBean) getIntent().getSerializableExtra("shop");
        if (shopBean != null) {
            // getTitleImage is used as a drawable resource id, and both images show the same
            // drawable.
            imageView1.setImageDrawable(getResources().getDrawable(shopBean.getTitleImage()));
            imageView2.setImageDrawable(getResources().getDrawable(shopBean.getTitleImage()));
            valueText.setText(shopBean.getName());
            // For a bean whose getXiakeling returns 30, this reads "侠客令：30枚"; the price line is
            // built the same way after "参考价：¥ ".
            xiakelingText.setText("侠客令：" + shopBean.getXiakeling() + "枚");
            priceText.setText("参考价：¥ " + shopBean.getPrice());
        }
        // onClickListener is a field initialised when the activity is constructed, so it is
        // already set here even though it is declared below.
        promptDialog = new PromptDialog(this, R.style.Dialog, onClickListener);
        promptDialog.create();
        promptDialog.show();
    }

    @OnClick({R.id.iv_back, R.id.imageView1, R.id.imageView2})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.imageView1:
                break;
            case R.id.imageView2:
                break;
        }
    }


    /**
     * Dismisses the dialog created in init; it is attached only through that dialog's constructor.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            promptDialog.dismiss();
        }
    };
}
