/*
 * Shows a pull-to-refresh, paged list of XiaKeLingBean records loaded from a remote endpoint.
 * onCreate binds the views, init sets up the adapter and listeners, and getData loads the first
 * page. Pulling down resets page to 1, and stopping a scroll on the last row advances page; both
 * then call getData again. Each reply replaces the rows on page 1 or appends to them otherwise,
 * changing the list that backs the adapter in place so that notifyDataSetChanged redraws it.
 */
package com.zalvilia.xiakexing.me;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.zalvilia.xiakexing.R;
import com.zalvilia.xiakexing.adapter.XiaKeLingDetailsAdapter;
import com.zalvilia.xiakexing.common.IURL;
import com.zalvilia.xiakexing.common.MyCallback;
import com.zalvilia.xiakexing.entity.XiaKeLingBean;
import com.zalvilia.xiakexing.main.BaseActivity;
import com.zalvilia.xiakexing.utils.SPUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class XiaKeLingDetailsActivity extends BaseActivity {

    @InjectView(R.id.back_layout)
    LinearLayout backLayout;
    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.list_item)
    ListView listItem;
    @InjectView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;
    /**
     * pagenum is the page size sent with each request (10), page is the 1-based page to request
     * and is overwritten by the server's current_page, and perPage stores the server's per_page.
     */
    private int pagenum = 10, page = 1, perPage;
    private List<XiaKeLingBean> list;
    private XiaKeLingDetailsAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setTiteActionBars();
        this.setContentView(R.layout.activity_xia_ke_ling_details_layout);
        // Views must be bound before init, which calls methods on listItem and swipeRefresh.
        ButterKnife.inject(this);
        init();
        getData();
    }

    @OnClick(R.id.back_layout)
    public void onViewClicked() {
        this.finish();
    }

    private void init() {
        list = new ArrayList<>();
        adapter = new XiaKeLingDetailsAdapter(this, list);
        listItem.setAdapter(adapter);
        // Posted rather than called directly so it runs after the current UI work, and the
        // indicator shows while the first request is in flight.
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
                page = 1;
                getData();
            }
        });
        listItem.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Loads the next page only when scrolling stops with the final row visible; for
                // example, with 10 rows loaded, getLastVisiblePosition 9 equals getCount() - 1 =
                // 9, so page goes from 1 to 2.
                if (scrollState == SCROLL_STATE_IDLE && view.getLastVisiblePosition() == view.getCount() - 1) {
                    page++;
                    getData();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
    }

    private void getData() {
        // The saved auth_token is sent with the page size and page number when building the
        // request URL.
        String token = SPUtils.get(XiaKeLingDetailsActivity.this, "auth_token", "").toString();
        String url = IURL.getInstance().xiakelingDetails(pagenum, page, token);
        IURL.getInstance().GetData(XiaKeLingDetailsActivity.this, url, new MyCallback(XiaKeLingDetailsActivity.this, new MyCallback.Myback() {
            @Override
            public void execute(JSONObject jsonObject) {
                Log.i("MoneyActivity JSONObject:", String.valueOf(jsonObject));
                // Stops the spinner before any parsing, so a non-200 errcode or a JSON error still
                // ends the refresh.
                if (swipeRefresh != null) {
                    swipeRefresh.setRefreshing(false);
                }
                try {
                    if (jsonObject != null) {
                        if ("200".equals(jsonObject.get("errcode").toString())) {
                            JSONObject data = jsonObject.getJSONObject("data");
                            data.getInt("total");
                            // Taking current_page from the reply keeps page in step with the page
                            // the server actually returned.
                            page = data.getInt("current_page");
                            perPage = data.getInt("per_page");
                            Gson gson = new Gson();
                            List<XiaKeLingBean> xiaKeLingBeanList = gson.fromJson(data.getString("data"), new TypeToken<List<XiaKeLingBean>>() {
                            }.getType());
                            // Page 1 means a first load or a pull-to-refresh, so old rows are
                            // dropped before adding; later pages are appended.
                            if (page == 1 && list != null) {
                                list.clear();
                            }
                            if (list != null) {
                                list.addAll(xiaKeLingBeanList);
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, true));
    }
}
