package com.zalvilia.xiakexing;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalvilia.xiakexing.adapter.ViolationAdapter;
import com.zalvilia.xiakexing.common.IURL;
import com.zalvilia.xiakexing.common.MyCallback;
import com.zalvilia.xiakexing.entity.ViolationEntity;
import com.zalvilia.xiakexing.entity.uploadItem;
import com.zalvilia.xiakexing.main.BaseActivity;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 违法类型：列出所在城市拍照举报的全部违法类型，选中后返回 errorType(uploadItem)
 */
public class ErrorTypeActivity extends BaseActivity {

    private ListView listview;
    private TextView emptyText;
    private List<uploadItem> mTypeList = new ArrayList<>();
    private ArrayList<ViolationEntity> mViolationData = new ArrayList<>();
    private ViolationAdapter mViolationAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_error_type);
        ImageView ivBack = (ImageView) findViewById(R.id.iv_back);
        ((TextView) findViewById(R.id.tv_title)).setText("违法类型");
        listview = (ListView) findViewById(R.id.listview);
        emptyText = (TextView) findViewById(R.id.empty_text);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mViolationAdapter = new ViolationAdapter(this, mViolationData);
        listview.setAdapter(mViolationAdapter);
        listview.setEmptyView(emptyText);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                intent.putExtra("errorType", mTypeList.get(position));
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        String city = getIntent().getStringExtra("param1");
        String url = IURL.getInstance().infringetypeUrl(city);
        IURL.getInstance().GetData(this, url, new MyCallback(this, new MyCallback.Myback() {
            @Override
            public void execute(JSONObject response) {
                if (response == null) {
                    emptyText.setText("获取违法类型失败");
                    return;
                }
                try {
                    if (response.get("errcode").toString().equals("200")) {
                        List<uploadItem> list = new Gson().fromJson(response.getString("data"),
                                new TypeToken<List<uploadItem>>() {
                                }.getType());
                        mTypeList.clear();
                        mViolationData.clear();
                        for (uploadItem item : list) {
                            mTypeList.add(item);
                            mViolationData.add(new ViolationEntity(item.getType_name(), item.getType_id(), ""));
                        }
                        mViolationAdapter.notifyDataSetChanged();
                    } else {
                        emptyText.setText(response.optString("errmsg", "暂无违法类型"));
                    }
                } catch (JSONException e) {
                    emptyText.setText("获取违法类型失败");
                }
            }
        }, true));
    }
}
