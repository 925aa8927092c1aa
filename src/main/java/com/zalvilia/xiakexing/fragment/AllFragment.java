/*
 * Shows one state's complaint records in a pull-to-refresh list. Each request posts the saved auth
 * token, the state from the arguments and the pindao value, and the data_list in the JSON reply
 * either replaces the list or is appended to it. The refresh listener and the async reply callback
 * share curpage, isRefreshLoad, refreshArray and mAdapter: a pull resets to page 1 and replaces
 * rows, a load-more raises curpage first and appends, and stepBackLoadmore undoes that raise when
 * the page fails. Creating the view also requests a red packet and opens a dialog when its reply
 * reports code 200.
 */
package com.zalvilia.xiakexing.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.zalvilia.xiakexing.R;
import com.zalvilia.xiakexing.adapter.ComplainAdapter;
import com.zalvilia.xiakexing.bean.RedpacketBean;
import com.zalvilia.xiakexing.common.Constant;
import com.zalvilia.xiakexing.common.IURL;
import com.zalvilia.xiakexing.common.L;
import com.zalvilia.xiakexing.common.MyCallback;
import com.zalvilia.xiakexing.common.SPUtils;
import com.zalvilia.xiakexing.common.T;
import com.zalvilia.xiakexing.dilaog.RedPacketFragment;
import com.zalvilia.xiakexing.me.ComplaintsActivity;
import com.zalvilia.xiakexing.view.Refreshload.DefaultFooter;
import com.zalvilia.xiakexing.view.Refreshload.DefaultHeader;
import com.zalvilia.xiakexing.view.Refreshload.SpringView;
import com.google.gson.Gson;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AllFragment extends BaseFragment {


    @InjectView(R.id.majorshare_gv)
    ListView mGridView;
    @InjectView(R.id.lvGroup)
    SpringView mSpringView;
    private View view;
    private int position;
    private ComplainAdapter mAdapter;
    private String task,state;
    public ComplaintsActivity activity;
    /**
     * Backing rows for the adapter; a refresh swaps in the reply's array, and a load-more appends
     * to whichever array is current.
     */
    private JSONArray refreshArray = new JSONArray();
    private boolean mHasLoadedOnce;
    private boolean isPrepared;
    /**
     * The callback reads this when the reply arrives, not when the request left, so it reflects
     * the latest gesture.
     */
    private boolean isRefreshLoad = true;//是否下拉刷新
    /**
     * curpage is the last page requested; load-more raises it before sending, and stepBackLoadmore
     * lowers it again on failure, never below 1.
     */
    private int curpage = 1,perpage = 8;
    /**
     * The argument is stored under the key state, which onCreate copies into the state field that
     * every list request sends.
     */
    public static AllFragment newInstance(String task) {
        AllFragment fragment = new AllFragment();
        Bundle args = new Bundle();
        args.putString("state", task);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs arguments, so the fragment must come from newInstance; a bare constructor leaves
        // getArguments null here.
        state = getArguments().getString("state");
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The host must be a ComplaintsActivity, or this cast throws.
        activity = (ComplaintsActivity) getActivity();
        view = inflater.inflate(R.layout.frag_weijingbiao, null);
        // Binding must come before RegisterControlsEvent, which dereferences mSpringView.
        ButterKnife.inject(this, view);
        RegisterControlsEvent();
        isRefreshLoad = true;
        curpage = 1;
        // Only this first load passes true as the isshow flag to MyCallback; refresh and load-more
        // pass false.
        getarticlelist(true,1);
        getRedpacket();
        return view;
    }



    @Override
    protected void lazyLoad() {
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
            // Raises the page before the request, so after page 2 has loaded, page 3 is asked for.
            isRefreshLoad = false;
            curpage++;
            getarticlelist(false,curpage);
        }
    };




    private void getarticlelist(boolean isshow, final int page) {
        MyCallback.Myback back = new MyCallback.Myback() {
            @Override
            public void execute(final JSONObject object) {
                L.i("44="+object);
                // Ends the refresh or load animation before any branch, so success and every
                // failure stop it. The null check covers replies that arrive after onDestroyView
                // cleared the field.
                if (mSpringView != null)
                    mSpringView.onFinishFreshAndLoad();
                // A null reply counts as a failed page and rolls curpage back.
                if (object == null) {
                    mHasLoadedOnce = false;
                    stepBackLoadmore();
                    return;
                } else {
                    try {
                        // toString lets a numeric 200 and a string "200" compare the same.
                        if (object.get("errcode").toString().equals("200")) {
                            mHasLoadedOnce = true;
                            final JSONObject data = object.getJSONObject("data");
                            Integer total_page = data.getInt("total_page");
                            Integer current_page = data.getInt("current_page");
                            if (isRefreshLoad){
                                // A refresh discards earlier rows: the reply's array becomes the
                                // backing array, and a new adapter typed with state is attached.
                                refreshArray = data.getJSONArray("data_list");
                                mAdapter = new ComplainAdapter(getActivity(), refreshArray);
                                mAdapter.setType(state);
                                if (mGridView != null)
                                    mGridView.setAdapter(mAdapter);
                            }else {
                                // For example, when the server reports current_page 4 of
                                // total_page 3, curpage is lowered by one, a toast says there is
                                // no more data, and nothing is appended.
                                if (current_page!=total_page && current_page>=total_page){
                                    stepBackLoadmore();
                                    Toast.makeText(getContext(), "没有更多数据了", Toast.LENGTH_SHORT).show();
                                    return;
                                }else {
                                    JSONArray data_list = data.getJSONArray("data_list");
                                    // The adapter can still be null when the first load failed, so
                                    // it is built over the current refreshArray before appending.
                                    if (mAdapter == null) {
                                        mAdapter = new ComplainAdapter(getActivity(), refreshArray);
                                        mAdapter.setType(state);
                                        if (mGridView != null)
                                            mGridView.setAdapter(mAdapter);
                                    }
                                    // New rows go into refreshArray, the array the adapter was
                                    // built over, and a single notifyDataSetChanged after the loop
                                    // redraws them.
                                    for (int k = 0; k < data_list.length(); k++) {
                                        refreshArray.put(data_list.getJSONObject(k));
                                    }
                                    mAdapter.notifyDataSetChanged();
                                }
                            }
                        }
                        else {
                            // A non-200 errcode shows the server's errmsg and rolls back the
                            // load-more page.
                            mHasLoadedOnce = false;
                            String errmsg = object.get("errmsg").toString();
                            T.showShort(getActivity(), errmsg);
                            stepBackLoadmore();
                            return;
                        }
                    } catch (JSONException e) {
                        // A missing key or wrong type in the reply lands here and is treated like
                        // a failed page.
                        mHasLoadedOnce = false;
                        stepBackLoadmore();
                        e.printStackTrace();
                    }
                }
            }
        };
        // The token defaults to an empty string when none is saved; page selects which page the
        // server returns.
        String Complain = IURL.getInstance().Complain(SPUtils.get(getContext(), "auth_token", "").toString(), 6,page);
        L.i("com="+Complain);
        HashMap<String, String> params = new HashMap<>();
        params.put("state",state);
        params.put("pindao", Constant.getVersionTypeString(getContext()));
        L.i("state="+state);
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
     * Only a load-more raises curpage, so only then is it lowered; for example, 3 after a failed
     * load-more becomes 2, and the guard keeps it at 1 or more.
     */
    private void stepBackLoadmore() {
        if (!isRefreshLoad && curpage > 1)
            curpage -= 1;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views, which the callbacks' null checks rely on when a reply comes back
        // after the view is gone.
        ButterKnife.reset(this);
    }

    //随机红包
    private void getRedpacket() {

        // The reply is mapped with Gson onto RedpacketBean, and the dialog opens only when its
        // data reports httpCode 200; a null reply shows nothing.
        MyCallback.Myback back = new MyCallback.Myback() {
            @Override
            public void execute(final JSONObject object) {
                L.i("CheckVersionUpdate=" + object);

                if (object != null) {

                    RedpacketBean bean = new Gson().fromJson(object.toString(), RedpacketBean.class);
                    RedpacketBean.DataBean dataBean = bean.getData();
                    if (dataBean.getHttpCode()==200){
                        RedPacketFragment dialog = new RedPacketFragment();
                        Bundle args = new Bundle();//把信息放入bundle对象，打包
                        args.putSerializable("param1",dataBean);
                        dialog.setArguments(args);
                        // The dialog is shown through the child fragment manager, so it belongs to
                        // this fragment.
                        dialog.show(getChildFragmentManager());
                    }
                }
            }
        };
        // A GET request keyed by the current city and the saved auth token; false keeps
        // MyCallback's isshow flag off.
        String url = IURL.getInstance().getRedpacket(Constant.getCity(), SPUtils.get(getContext(), "auth_token", "").toString());
        IURL.getInstance().GetData(getContext(), url, new MyCallback(getActivity(), back, false));
    }
}
