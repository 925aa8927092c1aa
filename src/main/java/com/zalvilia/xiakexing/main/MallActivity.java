/*
 * Shows a fixed in-app shop list. onCreate sets up the bars and the layout, injects the views, and
 * then initView fills a ListView with three hard-coded XiakelingShopBean items through
 * XiakelingShopAdapter. Tapping an item starts MallDetailedActivity with that bean in the "shop"
 * extra. The back image finishes the activity, and the value image opens a PromptDialog whose
 * listener dismisses it.
 */
package com.zalvilia.xiakexing.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.zalvilia.xiakexing.MallDetailedActivity;
import com.zalvilia.xiakexing.R;
import com.zalvilia.xiakexing.adapter.XiakelingShopAdapter;
import com.zalvilia.xiakexing.bean.XiakelingShopBean;
import com.zalvilia.xiakexing.dilaog.PromptDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MallActivity extends BaseActivity {

    @InjectView(R.id.iv_back)
    ImageView ivBack;
    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.tv_details)
    TextView tvDetails;
    @InjectView(R.id.title_background_image)
    ImageView titleBackgroundImage;
    @InjectView(R.id.amount_text)
    TextView amountText;
    @InjectView(R.id.xiekeling_layout)
    RelativeLayout xiekelingLayout;
    @InjectView(R.id.recording_text)
    TextView recordingText;
    @InjectView(R.id.jilu_layout)
    RelativeLayout jiluLayout;
    @InjectView(R.id.list_item)
    ListView listItem;
    @InjectView(R.id.value_image)
    ImageView valueImage;
    /**
     * Backs the adapter and is indexed directly by the clicked position, so it must stay in step
     * with what the adapter shows.
     */
    private List<XiakelingShopBean> list;
    private XiakelingShopAdapter adapter;

    /**
     * Null until the value image is first tapped; each tap replaces it with a new dialog.
     */
    private PromptDialog promptDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTiteActionBars();
        setContentView(R.layout.activity_mall);
        // Injection must follow setContentView, because the views are found in the content just
        // set. It must also come before initView, which uses tvTitle and listItem.
        ButterKnife.inject(this);
        initView();
    }

    private void initView() {
        tvTitle.setText("侠客令商城");
        list = new ArrayList<>();

        // Each bean takes a name, a drawable resource and two integers whose meaning is fixed by
        // XiakelingShopBean.
        list.add(new XiakelingShopBean("吸盘式支架",R.drawable.shop1,35,300));
        list.add(new XiakelingShopBean("行车记录仪",R.drawable.shop3,35,1500));
        list.add(new XiakelingShopBean("车载careplay",R.drawable.commodity,235,45000));
        adapter = new XiakelingShopAdapter(list, this);
        listItem.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        listItem.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent=new Intent(MallActivity.this,MallDetailedActivity.class);
                // The cast needs XiakelingShopBean to be Serializable, or it throws
                // ClassCastException on tap. The receiver reads the bean back under the key
                // "shop".
                intent.putExtra("shop",(Serializable)list.get(i));
                startActivity(intent);
            }
        });
    }


    /**
     * Only handed to dialogs built in onViewClicked, so promptDialog is already set whenever this
     * runs; it dismisses the most recently created dialog.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            promptDialog.dismiss();
        }
    };

    /**
     * All three ids reach this one method, which picks its action by view id.
     */
    @OnClick({R.id.iv_back, R.id.title_background_image, R.id.value_image})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.title_background_image:

                break;
            case R.id.value_image:
                // The dialog is built, created and shown in that order, and a fresh one is made on
                // every tap.
                promptDialog = new PromptDialog(MallActivity.this, R.style.Dialog, onClickListener);
                promptDialog.create();
                promptDialog.show();
                break;
        }
    }
}
