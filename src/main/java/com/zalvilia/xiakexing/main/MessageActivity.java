/*
 * Lists system messages from the server, page by page. onCreate shows the refresh spinner and asks
 * for page 1. A pull-to-refresh resets page to 1 and asks again, and scrolling to the end asks for
 * the next page through the footer. Each request puts the stored auth token, the page size pagenum
 * and the page number into a URL from IURL. The shared CallBack clears the list on page 1, appends
 * the parsed MessageUse items, and marks the footer as the end when the server runs out. The
 * footer's Loading state acts as the lock that blocks new requests while a load-more runs, and as
 * the flag for undoing the page step when that load-more fails. Tapping a message sends a read
 * request for its id, and that reply is only logged.
 */
package com.zalvilia.xiakexing.main;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.zalvilia.xiakexing.R;
import com.zalvilia.xiakexing.adapter.MessageAdapter;
import com.zalvilia.xiakexing.common.IURL;
import com.zalvilia.xiakexing.common.L;
import com.zalvilia.xiakexing.common.MyCallback;
import com.zalvilia.xiakexing.common.NetUtils;
import com.zalvilia.xiakexing.common.SPUtils;
import com.zalvilia.xiakexing.entity.MessageUse;
import com.zalvilia.xiakexing.recyclerloadmore.EndlessRecyclerOnScrollListener;
import com.zalvilia.xiakexing.recyclerloadmore.LoadingFooter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 系统消息
 */
public class MessageActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, MessageAdapter.OnItemClickListener {

