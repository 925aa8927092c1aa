/*
 * Shows a paged list of present plans in a pull-to-refresh list. Plans are fetched with a POST,
 * and the reply callback parses the data, sorts it, and adds it to a list that the adapter shares.
 * The fragment creates its view once and reuses it. It injects fields, and initView then sets up
 * the adapter and listeners. Each onResume reloads page one. The page and totalPage fields hold
 * the pagination state. Refresh, tab clicks and scrolling update them before each request, and
 * each successful reply overwrites them with the server's values.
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

public class JianYiFragment extends BaseFragment {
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

    private ShiYeAdapter adapter;
    private List<PresentPlan.PresentData> list;
    /**
     * Sent as class_id in every request.
     */
    private String mType = "2";
    private View view;

    /**
     * Passed to presentPlanUrl together with page on every request.
     */
    private int pagenum = 4;
    private int page = 1;
    /**
     * Limits load-more scrolling, and each successful reply replaces it with the server's
     * total_page.
     */
    private int totalPage = 1;

    /**
     * When true, the stored auth_token is placed in the request URL. Otherwise an empty token is
     * sent.
     */
    private boolean isMyPuish = false;
    private boolean isRecord = false;
    private boolean isExposure = true;


    @Override
    public void onResume() {
        super.onResume();
        // Resetting to page one makes the callback clear the list before adding, so the resume
        // reload replaces the old items rather than adding to them.
        page = 1;
        getPresentPlanData(false);
    }

    @Override
    public void onPause() {
        super.onPause();

    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is cached across calls. A reused view may still be attached to its old parent,
        // and a view can have only one parent, so it is detached before being returned.
        if (null == view) {
            view = (View) inflater.inflate(R.layout.fragment_shi_ye, container, false);
        }
        ViewGroup parent = (ViewGroup) view.getParent();
        if (null != parent) {
            parent.removeView(view);
        }

        // Injecting here sets the fields before onViewCreated runs initView, which uses them at
        // once.
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();

    }

    private void initView() {
        isExposure = true;
        titleLayout.setVisibility(View.GONE);
        list = new ArrayList<>();
        adapter = new ShiYeAdapter(getActivity(), list);
        listItem.setAdapter(adapter);

        // Posted so the spinner starts after layout. The reply callback stops it.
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
                // A pull-to-refresh goes back to page one, so the reply replaces the list.
                page = 1;
                getPresentPlanData(true);
            }
        });


        // Load the next page once scrolling stops at the last item
        listItem.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // For example, with 8 rows, the last visible position at 7, page 1 and totalPage
                // 3, page 2 is requested. The reply then sets page to its current_page.
                if (scrollState == SCROLL_STATE_IDLE && view.getLastVisiblePosition() == view.getCount() - 1
                        && page < totalPage) {
                    page++;
                    getPresentPlanData(true);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });

    }

    // Orders by publish time, newest first
    class SortByTime implements Comparator {

        @Override
        public int compare(Object o1, Object o2) {
            PresentPlan.PresentData p1 = (PresentPlan.PresentData) o1;
            PresentPlan.PresentData p2 = (PresentPlan.PresentData) o2;

            if (p1.getBaseOffer_publish_time() < p2.getBaseOffer_publish_time()) {
                return 1;
            } else {
                return -1;
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }

    MyCallback.Myback upDataCallBack = new MyCallback.Myback() {
        @Override
        public void execute(JSONObject response) {
            L.i("response=" + response);
            // The reply can arrive after onDestroyView has reset the view fields, so this one is
            // checked for null.
            if (swipeRefresh != null) {
                swipeRefresh.setRefreshing(false);
            }
            if (null != response) {
                try {
                    int code = response.getInt("errcode");
                    if (code == 200) {
                        String data = response.getString("data");
                        Gson gson = new Gson();
                        PresentPlan item = gson.fromJson(data, PresentPlan.class);
                        // Only this page's items are sorted. Pages are appended in arrival order.
                        Collections.sort(item.getData_list(), new SortByTime());

                        page = item.getCurrent_page();
                        totalPage = item.getTotal_page();
                        // A first-page reply replaces the list, and later pages add to it.
                        if (page == 1) {
                            list.clear();
                            adapter.notifyDataSetChanged();
                        }
                        list.addAll(item.getData_list());
                        adapter.notifyDataSetChanged();
                    } else {
                        // A failed first-page request empties the list. A failed later page keeps
                        // the rows already loaded.
                        if (page == 1) {
                            list.clear();
                            adapter.notifyDataSetChanged();
                        }
                        String errmsg = response.getString("errmsg");
                        showTost(errmsg);
                    }

                } catch (JSONException e) {

                }
            }

        }
    };


    /**
     * Requests the current page of present plans.
     */
    private void getPresentPlanData(boolean isShowpross) {

        // order_id comes from the static PresentPlanActivity.SORT, so it follows whatever sort
        // that class currently holds.
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("class_id", mType);
        map.put("city_name", Constant.getCity());
        map.put("order_id", PresentPlanActivity.SORT);
        map.put("pindao", Constant.getVersionType(getContext())+"");
        String url = "";
        if (isMyPuish) {
            Object auth_token = SPUtils.get(getActivity(), "auth_token", "");
            url = IURL.getInstance().presentPlanUrl(pagenum, page, auth_token.toString());
        } else {
            url = IURL.getInstance().presentPlanUrl(pagenum, page, "");
        }
        L.i(" map.toString()="+map.toString());
        // isShowpross is handed to MyCallback together with upDataCallBack. It is false for resume
        // loads and true for refresh, scroll and tab loads.
        IURL.getInstance().POSTData(_Activity, url, map, new MyCallback(_Activity, upDataCallBack, isShowpross));

    }

    @Override
    protected void lazyLoad() {
    }

    @OnClick({R.id.exposure_text, R.id.positive_text})
    public void onViewClicked(View view) {
        // Each tab swaps the two text colors and resets to page one. totalPage is set to 4, which
        // allows load-more until the reply supplies the real total.
        switch (view.getId()) {
            case R.id.exposure_text:
                positiveText.setTextColor(getResources().getColor(R.color.main_hite));
                exposureText.setTextColor(getResources().getColor(R.color.black));
                isExposure = true;
                totalPage = 4;
                page = 1;
                getPresentPlanData(true);
                break;
            case R.id.positive_text:
                positiveText.setTextColor(getResources().getColor(R.color.black));
                exposureText.setTextColor(getResources().getColor(R.color.main_hite));
                isExposure = false;
                totalPage = 4;
                page = 1;
                getPresentPlanData(true);
                break;
        }
    }
}
