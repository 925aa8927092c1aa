/*
 * Shows the video library screen. onCreate sets the layout, binds the views through ButterKnife,
 * titles the bar and fills the list from a VedioLibraryAdapter; onClick closes the screen when the
 * back icon is tapped.
 */
package com.zalvilia.xiakexing;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.zalvilia.xiakexing.adapter.VedioLibraryAdapter;
import com.zalvilia.xiakexing.main.BaseActivity;
import com.zalvilia.xiakexing.view.Refreshload.SpringView;

/**
 * 视频库
 */
public class VedioLibraryActivity extends BaseActivity {

    @InjectView(R.id.iv_back)
    ImageView ivBack;
    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.title_root)
    LinearLayout titleRoot;
    @InjectView(R.id.listview)
    ListView listview;
    @InjectView(R.id.lvGroup)
    SpringView lvGroup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vedio_library);
        // Binding must follow setContentView, because the injector looks the views up in the
        // layout just set.
        ButterKnife.inject(this);
        tvTitle.setText("视频库");
        VedioLibraryAdapter adapter=new VedioLibraryAdapter(this);
        listview.setAdapter(adapter);
        // A selector of color 0, which is fully transparent, keeps tapped rows from showing a
        // highlight.
        listview.setSelector(new ColorDrawable(0));
    }

    @Override
    @OnClick(R.id.iv_back)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                this.finish();
                break;
        }
    }
}
