/*
 * Lists the user's complaints in a SpringView with pull-to-refresh and load-more. onCreate sets
 * the title from the "adv_name" intent extra, wires the SpringView listener, header and footer,
 * then requests page 1. Refresh and load-more both call getarticlelist; isRefreshLoad tells the
 * callback whether to replace or extend refreshArray, and curpage tracks the page in use.
 * stepBackLoadmore undoes a load-more's curpage increment when it fails or finds no more pages.
 */
package com.zalvilia.xiakexing.me;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.zalvilia.xiakexing.R;
import com.zalvilia.xiakexing.adapter.ComplainAdapter;
import com.zalvilia.xiakexing.common.Constant;
import com.zalvilia.xiakexing.common.IURL;
import com.zalvilia.xiakexing.common.L;
import com.zalvilia.xiakexing.common.MyCallback;
import com.zalvilia.xiakexing.common.SPUtils;
import com.zalvilia.xiakexing.common.T;
import com.zalvilia.xiakexing.main.BaseActivity;
import com.zalvilia.xiakexing.utils.UIUtils;
import com.zalvilia.xiakexing.view.Refreshload.DefaultFooter;
import com.zalvilia.xiakexing.view.Refreshload.DefaultHeader;
import com.zalvilia.xiakexing.view.Refreshload.SpringView;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的投诉
 */
public class MyComplainActivity extends BaseActivity {

    @InjectView(R.id.listview)  ListView listview;
    @InjectView(R.id.iv_back)
    ImageView ivBack;
    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.title_root)
    LinearLayout titleRoot;
    private ComplainAdapter mAdapter;
    /**
     * Set true after a 200 response and false after a null response, an error code or a parse
     * failure.
     */
    private boolean mHasLoadedOnce;
    /**
     * Rows shown by mAdapter: replaced wholesale on refresh, extended on load-more.
     */
    private JSONArray refreshArray= new JSONArray();
    /**
     * Only isRefreshLoad starts true (isPrepared defaults to false), so the first load in onCreate
     * is handled as a refresh.
     */
    private boolean isPrepared,isRefreshLoad = true;
    /**
     * curpage is 1-based and changes only through the refresh and load-more handlers and
     * stepBackLoadmore.
     */
    private int curpage = 1, perpage = 8;
    @InjectView(R.id.lvGroup)  SpringView mSpringView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_complain);
        ButterKnife.inject(this);
        setTiteActionBars();
        tvTitle.setText(getIntent().getStringExtra("adv_name"));
        RegisterControlsEvent();
        // The first load passes true as MyCallback's third argument, while gesture-driven loads
        // pass false.
        getarticlelist(true, 1);
    }
    private SpringView.OnFreshListener mOnFreshListener = new SpringView.OnFreshListener() {
        @Override
        public void onRefresh() {
            isRefreshLoad = true;
            // A refresh always restarts at page 1, and the callback then replaces the adapter.
            curpage = 1;
            getarticlelist(false, 1);
        }

        @Override
        public void onLoadmore() {
            isRefreshLoad = false;
            // curpage is advanced before the request; e.g. from 3 to 4, and if the server answers
            // current_page 4 with total_page 3, stepBackLoadmore returns it to 3.
            curpage += 1;
            getarticlelist(false, curpage);
        }
    };
    /**
     * 初始化监听
     */
    private void RegisterControlsEvent() {
        mSpringView.setType(SpringView.Type.FOLLOW);
        mSpringView.setListener(mOnFreshListener);
        mSpringView.setHeader(new DefaultHeader(this));
        mSpringView.setFooter(new DefaultFooter(this));

    }
    private void getarticlelist(boolean isLoad, int page) {

        MyCallback.Myback myback3 = new MyCallback.Myback() {
            @Override
            public void execute(JSONObject jsonObject) {
                L.i("my="+jsonObject);
                // Ends the header or footer animation for every response, success or not.
                if (mSpringView!= null) {
                    mSpringView.onFinishFreshAndLoad();
                }
                // A null response counts as a failed request.
                if(jsonObject == null){
                    mHasLoadedOnce = false;
                    stepBackLoadmore();
                }else{
                    try {
                        // errcode is read as text, so a numeric 200 and the string "200" both
                        // match.
                        String status11 = jsonObject.get("errcode").toString();
                        L.i("status11="+status11);
                        if(status11.equals("200")) {
                            mHasLoadedOnce = true;
                            JSONObject competitivedata = jsonObject.getJSONObject("data");
                            Integer totalpage = competitivedata.getInt("total_page");
                            Integer currentpage = competitivedata.getInt("current_page");
                                 L.i("Competitivedata="+competitivedata.toString());
                            // A refresh swaps in a new adapter over "data_list"; mAdapter stays
                            // null until a refresh or load-more has created it.
                            if(isRefreshLoad) {
                                refreshArray = competitivedata.getJSONArray("data_list");
                                mAdapter = new ComplainAdapter(MyComplainActivity.this, refreshArray);
                                listview.setAdapter(mAdapter);

                            }else {
                                // Load-more stops once current_page passes total_page, showing
                                // a toast and stepping curpage back.
                                if(currentpage > totalpage) {
                                    stepBackLoadmore();
                                    Toast.makeText(UIUtils.getContext(), "没有更多数据了", Toast.LENGTH_SHORT).show();
                                }else {
                                    JSONArray data2 = competitivedata.getJSONArray("task_list");
                                    L.i("data2="+competitivedata.toString());
                                    // Covers a load-more that arrives before any refresh has built
                                    // the adapter.
                                    if(mAdapter == null) {
                                        mAdapter = new ComplainAdapter(MyComplainActivity.this, refreshArray);
                                        listview.setAdapter(mAdapter);
                                    }
                                    // Each row from task_list is appended to refreshArray, and the
                                    // adapter is notified after each one.
                                    for(int i = 0; i < data2.length(); i++) {
                                        refreshArray.put(data2.getJSONObject(i));
                                        mAdapter.notifyDataSetChanged();
                                    }
                                }
                            }
                        } else {
                            // An error code shows the server's errmsg and rolls back a load-more's
                            // page increment.
                            mHasLoadedOnce = false;
                            String errmsg = jsonObject.get("errmsg").toString();
                            T.showShort(MyComplainActivity.this, errmsg);
                            stepBackLoadmore();
                        }
                    } catch (JSONException e) {
                        // Parse failures are handled like error codes: flag cleared and the page
                        // stepped back.
                        mHasLoadedOnce = false;
                        stepBackLoadmore();
                        e.printStackTrace();
                    }
                }
            }
        };

        String token = SPUtils.get(UIUtils.getContext(), "auth_token", "").toString();
        // page comes from the caller: 1 for a refresh, or the advanced curpage for a load-more.
        String url = IURL.getInstance().MyComplain(token, 6, page);
        L.i("com="+url);

        HashMap<String, String> params = new HashMap<>();
        // Every request posts state "0" and the pindao value from Constant along with the URL.
        params.put("state", "0");
        params.put("pindao", Constant.getVersionTypeString(this));


        IURL.getInstance().POSTData(UIUtils.getContext(), url,params, new MyCallback(this, myback3, isLoad));

    }

    /**
     * Only a load-more steps back, and curpage never drops below 1.
     */
    private void stepBackLoadmore() {
        if (!isRefreshLoad && curpage > 1) {
            curpage -= 1;
        }
    }

    @OnClick(R.id.iv_back)
    public void onClick() {
        // The back icon simply closes the screen.
        finish();
    }
}
