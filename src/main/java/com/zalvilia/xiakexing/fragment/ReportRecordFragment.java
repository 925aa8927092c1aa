/*
 * Lists the user's own reports for one review state, fetched page by page from a POST endpoint
 * into a JSONArray that backs ComplainAdapter. Pull-to-refresh asks for page 1, and pull-up asks
 * for curpage + 1. The reply callback first ends the spring animation and then checks errcode. It
 * stops when the requested page lies past the last one. Otherwise it clears the array on page 1,
 * appends the new items and notifies the adapter.
 */
package com.zalvilia.xiakexing.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.zalvilia.xiakexing.R;
import com.zalvilia.xiakexing.adapter.ComplainAdapter;
import com.zalvilia.xiakexing.common.Constant;
import com.zalvilia.xiakexing.common.IURL;
import com.zalvilia.xiakexing.common.MyCallback;
import com.zalvilia.xiakexing.common.SPUtils;
import com.zalvilia.xiakexing.common.T;
import com.zalvilia.xiakexing.view.Refreshload.DefaultFooter;
import com.zalvilia.xiakexing.view.Refreshload.DefaultHeader;
import com.zalvilia.xiakexing.view.Refreshload.SpringView;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 举报记录的一页：按审核状态 state 分页列出自己的举报，下拉刷新、上拉加载
 */
public class ReportRecordFragment extends Fragment {

    private ListView mListView;
    private SpringView mSpringView;
    private ComplainAdapter mAdapter;
    /**
     * Shared with the adapter by reference, so it is changed in place rather than replaced.
     */
    private JSONArray mArray = new JSONArray();
    private int state;
    /**
     * Last page loaded successfully; it advances only after a good reply, so a failed load-more
     * asks for the same page again.
     */
    private int curpage = 1;

    public static Fragment newInstance(int state) {
        ReportRecordFragment fragment = new ReportRecordFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("state", state);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // state comes from the newInstance arguments and is sent as a POST field with every
        // request.
        state = getArguments().getInt("state");
        View view = inflater.inflate(R.layout.frag_weijingbiao, container, false);
        mListView = (ListView) view.findViewById(R.id.majorshare_gv);
        mSpringView = (SpringView) view.findViewById(R.id.lvGroup);
        mAdapter = new ComplainAdapter(getActivity(), mArray);
        mListView.setAdapter(mAdapter);
        mSpringView.setType(SpringView.Type.FOLLOW);
        mSpringView.setHeader(new DefaultHeader(getContext()));
        mSpringView.setFooter(new DefaultFooter(getContext()));
        mSpringView.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                getList(false, 1);
            }

            @Override
            public void onLoadmore() {
                getList(false, curpage + 1);
            }
        });
        // Only the initial load passes true as isshow; refresh and load-more pass false.
        getList(true, 1);
        return view;
    }

    private void getList(boolean isshow, final int page) {
        MyCallback.Myback back = new MyCallback.Myback() {
            @Override
            public void execute(JSONObject object) {
                // Runs first, so the header or footer closes even when the reply is null or an
                // error.
                if (mSpringView != null) {
                    mSpringView.onFinishFreshAndLoad();
                }
                if (object == null) {
                    return;
                }
                try {
                    if (!object.get("errcode").toString().equals("200")) {
                        T.showShort(getActivity(), object.get("errmsg").toString());
                        return;
                    }
                    JSONObject data = object.getJSONObject("data");
                    // For example, if page 3 is requested and the reply has current_page 3 with
                    // total_page 2, the user is told there is no more and curpage stays 2.
                    if (page > 1 && data.getInt("current_page") > data.getInt("total_page")) {
                        T.showShort(getActivity(), "没有更多数据了");
                        return;
                    }
                    curpage = page;
                    if (page == 1) {
                        // Removing index 0 until the array is empty clears it in place, so the
                        // adapter still holds the same array.
                        while (mArray.length() > 0) {
                            mArray.remove(0);
                        }
                    }
                    JSONArray list = data.getJSONArray("data_list");
                    for (int i = 0; i < list.length(); i++) {
                        mArray.put(list.getJSONObject(i));
                    }
                    mAdapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
        // The stored auth_token, or empty text if none is stored, goes into the URL built by IURL
        // together with 6 and the page.
        String url = IURL.getInstance().Complain(SPUtils.get(getContext(), "auth_token", "").toString(), 6, page);
        HashMap<String, String> params = new HashMap<>();
        params.put("state", String.valueOf(state));
        params.put("pindao", Constant.getVersionTypeString(getContext()));
        IURL.getInstance().POSTData(getContext(), url, params, new MyCallback(getActivity(), back, isshow));
    }
}
