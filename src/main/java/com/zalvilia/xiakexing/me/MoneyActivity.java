/*
 * Shows the user's 侠客令 balance and a paged list of its records, with a refresh gesture and paging
 * at the end of the list. onCreate inflates the layout, binds the views, requests the balance
 * through mYwallet and the first list page through getData. getData and its response callback
 * share page, index, list and mLoadingFooter: the footer's Loading state stops overlapping
 * requests, and each successful response overwrites page with the server's current_page. Clicks
 * lead back, to the withdraw screen or to the details screen, and showEnterPwdDialog collects a
 * code that withdraw posts to the server.
 */
package com.zalvilia.xiakexing.me;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.zalvilia.xiakexing.R;
import com.zalvilia.xiakexing.adapter.MoneyAdapter;
import com.zalvilia.xiakexing.bean.MYwalletBean;
import com.zalvilia.xiakexing.common.IURL;
import com.zalvilia.xiakexing.common.L;
import com.zalvilia.xiakexing.common.MyCallback;
import com.zalvilia.xiakexing.common.NetUtils;
import com.zalvilia.xiakexing.common.T;
import com.zalvilia.xiakexing.entity.XiaKeLingBean;
import com.zalvilia.xiakexing.main.BaseActivity;
import com.zalvilia.xiakexing.recyclerloadmore.EndlessRecyclerOnScrollListener;
import com.zalvilia.xiakexing.recyclerloadmore.LoadingFooter;
import com.zalvilia.xiakexing.utils.SPUtils;
import com.zalvilia.xiakexing.view.MyDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的侠客令页面
 *
 */
