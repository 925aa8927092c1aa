/*
 * Shows the rows returned by the myPublish URL in a list inside a SpringView that supports
 * pull-to-refresh and load-more. onCreate binds the views, wires the SpringView listener and
 * requests page 1. The refresh and load-more handlers set isRefreshLoad and curpage, then call
 * getarticlelist, whose callback either replaces the list or appends to it depending on
 * isRefreshLoad. refreshArray is the backing data shared by both paths, and stepBackLoadmore
 * undoes a load-more page increment whenever a response fails.
 */
package com.zalvilia.xiakexing.me;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.zalvilia.xiakexing.R;
import com.zalvilia.xiakexing.adapter.MyPresentPlanAdapter;
import com.zalvilia.xiakexing.common.Constant;
import com.zalvilia.xiakexing.common.IURL;
import com.zalvilia.xiakexing.common.L;
import com.zalvilia.xiakexing.common.MyCallback;
import com.zalvilia.xiakexing.common.SPUtils;
import com.zalvilia.xiakexing.main.BaseActivity;
import com.zalvilia.xiakexing.utils.UIUtils;
import com.zalvilia.xiakexing.view.Refreshload.DefaultFooter;
import com.zalvilia.xiakexing.view.Refreshload.DefaultHeader;
import com.zalvilia.xiakexing.view.Refreshload.SpringView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyPublishActivity extends BaseActivity{
    private boolean isPrepared;
    /**
     * Set true after a response whose errcode is "200" and false after a null, non-200 or
     * malformed response; this class only writes it.
     */
    private boolean mHasLoadedOnce;
    private List<String> mdata=new ArrayList<>();
    MyPresentPlanAdapter mMyPresentPlanAdapter;
    @InjectView(R.id.lvGroup)
    SpringView mSpringView;
    /**
     * Read by the response callback to choose between replacing the list (true) and appending to
     * it (false). It is read when the response arrives, so it holds whatever the last handler to
     * run set.
     */
    private boolean isRefreshLoad = true;
    /**
     * The page number that a refresh resets to 1 and a load more bumps by one and sends.
     */
    private int curpage=1;
    /**
     * Page size passed to myPublish with every request.
     */
    private int perpage=8;
    /**
     * Backing array for the adapter: a refresh replaces it with the response's data_list, and load
     * more appends task_list entries to it.
     */
    private JSONArray refreshArray = new JSONArray();

    @InjectView(R.id.listview)
    ListView listview;
    @InjectView(R.id.iv_back)
    ImageView ivBack;
    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.title_root)
    LinearLayout titleRoot;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_publish);
        ButterKnife.inject(this);
        this.setTiteActionBars();
        tvTitle.setText("我的发布");
        // Wires the SpringView before the first request, which asks for page 1.
        RegisterControlsEvent();
        getarticlelist(true, 1);

    }

    /**
     * Puts the SpringView in FOLLOW mode with the shared refresh listener and the default header
     * and footer views.
     */
    private void RegisterControlsEvent() {
        mSpringView.setType(SpringView.Type.FOLLOW);
        mSpringView.setListener(mOnFreshListener);
        mSpringView.setHeader(new DefaultHeader(this));
        mSpringView.setFooter(new DefaultFooter(this));
    }

    private SpringView.OnFreshListener mOnFreshListener = new SpringView.OnFreshListener() {

        @Override
        public void onRefresh() {
            // Resets to page 1 and flags a replace, so the callback discards pages loaded earlier.
            isRefreshLoad = true;
            curpage = 1;
            getarticlelist(false, 1);


        }

        @Override
        public void onLoadmore() {


            // Advances the page before the request. If that page fails or lies past total_page,
            // stepBackLoadmore brings curpage back, so 3 becomes 2 and the next load more retries
            // page 3.
            isRefreshLoad = false;
            curpage += 1;
            getarticlelist(false, curpage);


        }
    };
    /**
     * Builds the request with the stored auth token, then posts it. The first argument is handed
     * to MyCallback unchanged, and state (the page number) goes into the URL. The "state" body
     * param is always "0", whatever the state argument holds.
     */
    private void getarticlelist(boolean b, int state) {
        MyCallback.Myback back = new MyCallback.Myback() {
            @Override
            public void execute(JSONObject mJsonObject) {
                L.i("my=" + mJsonObject);
                // Stops the refresh or load indicator before the result is checked, so it ends on
                // success and failure alike; the null check guards a view that is no longer bound.
                if (mSpringView != null)
                    mSpringView.onFinishFreshAndLoad();
                // A null response counts as a failure: the list is left unchanged and a pending
                // load-more page is rolled back.
                if (mJsonObject == null) {
                    mHasLoadedOnce = false;
                    stepBackLoadmore();
                } else {
                    try {
                        // errcode is read with get and toString, so both a numeric 200 and a
                        // string "200" pass. A missing key throws JSONException and lands in the
                        // catch below.
                        String status = mJsonObject.get("errcode").toString();
                        L.i("status11=" + status);
                        if (status.equals("200")) {
                            mHasLoadedOnce = true;
                            JSONObject data = mJsonObject.getJSONObject("data");
                            Integer total_page = data.getInt("total_page");
                            Integer currentpage = data.getInt("current_page");
                            L.i("Competitivedata=" + data);
                            // A refresh builds a new adapter over the new data_list, dropping any
                            // rows loaded before.
                            if (isRefreshLoad) {
                                refreshArray = data.getJSONArray("data_list");
                                mMyPresentPlanAdapter = new MyPresentPlanAdapter(MyPublishActivity.this, refreshArray);
                                listview.setAdapter(mMyPresentPlanAdapter);
                            } else {
                                //下拉加载更多的时候
                                if (currentpage > total_page) {

                                    // Reached when the server reports a page beyond total_page,
                                    // for example current_page 4 with total_page 3. curpage steps
                                    // back to 3, a toast says there is no more data, and nothing
                                    // is appended.
                                    stepBackLoadmore();
                                    Toast.makeText(UIUtils.getContext(), "没有更多数据了", Toast.LENGTH_SHORT).show();
                                    return;

                                }
                                JSONArray task_list = data.getJSONArray("task_list");
                                L.i("data2=" + data);
                                // If no refresh has built an adapter yet, one is created over the
                                // current refreshArray before appending.
                                if (mMyPresentPlanAdapter == null) {
                                    mMyPresentPlanAdapter = new MyPresentPlanAdapter(MyPublishActivity.this, refreshArray);
                                    listview.setAdapter(mMyPresentPlanAdapter);
                                }
                                // Appends each entry of task_list to refreshArray and notifies the
                                // adapter after every put.
                                for (int i = 0; i < task_list.length(); i++) {
                                    refreshArray.put(task_list.getJSONObject(i));
                                    mMyPresentPlanAdapter.notifyDataSetChanged();
                                }


                            }

                        } else {
                            // A non-200 status shows errmsg to the user and rolls back a pending
                            // load-more page; the list stays as it was.
                            mHasLoadedOnce = false;
                            String msg = mJsonObject.get("errmsg").toString();
                            com.zalvilia.xiakexing.common.T.showShort(MyPublishActivity.this,msg);
                            stepBackLoadmore();
                        }
                    } catch (JSONException e) {
                        mHasLoadedOnce = false;
                        stepBackLoadmore();
                        e.printStackTrace();
                    }
                }

            }
        };

        // Reads the stored auth_token, defaulting to an empty string when none is stored, and
        // builds the paged URL from it with perpage and the requested page.
        String token = SPUtils.get(UIUtils.getContext(), "auth_token", "").toString();
        String urlTaskList = IURL.getInstance().myPublish(token,perpage,state);
        L.i("pub="+urlTaskList);
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("state", "0");
        // pindao comes from Constant.getVersionTypeString for this context.
        params.put("pindao", Constant.getVersionTypeString(this));

        IURL.getInstance().POSTData(UIUtils.getContext(), urlTaskList, params, new MyCallback(this, back,b));
    }
    /**
     * Only undoes a load-more increment, since a refresh has already set curpage to 1. The curpage
     * > 1 guard keeps it from dropping below 1.
     */
    private void stepBackLoadmore() {
        if (!isRefreshLoad && curpage > 1) {
            curpage -= 1;
        }
    }
    @OnClick({R.id.iv_back})
    @Override
    public void onClick(View v) {
        int i=v.getId();
        // The ViewInjector routes iv_back clicks here, and the back arrow closes the screen.
        if (i == R.id.iv_back) {
            finish();

        }

    }

}
