/*
 * Lists complaint records for the fixed state 1 in a pull-to-refresh view, requesting pages with
 * the saved auth token and pindao value and filling a ComplainAdapter from the data_list in each
 * JSON reply. A pull resets curpage to 1 and replaces the rows; a load-more raises curpage before
 * sending and appends, and stepBackLoadmore lowers it again when that page fails. The refresh
 * listener and the async reply callback share curpage, isRefreshLoad, refreshArray and mAdapter,
 * and the callback reads isRefreshLoad when the reply arrives.
 */
package com.zalvilia.xiakexing.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.zalvilia.xiakexing.R;
import com.zalvilia.xiakexing.adapter.ComplainAdapter;
import com.zalvilia.xiakexing.common.Constant;
import com.zalvilia.xiakexing.common.IURL;
import com.zalvilia.xiakexing.common.L;
import com.zalvilia.xiakexing.common.MyCallback;
import com.zalvilia.xiakexing.common.SPUtils;
import com.zalvilia.xiakexing.common.T;
import com.zalvilia.xiakexing.me.ComplaintsActivity;
import com.zalvilia.xiakexing.view.Refreshload.DefaultFooter;
import com.zalvilia.xiakexing.view.Refreshload.DefaultHeader;
import com.zalvilia.xiakexing.view.Refreshload.SpringView;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CheckFragment extends Fragment {


    @InjectView(R.id.majorshare_gv)
    ListView mGridView;
    @InjectView(R.id.lvGroup)
    SpringView mSpringView;
    private View view;
    private int position;
    private ComplainAdapter mAdapter;
    private String task;
    public ComplaintsActivity activity;
    private JSONArray refreshArray = new JSONArray();
    private boolean mHasLoadedOnce;
    private boolean isPrepared;
    private boolean isRefreshLoad = true;//是否下拉刷新
    /**
     * curpage holds the last requested page, and stepBackLoadmore never takes it below 1.
     */
    private int curpage = 1,perpage = 8;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The cast requires a ComplaintsActivity host.
        activity = (ComplaintsActivity) getActivity();
        view = inflater.inflate(R.layout.frag_weijingbiao, null);
        // Views must be bound first, because RegisterControlsEvent uses mSpringView.
        ButterKnife.inject(this, view);
        RegisterControlsEvent();
        isRefreshLoad = true;
        curpage = 1;
        // Only the first request passes isshow true to MyCallback.
        getarticlelist(true,1);
        return view;
    }

    private SpringView.OnFreshListener mOnFreshListener = new SpringView.OnFreshListener() {
        @Override
        public void onRefresh() {
            isRefreshLoad = true;
            curpage = 1;
            getarticlelist(false,1);
        }

        @Override
        public void onLoadmore() {
            // Raise first, then request: after page 2 this sends page 3.
            isRefreshLoad = false;
            curpage++;
            getarticlelist(false,curpage);
        }
    };




    private void getarticlelist(boolean isshow, final int page) {
        MyCallback.Myback back = new MyCallback.Myback() {
            @Override
            public void execute(final JSONObject object) {
                L.i("444433"+object);
                // Stops the spinner for every outcome; the field is null once onDestroyView has
                // reset the bindings.
                if (mSpringView != null)
                    mSpringView.onFinishFreshAndLoad();
                if (object == null) {
                    mHasLoadedOnce = false;
                    stepBackLoadmore();
                    return;
                } else {
                    try {
                        // Comparing the toString output accepts both a number and a string 200.
                        if (object.get("errcode").toString().equals("200")) {
                            mHasLoadedOnce = true;
                            final JSONObject data = object.getJSONObject("data");
                            Integer total_page = data.getInt("total_page");
                            Integer current_page = data.getInt("current_page");
                            if (isRefreshLoad){
                                // The reply's array replaces all rows and gets a new adapter, with
                                // no setType call on it.
                                refreshArray = data.getJSONArray("data_list");
                                mAdapter = new ComplainAdapter(getActivity(), refreshArray);
                                if (mGridView != null)
                                    mGridView.setAdapter(mAdapter);
                            }else {
                                // For example, when the server reports current_page 5 of
                                // total_page 4, curpage is lowered by one, a toast says there is
                                // no more data, and nothing is added.
                                if (current_page!=total_page && current_page>=total_page){
                                    stepBackLoadmore();
                                    Toast.makeText(getContext(),"没有更多数据了", Toast.LENGTH_SHORT).show();
                                    return;
                                }else {
                                    JSONArray data_list = data.getJSONArray("data_list");
                                    // Covers a load-more after a failed first load, when no
                                    // adapter exists yet.
                                    if (mAdapter == null) {
                                        mAdapter = new ComplainAdapter(getActivity(), refreshArray);
                                        if (mGridView != null)
                                            mGridView.setAdapter(mAdapter);
                                    }
                                    L.i("data2="+data);
                                    // Each appended row triggers its own notifyDataSetChanged, so
                                    // a page of 8 rows notifies 8 times.
                                    for (int k = 0; k < data_list.length(); k++) {
                                        refreshArray.put(data_list.getJSONObject(k));
                                        mAdapter.notifyDataSetChanged();
                                    }
                                }
                            }
                        }
                        else {
                            // On a server-side error, its errmsg is shown and the page raise is
                            // undone.
                            mHasLoadedOnce = false;
                            String errmsg = object.get("errmsg").toString();
                            T.showShort(getActivity(), errmsg);
                            stepBackLoadmore();
                            return;
                        }
                    } catch (JSONException e) {
                        // A malformed reply, such as one without a data or total_page key, is
                        // handled as a failed page.
                        mHasLoadedOnce = false;
                        stepBackLoadmore();
                        e.printStackTrace();
                    }
                }
            }
        };
        // The token is empty when none is stored; page chooses the page fetched.
        String Complain = IURL.getInstance().Complain(SPUtils.get(getContext(), "auth_token", "").toString(), 6,page);
        L.i("com="+Complain);
        HashMap<String, String> params = new HashMap<>();
        // The state sent is always 1 for this list.
        params.put("state","1");
        params.put("pindao", Constant.getVersionTypeString(getContext()));
        IURL.getInstance().POSTData(getContext(), Complain, params, new MyCallback(getActivity(), back, isshow));
    }

    //注册控件事件
    private void RegisterControlsEvent() {
        mSpringView.setType(SpringView.Type.FOLLOW);
        mSpringView.setListener(mOnFreshListener);
        mSpringView.setHeader(new DefaultHeader(getContext()));
        mSpringView.setFooter(new DefaultFooter(getContext()));
    }

    /**
     * Undoes only a load-more raise; a failed refresh leaves curpage at 1.
     */
    private void stepBackLoadmore() {
        if (!isRefreshLoad && curpage > 1)
            curpage -= 1;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views, so late callbacks skip them.
        ButterKnife.reset(this);
    }

}
