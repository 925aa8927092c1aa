/*
 * Shows a paged list of present-plan entries with two tabs, pull-to-refresh, and load-more when
 * the list reaches its bottom. Every fetch goes through getPresentPlanData, which posts the
 * current tab and page and passes the reply to upDataCallBack. The callback sorts the entries
 * newest first and stores the server's current and total page. It replaces the list on page 1 and
 * appends to it otherwise. page and totalPage are shared by the scroll listener, the refresh
 * listener, the tab clicks and the callback, so each caller sets page before fetching.
 */
package com.zalvilia.xiakexing.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.zalvilia.xiakexing.R;
import com.zalvilia.xiakexing.adapter.ShiYeAdapter;
import com.zalvilia.xiakexing.common.Constant;
import com.zalvilia.xiakexing.common.IURL;
import com.zalvilia.xiakexing.common.L;
import com.zalvilia.xiakexing.common.MyCallback;
import com.zalvilia.xiakexing.common.SPUtils;
import com.zalvilia.xiakexing.entity.PresentPlan;
import com.zalvilia.xiakexing.main.PresentPlanActivity;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ShiYeFragment extends BaseFragment {


    @InjectView(R.id.exposure_text)
    TextView exposureText;
    @InjectView(R.id.positive_text)
    TextView positiveText;
    @InjectView(R.id.title_layout)
    LinearLayout titleLayout;
    @InjectView(R.id.list_item)
    ListView listItem;
    @InjectView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;

    private View inflate;
    private List<PresentPlan.PresentData> list;
    private ShiYeAdapter adapter;
    private int pagenum=4;
    /**
     * page is the page to request next, and the callback overwrites it with the server's
     * current_page. totalPage bounds the load-more check.
     */
    private int page=1;
    private int totalPage=1;
    private boolean isMyPuish =false;
    private boolean isRecord = false;
    /**
     * Chooses the class_id sent with each request: "8" while true and "1" after the positive tab
     * is chosen.
     */
    private boolean isExposure = true;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // 注册View
        if(inflate==null){
            inflate = inflater.inflate(R.layout.fragment_shi_ye, container, false);
        }
        // The kept root view may still be attached to the previous container, so it is detached
        // before being returned; adding a child that already has a parent throws.
        ViewGroup mViewGroup = (ViewGroup) inflate.getParent();
        if (mViewGroup != null) {
            // 将视图从父控件中移除
            mViewGroup.removeView(inflate);
        }
        // Injection runs on every call because onDestroyView nulls the bound fields even though
        // the root view itself is kept.
        ButterKnife.inject(this, inflate);
        return inflate;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    // 初始化View  数据适配器
    private void initView() {
        isExposure = true;
        list = new ArrayList<>();
        adapter = new ShiYeAdapter(getActivity(), list);
        listItem.setAdapter(adapter);

        // Posted so the spinner is switched on after the current layout pass; the callback
        // switches it off again.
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
                getPresentPlanData(true);
            }
        });

        listItem.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                // Load-more fires only once scrolling stops with the last row visible. For
                // example, with 8 rows loaded, position 7 must be on screen.
                int lastVisibleIndex = absListView.getLastVisiblePosition();
                // 判断是否滚动到底部
                if (scrollState == SCROLL_STATE_IDLE &&   lastVisibleIndex == absListView .getCount() - 1) {
                    // With page 2 of 3 this requests page 3; at page 3 of 3 nothing is requested.
                    if(page < totalPage){
                        page ++;
                        getPresentPlanData(true);
                    }
                }
            }
            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {
            }
        });
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads page 1 on every resume without the loading flag; the reply replaces the list.
        page = 1;
        getPresentPlanData(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields; the kept root view survives and is bound again in the next
        // onCreateView.
        ButterKnife.reset(this);

    }

    // 数据返回
    MyCallback.Myback upDataCallBack = new MyCallback.Myback() {
        @Override
        public void execute(JSONObject response) {
            L.i("response="+response);
            // A reply can arrive after onDestroyView has nulled swipeRefresh.
            if(swipeRefresh!=null){
            swipeRefresh.setRefreshing(false);
            }
            if(response!=null){
                try {
                    int errCode = response.getInt("errcode");
                    if(errCode == 200){
                        PresentPlan presentPlan = new Gson().fromJson(response.getString("data"), PresentPlan.class);
                        Collections.sort(presentPlan.getData_list(), new SortByTime());
                        // The server's page numbers replace the local ones, so the next load-more
                        // check compares against what was actually returned.
                        page = presentPlan.getCurrent_page();
                        totalPage = presentPlan.getTotal_page();
                        // Page 1 comes from a refresh, a resume or a tab switch, so old rows are
                        // dropped before the new ones are added.
                        if(page==1){
                            list.clear();
                            adapter.notifyDataSetChanged();
                        }
                        list.addAll(presentPlan.getData_list());
                        adapter.notifyDataSetChanged();
                    }else{
                        // On an error code, a page-1 request clears the list, while a failed later
                        // page keeps the rows already loaded.
                        if(page==1){
                            list.clear();
                            adapter.notifyDataSetChanged();
                        }
                        String errMsg = response.getString("errmsg");
                        showTost(errMsg);
                    }
                } catch (JSONException e) {
                }
            }
        }
    };

    // 按发布时间倒序排列
    class SortByTime implements Comparator{
        @Override
        public int compare(Object lhs, Object rhs) {
            // Returns 1 when lhs has the earlier publish time, so later entries come first; times
            // 100 and 200 sort as 200, 100.
            PresentPlan.PresentData a =  (PresentPlan.PresentData)lhs;
            PresentPlan.PresentData b =  (PresentPlan.PresentData)rhs;
            if(a.getBaseOffer_publish_time() < b.getBaseOffer_publish_time()){
                return 1;
            }else{
                return -1;
            }
        }
    }

    private void getPresentPlanData(boolean loading){
        HashMap<String, String> params = new HashMap<>();
        if(isExposure){
            params.put("class_id", "8");
        }else{
            params.put("class_id", "1");
        }
        params.put("city_name", Constant.getCity());
        params.put("order_id", PresentPlanActivity.SORT);
        params.put("pindao",Constant.getVersionTypeString(getContext()));
        String url = "";
        // The stored auth_token is read only when isMyPuish is set; otherwise an empty token goes
        // to presentPlanUrl.
        if (isMyPuish){
            String token = SPUtils.get(getActivity(), "auth_token", "").toString();
            url = IURL.getInstance().presentPlanUrl(pagenum,page,token);

        }else{
            url = IURL.getInstance().presentPlanUrl(pagenum, page, "");

        }
        L.i(" map.toString()="+params.toString());
        // The loading flag comes from the caller: true for refresh, load-more and tab clicks,
        // false from onResume.
        IURL.getInstance().POSTData(_Activity, url, params, new MyCallback(_Activity, upDataCallBack, loading));
    }

    @OnClick({R.id.exposure_text, R.id.positive_text})
    public void onViewClicked(View view) {
        // Each tab swaps the two label colours, switches isExposure and restarts at page 1.
        // totalPage holds 4 until the reply replaces it.
        switch (view.getId()) {
            case R.id.exposure_text:
                positiveText.setTextColor(getResources().getColor(R.color.main_hite));
                exposureText.setTextColor(getResources().getColor(R.color.black));
                isExposure = true;
                totalPage=4;
                page=1;
                getPresentPlanData(true);
                break;
            case R.id.positive_text:
                positiveText.setTextColor(getResources().getColor(R.color.black));
                exposureText.setTextColor(getResources().getColor(R.color.main_hite));
                isExposure = false;
                totalPage=4;
                page=1;
                getPresentPlanData(true);
                break;
        }
    }
}