public class MoneyActivity extends BaseActivity {
    @InjectView(R.id.list_item)  ListView listItem;
    @InjectView(R.id.iv_back)
    ImageView ivBack;
    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.title_root)
    LinearLayout titleRoot;
    @InjectView(R.id.iv_money)
    ImageView ivMoney;
    @InjectView(R.id.tv_money)
    TextView tvMoney;
    @InjectView(R.id.bt_tixian)
    Button btTixian;
    @InjectView(R.id.ll_money)
    LinearLayout llMoney;
    @InjectView(R.id.month)
    TextView month;
    @InjectView(R.id.tixian)
    TextView tixian;
    @InjectView(R.id.yitixian)
    TextView yitixian;
    @InjectView(R.id.weitongguo)
    TextView weitongguo;
    @InjectView(R.id.weitongguo_layout)
    LinearLayout weitongguoLayout;
    @InjectView(R.id.tv_details)
    TextView tvDetails;
    @InjectView(R.id.tv_value)
    LinearLayout tvValue;
    public MYwalletBean mMYwalletBean;
    private double amount;
    /**
     * Reassigned each time the dialog is built, and read by that dialog's confirm button.
     */
    private EditText etCode;
    private MyDialog dialog;
    @InjectView(R.id.id_tv_textView)
    TextView idTvTextView;
    @InjectView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;
    @InjectView(R.id.textView7)
    TextView textView7;
    /**
     * Backs the adapter; it is cleared when a response reports current_page 1 and appended to
     * otherwise.
     */
    private List<XiaKeLingBean> list;
    private MoneyAdapter adapter;
    private LoadingFooter mLoadingFooter;
    /**
     * Page size sent with every list request, and also the row count that marks a page as full.
     */
    private int pagenum = 10;
    /**
     * Filled from the response's per_page; the list scroll listener only loads more while page is
     * at most this value.
     */
    private int index;
    /**
     * 1-based page to request: advanced before a load-more, reset to 1 on refresh, then replaced
     * by current_page from each successful response.
     */
    private int page = 1;
    // 上拉加载更多
    private EndlessRecyclerOnScrollListener mOnScrollListener = new EndlessRecyclerOnScrollListener() {
        @Override
        public void onLoadMore(View view) {
            super.onLoadMore(view);
            // Loads more only when online, not mid-refresh, and the footer has not reached TheEnd.
            if (NetUtils.isConnected(MoneyActivity.this) && !swipeRefresh.isRefreshing()
                    && mLoadingFooter.getState() != LoadingFooter.State.TheEnd) {
                getData(true);
            }
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTiteActionBars();
        setContentView(R.layout.activity_score);
        // Must follow setContentView, since the lookups search the content view; before this call
        // every injected field is null.
        ButterKnife.inject(this);
        // The balance request runs on its own, independent of the list request below.
        mYwallet();
        tvDetails.setVisibility(View.VISIBLE);
        tvTitle.setText("我的侠客令");
        tvValue.setVisibility(View.GONE);
        list = new ArrayList<>();
        adapter = new MoneyAdapter(this,list);
        listItem.setAdapter(adapter);
        // getData reads the footer state before every request, so the footer has to exist before
        // the first getData call and before any listener can fire.
        if (mLoadingFooter == null) {
            mLoadingFooter = new LoadingFooter(this);
        }
        // 下拉刷新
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
                // Resetting page makes getData(false) ask for page 1, and the callback then clears
                // the list before adding the new rows.
                page = 1;
                getData(false);
            }
        });
        listItem.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Example: with 10 rows, an idle stop whose last visible position is 9, page 1 and
                // index 10 calls getData(true), which requests page 2.
                if (scrollState == SCROLL_STATE_IDLE && view.getLastVisiblePosition() == view.getCount() - 1&&page<=index) {
                    getData(true);
                }
            }
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
        // The first load leaves the footer state alone and asks for page 1.
        getData(false);
    }

    /**
     * 获取列表数据
     */
    private void getData( final boolean LoadMore){
        // While a load-more is in flight the footer is Loading, so any further call, a refresh
        // included, is dropped rather than queued.
        if (mLoadingFooter.getState() == LoadingFooter.State.Loading) {
            return;
        }
        // A load-more marks the footer Loading and advances page before the URL is built, so the
        // request is for the next page.
        if (LoadMore){
            mLoadingFooter.setState(LoadingFooter.State.Loading);
            page++;
        }
        // The token is read from shared preferences, with an empty string as the default.
        String token  = SPUtils.get(this,"auth_token","").toString();
        String url = IURL.getInstance().xiakelingDetails(pagenum,page,token);
        IURL.getInstance().GetData(this,url,new MyCallback(this, new MyCallback.Myback() {
            @Override
            public void execute(JSONObject jsonObject) {
                Log.i("MoneyActivity JSONObject:",String.valueOf(jsonObject));
                // Stops the refresh spinner for every response, even a null one.
                if (swipeRefresh !=null) {
                    MoneyActivity.this.swipeRefresh.setRefreshing(false);
                }
                // Clears Loading on every response so later requests are not blocked, even after
                // an error.
                if (mLoadingFooter.getState() == LoadingFooter.State.Loading) {
                    mLoadingFooter.setState(LoadingFooter.State.Normal);
                }
                try {
                    if (jsonObject !=null){
                        // errcode is compared as text, so a numeric 200 and the string "200" both
                        // match.
                        if ("200".equals(jsonObject.get("errcode").toString())) {
                            JSONObject responseJSON = jsonObject.getJSONObject("data");
                            int TotalPages = responseJSON.getInt("total");
                            // page follows the server's current page, and index takes per_page.
                            page = responseJSON.getInt("current_page");
                            index = responseJSON.getInt("per_page");
                            // Page 1 replaces the list: old rows are cleared before the new ones
                            // are appended.
                            if (page == 1) {
                                if (null != list) {
                                    list.clear();
                                    adapter.notifyDataSetChanged();
                                }
                            }

                            Gson gson = new Gson();
                            Type t = new TypeToken<List<XiaKeLingBean>>(){}.getType();
                            // The nested "data" value is read as a string and parsed by Gson into
                            // beans; if it is missing, getString throws and the catch below
                            // handles it.
                            List<XiaKeLingBean> responseJSONData = gson.fromJson(responseJSON.getString("data"),t);

                            //判断是否为上拉加载更多
                            if (responseJSONData != null) {
                                // Arriving rows put the footer back to Normal before the full-page
                                // check can set TheEnd.
                                mLoadingFooter.setState(LoadingFooter.State.Normal);
                                if (list != null) {
                                    list.addAll(responseJSONData);
                                    adapter.notifyDataSetChanged();
                                }
                            }
                            // A page counts as full when it holds at least pagenum rows; a shorter
                            // page sets the footer to TheEnd, e.g. 7 rows on page 2 stops paging.
                            if (responseJSONData != null && pagenum <= responseJSONData.size()) {

                            } else {
                                // Also reached when parsing yields null, so an empty body ends
                                // paging too.
                                mLoadingFooter.setState(LoadingFooter.State.TheEnd, false);
                            }
                        }
                    }
                } catch (JSONException e) {
                    // JSON errors are only logged; the spinner and footer were already reset
                    // above.
                    e.printStackTrace();
                }
            }
        },true));
    }
    @Override
    @OnClick({ R.id.iv_back,R.id.bt_tixian ,R.id.tv_details})
    public void onClick(View view) {
        // The click listeners set by the view injector call this method, and the switch on the
        // view id chooses the action.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.bt_tixian://去提现
                startActivity(new Intent(MoneyActivity.this, GetXiaKeLingActivity.class));
                break;
            case R.id.tv_details:
                startActivity(new Intent(MoneyActivity.this, XiaKeLingDetailsActivity.class));
                break;
        }

    }
    /**
     * 余额
     */
    public void mYwallet() {
        // On errcode 200 the data object's "month" value is shown in tvMoney with 枚 appended; any
        // other code shows errmsg as a toast.
        MyCallback.Myback myback = new MyCallback.Myback() {
            public MYwalletBean mMYwalletBean;
            @Override
            public void execute(JSONObject jsonObject) {
                L.i("CheckVersionUpdate="+jsonObject);
                if (jsonObject!=null){
                    try {
                        // errcode is read as an int here, unlike the string comparison in getData.
                        int errcode = jsonObject.getInt("errcode");
                        if(errcode==200){
                            JSONObject data=  jsonObject.getJSONObject("data");
                                String month1 = data.getString("month");
                                tvMoney.setText(month1+"枚");
                        }
                        else {
                            String errmsg = jsonObject.getString("errmsg");
                            T.showShort(MoneyActivity.this, errmsg);

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        String token = SPUtils.get(this,"auth_token","").toString();
        String url=IURL.getInstance().mYwallet(token);;

        // The balance is fetched with a GET, with the token built into the URL.
        IURL.getInstance().GetData(this, url, new MyCallback(this,myback,true));
    }
    /**
     * Builds the code-entry dialog from dialog_sure4 and sizes it to 80% of the display width,
     * e.g. 864 px on a 1080 px display.
     */
    protected void showEnterPwdDialog() {
        View dialogView = View.inflate(this,R.layout.dialog_sure4,null);
        Button posButton = (Button) dialogView.findViewById(R.id.positiveButton);
        etCode = (EditText) dialogView.findViewById(R.id.et_code);
        Button negButton = (Button) dialogView.findViewById(R.id.negativeButton);
        dialog = new MyDialog(this,0,0, dialogView, R.style.dialog);
        Display defaultDisplay = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = (int) (defaultDisplay.getWidth() * 0.8 );
        dialog.getWindow().setAttributes(params);

        // 确定按钮
        posButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The trimmed text is passed to withdraw before the dialog closes; empty input is
                // sent as an empty string.
                String trim = etCode.getText().toString().trim();
                withdraw(trim);
                dialog.dismiss();
            }
        });

        // 取消按钮
        negButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Cancel only closes the dialog; no request is made.
                dialog.dismiss();
            }
        });

        dialog.show();
    }
    /**
     * 提现
     */
    public void withdraw(String code) {
        // The response's errmsg is shown as a toast whatever its errcode, so success and failure
        // messages both come from the server.
        MyCallback.Myback myback = new MyCallback.Myback() {

            @Override
            public void execute(JSONObject jsonObject) {
                L.i("CheckVersionUpdate="+jsonObject);
                if (jsonObject!=null){
                    try {
                        String errmsg = jsonObject.getString("errmsg");
                        T.showShort(MoneyActivity.this, errmsg);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        Map<String, String> param = new HashMap<>();
        // The code is posted under the key "ketixian", while the token goes in the URL.
        param.put("ketixian", code);
        String token = SPUtils.get(this,"auth_token","").toString();
        String url=IURL.getInstance().withdraw(token);;
        IURL.getInstance().POSTData(this, url, param, new MyCallback(this, myback, true));
    }
}
