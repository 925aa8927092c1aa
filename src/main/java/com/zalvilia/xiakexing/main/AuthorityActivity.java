/*
 * Shows announcements for the current city in a RecyclerView, pagenum per page, with
 * swipe-to-refresh and endless scrolling. Both paths call getData with a page index. The reply is
 * parsed with Gson into Authority items; page 1 replaces the adapter's contents and later pages
 * are appended. The LoadingFooter state gates load-more: Loading while a request runs, Normal
 * after any reply, and TheEnd once the last page arrives. TheEnd blocks further load-more until a
 * refresh resets it. Tapping an item opens AuthorityDetailsActivity.
 */
package com.zalvilia.xiakexing.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zalvilia.xiakexing.R;
import com.zalvilia.xiakexing.adapter.AuthorityAdapter;
import com.zalvilia.xiakexing.common.Constant;
import com.zalvilia.xiakexing.common.IURL;
import com.zalvilia.xiakexing.common.MyCallback;
import com.zalvilia.xiakexing.common.SPUtils;
import com.zalvilia.xiakexing.entity.Authority;
import com.zalvilia.xiakexing.recyclerloadmore.EndlessRecyclerOnScrollListener;
import com.zalvilia.xiakexing.recyclerloadmore.LoadingFooter;
import com.zalvilia.xiakexing.view.HorizontalDividerItemDecoration;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONObject;

/**
 * 权威发布：本城市的通知公告列表，下拉刷新、滑到底加载下一页，点开看详情
 */
public class AuthorityActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, AuthorityAdapter.OnItemClickListener {

    /**
     * Number of items requested per page, passed to the URL builder.
     */
    private int pagenum = 10;
    /**
     * Last page applied to the adapter; it changes only after a successful reply.
     */
    private int page = 1;
    private SwipeRefreshLayout swipeRefresh;
    private AuthorityAdapter mAdapter;
    private LoadingFooter mLoadingFooter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTiteActionBars();
        setContentView(R.layout.activity_authority);
        ((TextView) findViewById(R.id.tv_title)).setText("权威发布");
        // BaseActivity is the click listener; onClick below handles only the back button.
        findViewById(R.id.iv_back).setOnClickListener(this);
        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh);
        swipeRefresh.setColorSchemeResources(R.color.main_toolbar);
        swipeRefresh.setOnRefreshListener(this);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        mAdapter = new AuthorityAdapter();
        mAdapter.setContxt(this);
        mAdapter.setOnItemClickListener(this);
        recyclerView.setAdapter(mAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this).size(10).colorResId(R.color.divider).build());
        mLoadingFooter = new LoadingFooter(this);
        mAdapter.setFooterView(mLoadingFooter);
        recyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadMore(View view) {
                super.onLoadMore(view);
                // Skips load-more while a refresh runs or while the footer is Loading or TheEnd,
                // so one scroll cannot fire duplicate requests and nothing loads past the last
                // page.
                if (!swipeRefresh.isRefreshing() && mLoadingFooter.getState() == LoadingFooter.State.Normal) {
                    mLoadingFooter.setState(LoadingFooter.State.Loading);
                    getData(page + 1);
                }
            }
        });
        getData(1);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        }
    }

    @Override
    public void onRefresh() {
        // Resetting the footer first lets load-more work again after TheEnd was reached.
        mLoadingFooter.setState(LoadingFooter.State.Normal);
        getData(1);
    }

    private void getData(final int index) {
        String token = SPUtils.get(this, "auth_token", "").toString();
        String url = IURL.getInstance().authorityUrl(Constant.getCity(), 1, pagenum, index, token);
        // The third MyCallback argument is true only for page 1, that is the opening load and each
        // refresh.
        IURL.getInstance().GetData(this, url, new MyCallback(this, new MyCallback.Myback() {
            @Override
            public void execute(JSONObject response) {
                // Both indicators are reset before parsing, so they stop even when the reply is an
                // error or parsing throws.
                swipeRefresh.setRefreshing(false);
                mLoadingFooter.setState(LoadingFooter.State.Normal);
                try {
                    if (response.get("errcode").toString().equals("200")) {
                        JSONObject data = response.getJSONObject("data");
                        List<Authority> list = new Gson().fromJson(data.getString("data_list"), new TypeToken<List<Authority>>() {
                        }.getType());
                        // page moves to index only on success: with page 2 loaded, load-more asks
                        // for 3, and page becomes 3 when that reply arrives.
                        page = index;
                        if (page == 1) {
                            mAdapter.clear();
                        }
                        mAdapter.addAll(list);
                        // With total_page 3, the footer switches to TheEnd once page 3 loads, and
                        // further scrolling loads nothing.
                        if (page >= data.getInt("total_page")) {
                            mLoadingFooter.setState(LoadingFooter.State.TheEnd, false);
                        }
                    } else {
                        showTost(response.getString("errmsg"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, index == 1));
    }

    @Override
    public void onItemClick(View view, int position) {
        Authority authority = mAdapter.getItem(position);
        Intent intent = new Intent(this, AuthorityDetailsActivity.class);
        intent.putExtra("info_name", authority.getAuth_title());
        // The id travels under the key param2, so the details screen must read it by that key.
        intent.putExtra("param2", authority.getAuth_id());
        startActivity(intent);
    }
}
