/*
 * Lists Authority items fetched page by page from a server for the current city, with
 * pull-to-refresh and load-more when scrolling reaches the end. getData builds the request from
 * the stored token and the page fields. Its callback replaces or extends mList and then tells the
 * adapter. The scroll and refresh listeners only change page and call getData. The total page
 * count and the current page both come back from the server and overwrite local state, so the
 * server's answer decides what the next load-more asks for. Tapping an item opens its details.
 */
package com.zalvilia.xiakexing.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.zalvilia.xiakexing.R;
import com.zalvilia.xiakexing.adapter.UrgentListAdapter;
import com.zalvilia.xiakexing.common.Constant;
import com.zalvilia.xiakexing.common.IURL;
import com.zalvilia.xiakexing.common.MyCallback;
import com.zalvilia.xiakexing.common.SPUtils;
import com.zalvilia.xiakexing.entity.Authority;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class UrgentListActivity extends BaseActivity {

    @InjectView(R.id.back_layout)
    LinearLayout backLayout;
    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.list_item)
    ListView listItem;
    @InjectView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;
    private UrgentListAdapter adapter;
    /**
     * Page size sent with every request.
     */
    private int pagenum = 10;
    private int page = 1;
    /**
     * Total page count from the last successful response; it stays 0 until one arrives, which
     * keeps load-more from firing.
     */
    private int index;
    private List<Authority> mList;
    /**
     * padid and issolve come from the launching intent's param2 and param1 extras; issolve is
     * false when the extra is absent.
     */
    private String padid;
    private boolean issolve;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTiteActionBars();
        setContentView(R.layout.activity_urgent_list);
        ButterKnife.inject(this);
        initData();
        initView();
        getData();
    }

    private void initData() {
        padid = getIntent().getStringExtra("param2");
        issolve = getIntent().getBooleanExtra("param1", false);
    }

    private void initView() {
        mList = new ArrayList<>();
        adapter = new UrgentListAdapter(mList, UrgentListActivity.this);
        listItem.setAdapter(adapter);
        listItem.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // setWeidu(1) followed by notifyDataSetChanged redraws the row before the details
                // screen opens. The item's id is passed on under the same param1 and param2 keys
                // this activity reads, with param1 set to true.
                mList.get(position).setWeidu(1);
                adapter.notifyDataSetChanged();
                Intent intent = new Intent(UrgentListActivity.this, AuthorityDetailsActivity.class);
                intent.putExtra("info_name", mList.get(position).getAuth_title());
                intent.putExtra("param2", mList.get(position).getAuth_id());
                intent.putExtra("param1",true);
                startActivity(intent);
            }
        });
        listItem.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Load-more fires only when scrolling stops with the last row visible and another
                // page exists. With total_page 3 and page 1, one stop at the bottom asks for page
                // 2, a later stop asks for page 3, and after that nothing is requested.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && view.getLastVisiblePosition() == view.getCount() - 1) {
                    if (page < index) {
                        page++;
                        getData();
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
        // Posted so the spinner is switched on after the view is attached, while the first getData
        // is already running from onCreate.
        swipeRefresh.post(new Runnable() {
            @Override
            public void run() {
                swipeRefresh.setRefreshing(true);
            }
        });
        swipeRefresh.setColorSchemeResources(R.color.main_toolbar);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts at page 1; the response's current_page of 1 then clears the old
                // rows before the new ones are added.
                page = 1;
                getData();
            }
        });
    }

    private void getData() {
        String token = SPUtils.get(UrgentListActivity.this, "auth_token", "").toString();
        // The city comes from Constant, the token from stored preferences, and the second argument
        // is passed as 0.
        String url = IURL.getInstance().authorityUrl(Constant.getCity(), 0, pagenum, page, token);
        IURL.getInstance().GetData(UrgentListActivity.this, url, new MyCallback(UrgentListActivity.this, new MyCallback.Myback() {
            @Override
            public void execute(JSONObject response) {
                // The spinner stops for every response, success or not. The null check covers a
                // callback that arrives after the view field has been cleared.
                if (null != swipeRefresh) {
                    swipeRefresh.setRefreshing(false);
                }
                try {
                    // Only errcode 200 changes the list. A missing key or bad JSON throws, is
                    // printed below, and stops the update at that step.
                    if (response.get("errcode").toString().equals("200")) {
                        JSONObject data = response.getJSONObject("data");
                        index = data.getInt("total_page");
                        page = Integer.parseInt(data.getString("current_page"));
                        if (page == 1)
                            mList.clear();
                        List<Authority> beanAnalytical = new Gson().fromJson(data.getString("data_list"), new TypeToken<List<Authority>>() {
                        }.getType());
                        mList.addAll(beanAnalytical);
                        adapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, false));
    }

    @OnClick(R.id.back_layout)
    public void onViewClicked() {
        finish();
    }
}