    @InjectView(R.id.iv_back)
    ImageView ivBack;
    @InjectView(R.id.tv_title)
    TextView mTitle;
    @InjectView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;
    @InjectView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Created once in initView and set as the adapter's footer. Its state is the paging state read
     * by getMessageData, onRefresh, onLoadMore and stepBackLoadmore.
     */
    private LoadingFooter mLoadingFooter;
    private MessageAdapter mMessageAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTiteActionBars();
        setContentView(R.layout.activity_message);
        ButterKnife.inject(this);
        initView();
        // The spinner is switched on in a posted Runnable, so it runs after the current setup
        // pass; the request below is sent right away.
        swipeRefresh.post(new Runnable() {
            @Override
            public void run() {
                swipeRefresh.setRefreshing(true);
            }
        });
        // false means no page step, so this asks for the current page, which starts at 1.
        getMessageData(false);
    }

    private void initView() {
        mTitle.setText("系统消息");
        swipeRefresh.setColorSchemeResources(R.color.main_toolbar);
        swipeRefresh.setOnRefreshListener(this);
        mMessageAdapter = new MessageAdapter();
        mMessageAdapter.setContxt(this);
        mMessageAdapter.setOnItemClickListener(this);
        recyclerView.setAdapter(mMessageAdapter);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // initView runs once per onCreate, so this creates the footer here; the check keeps a
        // second call from adding another footer.
        if (mLoadingFooter == null) {
            mLoadingFooter = new LoadingFooter(this);
            mMessageAdapter.setFooterView(mLoadingFooter);
        }

        recyclerView.addOnScrollListener(mOnScrollListener);
    }

    @Override
    @OnClick(R.id.iv_back)
    public void onClick(View view) {
        if (view.getId() == R.id.iv_back) {
            finish();
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // A click only tells the server the message was read; the list is not changed or reloaded
        // here.
        readMessageData(mMessageAdapter.getItem(position).getMessage_id());
    }

    /**
     * pagenum is the page size sent with each request, and also the item count below which a reply
     * is taken as the last page. page is the 1-based page number.
     */
    private int pagenum = 10;
    private int page = 1;
    /**
     * RecyclerView滚动监听
     */
    private EndlessRecyclerOnScrollListener mOnScrollListener = new EndlessRecyclerOnScrollListener() {
        @Override
        public void onLoadMore(View view) {
            super.onLoadMore(view);
            // Asks for the next page only when there is a network connection, no refresh is
            // running and the footer is not at its end.
            if (NetUtils.isConnected(MessageActivity.this) && !swipeRefresh.isRefreshing() && (mLoadingFooter.getState() != LoadingFooter.State.TheEnd)) {
                getMessageData(true);
            }
        }
    };

    MyCallback.Myback CallBack = new MyCallback.Myback() {
        @Override
        public void execute(JSONObject jsonObject) {
            // The spinner is stopped on every reply, success or not, before the reply is examined.
            if (swipeRefresh != null) {
                swipeRefresh.setRefreshing(false);
            }
            L.i("jsonObject=" + jsonObject);
            try {
                if (jsonObject != null) {
                    // errcode is compared as text, so a numeric 200 and a string "200" both count
                    // as success.
                    if (jsonObject.get("errcode").toString().equals("200")) {
                        JSONObject data = jsonObject.getJSONObject("data");
                        int totalPage = data.getInt("total_page");
                        //第一页刷新前清除数据
                        if (page == 1) {
                            mMessageAdapter.clear();
                        }
                        String dataList = data.getString("data_list");
                        List<MessageUse> arrays = new Gson().fromJson(dataList, new TypeToken<List<MessageUse>>() {}.getType());
                        // Items are added only while page is within total_page. For example, with
                        // total_page 3, a reply for page 3 is added, while a reply for page 4 adds
                        // nothing and only ends the list.
                        if (totalPage >= page) {
                            mLoadingFooter.setState(LoadingFooter.State.Normal);
                            mMessageAdapter.addAll(arrays);
                        }
                        // A short page also ends the list. With pagenum 10, a reply of 7 items is
                        // added above, and then the footer is set to TheEnd and removed, so
                        // onLoadMore stops asking.
                        if (totalPage < page || pagenum > arrays.size()) {
                            mLoadingFooter.setState(LoadingFooter.State.TheEnd, false);
                            mMessageAdapter.removeFooterView();
                        }
                    } else {
                        // A non-200 reply undoes a pending load-more and shows the error code
                        // through showTost.
                        stepBackLoadmore();
                        showTost(jsonObject.getString("errcode"));
                    }
                } else {
                    // A null reply is treated as a failure in the same way, but without a message.
                    stepBackLoadmore();
                }
            } catch (JSONException e) {
                stepBackLoadmore();
                e.printStackTrace();
            }
        }
    };

    /**
     * A failed load-more frees the footer and steps the page back, so the same page is asked for
     * again.
     */
    private void stepBackLoadmore() {
        // Only a load-more leaves the footer in Loading, so a failed refresh keeps page at 1. A
        // failed load-more steps back, say from page 2 to 1, so the next scroll asks for page 2
        // again.
        if (mLoadingFooter.getState() == LoadingFooter.State.Loading) {
            mLoadingFooter.setState(LoadingFooter.State.Normal);
            page--;
        }
    }

    private void getMessageData(boolean loadMore) {
        // While a load-more is in flight, any new request is blocked, whether refresh or
        // load-more.
        if (mLoadingFooter.getState() == LoadingFooter.State.Loading) {
            return;
        }
        if (loadMore) {
            mLoadingFooter.setState(LoadingFooter.State.Loading);
            // page is advanced before the request and is stepped back if the request fails.
            page++;
        }
        // The token comes from shared preferences under auth_token, and is empty when none is
        // stored.
        String token = SPUtils.get(this, "auth_token", "").toString();
        String url = IURL.getInstance().getMessageUrl(token, pagenum, page);
        // Every page request shares CallBack, which reads page when the reply arrives, so page
        // must not change while a request is out.
        IURL.getInstance().GetData(this, url, new MyCallback(this, CallBack, false));
    }

    @Override
    public void onRefresh() {
        // A pull during a load-more is dropped, as a load-more is during a refresh; otherwise the
        // load-more's reply would be taken for page 1.
        if (mLoadingFooter.getState() == LoadingFooter.State.Loading) {
            swipeRefresh.setRefreshing(false);
            return;
        }
        // page is reset before sending, so the reply goes through the page-1 branch of CallBack.
        page = 1;
        getMessageData(false);
    }

    private void readMessageData(String id) {
        String token = SPUtils.get(this, "auth_token", "").toString();
        // The read URL takes the token and the message id.
        String url = IURL.getInstance().readMsgPen(token, id);

        IURL.getInstance().GetData(this, url, new MyCallback(this, CallBackData, false));
    }

    /**
     * Only logs the read reply; nothing in the list or the message is updated.
     */
    MyCallback.Myback CallBackData = new MyCallback.Myback() {
        @Override
        public void execute(JSONObject jsonObject) {
            L.i("readMessageData=" + jsonObject);
        }
    };
}
