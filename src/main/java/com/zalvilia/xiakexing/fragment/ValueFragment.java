/*
 * Shows a paged complaint list with pull-to-refresh and load-more, fetched by POST from IURL. Each
 * request shares two fields with its callback. isRefreshLoad decides whether page data replaces or
 * extends refreshArray, and curpage is the last requested page, stepped back when a load-more
 * fails. An event-bus remove event reloads page 1. A share action from the adapter opens a share
 * sheet for a fixed web link.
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
import com.zalvilia.xiakexing.common.Constant;
import com.zalvilia.xiakexing.common.IURL;
import com.zalvilia.xiakexing.common.L;
import com.zalvilia.xiakexing.common.MyCallback;
import com.zalvilia.xiakexing.common.SPUtils;
import com.zalvilia.xiakexing.eventbus.AppEvent;
import com.zalvilia.xiakexing.listener.OnShareListener;
import com.zalvilia.xiakexing.me.ComplaintsActivity;
import com.zalvilia.xiakexing.view.Refreshload.DefaultFooter;
import com.zalvilia.xiakexing.view.Refreshload.DefaultHeader;
import com.zalvilia.xiakexing.view.Refreshload.SpringView;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ValueFragment extends BaseFragment {
    @InjectView(R.id.majorshare_gv)
    ListView mGridView;
    @InjectView(R.id.lvGroup)
    SpringView mSpringView;
    /**
     * The host must be a ComplaintsActivity, or this cast throws ClassCastException.
     */
    public ComplaintsActivity activity;
    /**
     * Rows the adapter shows. A refresh replaces it with the response array, and a load-more
     * appends to it in place.
     */
    private JSONArray refreshArray = new JSONArray();
    /**
     * Read by the response callback when it arrives, so it reflects the last action started, not
     * necessarily the one this response belongs to.
     */
    private boolean isRefreshLoad = true;
    private ComplainAdapter mAdapter;
    private int curpage = 1;
    private int perpage = 8;
    private String informId;
    private View view;
    /**
     * Set true after a 200 response and false after every failure path in the callback.
     */
    private boolean mHasLoadedOnce;
    private boolean isPrepared;
    private String task;
    private int position;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = (ComplaintsActivity) getActivity();
        view = inflater.inflate(R.layout.frag_weijingbiao, null);
        ButterKnife.inject(this, view);
        RegisterControlsEvent();
        isRefreshLoad = true;
        curpage = 1;
        // The first load passes isLoading true to MyCallback, while later refreshes and load-mores
        // pass false.
        getarticlelist(true, 1);
        return view;
    }
    /**
     * 处理eventbus中的事件
     */
    @Subscribe
    public void onEvent(AppEvent event) {
        switch (event.getMessage()) {
            case remove:
                // On a remove event, page 1 is refetched and replaces the list.
                isRefreshLoad = true;
                curpage = 1;
                getarticlelist(false,1);
                break;
        }
    }

    /**
     * The parameter curpage shadows the field; the URL uses the parameter, while stepBackLoadmore
     * adjusts the field.
     */
    private void getarticlelist(boolean isLoading,int curpage) {
        final MyCallback.Myback back = new MyCallback.Myback() {
            @Override
            public void execute(JSONObject data) {
                L.i("333=" + data);
                // The view may have been reset by the time a response arrives, so the views are
                // null-checked.
                if(mSpringView != null){
                    mSpringView.onFinishFreshAndLoad();
                }
                try {
                    // A null response counts as a failure: it undoes a load-more page step and
                    // shows nothing.
                    if (data == null) {
                        mHasLoadedOnce = false;
                        stepBackLoadmore();
                        return;
                    }
                    // errcode is compared as text, so a numeric 200 and the string "200" both
                    // match.
                    if (data.get("errcode").toString().equals("200")) {
                        mHasLoadedOnce = true;
                        JSONObject jsonObject = data.getJSONObject("data");
                        Integer total_page = jsonObject.getInt("total_page");
                        Integer current_page=  jsonObject.getInt("current_page");
                            if (isRefreshLoad) {
                                refreshArray = jsonObject.getJSONArray("data_list");
                                // Each refresh builds a new adapter over the new array.
                                mAdapter = new ComplainAdapter(getActivity(), refreshArray);
                                mAdapter.setOnShareListener(mOnShareListener);
                                if (mGridView != null) {
                                    mGridView.setAdapter(mAdapter);
                                }
                            } else {
                                // This equals current_page > total_page. Such a page is not
                                // appended, and curpage is stepped back.
                                if (current_page != total_page && current_page >= total_page) {
                                    stepBackLoadmore();
                                    Toast.makeText(getContext(), "没有更多数据了", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                JSONArray array = jsonObject.getJSONArray("data_list");
                                // A load-more can finish before any successful refresh; the
                                // adapter is then built over the current refreshArray so the
                                // appended rows show.
                                if (mAdapter == null) {
                                    mAdapter = new ComplainAdapter(getActivity(), refreshArray);
                                    mAdapter.setOnShareListener(mOnShareListener);
                                    if (mGridView != null) {
                                        mGridView.setAdapter(mAdapter);
                                    }
                                }
                                L.i("data2=" + jsonObject);
                                // 添加
                                for (int i = 0; i < array.length(); i++) {
                                    refreshArray.put(array.getJSONObject(i));
                                    mAdapter.notifyDataSetChanged();
                                }
                            }
                    }else {
                        mHasLoadedOnce = false;
                        // A response without errmsg throws JSONException and is handled by the
                        // catch below.
                        String errmsg = data.get("errmsg").toString();
                        stepBackLoadmore();
                        com.zalvilia.xiakexing.common.T.showShort(getActivity(),errmsg);
                    }
                } catch (JSONException e) {
                    mHasLoadedOnce = false;
                    stepBackLoadmore();
                    e.printStackTrace();
                }
            }
        };
        // The token is read from SPUtils with "" as default, and the page comes from the
        // parameter.
        String url = IURL.getInstance().Complain(SPUtils.get(getContext(), "auth_token", "").toString(),
                6, curpage);
        L.i("com2="+url);

        HashMap<String, String> params = new HashMap<>();
        params.put("state","4");
        params.put("pindao", Constant.getVersionTypeString(getContext()));
        IURL.getInstance().POSTData(getContext(), url, params, new MyCallback(getActivity(), back,isLoading));
    }
    /**
     * All share outcomes are ignored.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
        }
    };

    /**
     * Stores the id, then opens a share sheet limited to the two platforms in setDisplayList, with
     * fixed text, title and thumbnail.
     */
    private OnShareListener mOnShareListener = new OnShareListener() {
        @Override
        public void OnShareSucceed(String informId) {
            ValueFragment.this.informId = informId;
            final UMImage image = new UMImage(getActivity(), R.drawable.about_personal);
            UMWeb web = new UMWeb("http://app.example/s");
            web.setTitle("我为交通文明做了贡献，你呢？");//标题
            web.setThumb(image);  //缩略图
            web.setDescription("这是一款注将成为经典和传奇的随手拍神器，你想成为见证和参与者吗？");//描述
            new ShareAction(getActivity())
                    .withText("这是一款注将成为经典和传奇的随手拍神器，你想成为见证和参与者吗？")
                    .withMedia(web)
                    .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                    .setCallback(shareListener)
                    .open();

        }
    };
    /**
     * Must run after injection, since it configures mSpringView.
     */
    private void RegisterControlsEvent() {
        mSpringView.setType(SpringView.Type.FOLLOW);
        mSpringView.setListener(mOnFreshListener);
        mSpringView.setHeader(new DefaultHeader(getContext()));
        mSpringView.setFooter(new DefaultFooter(getContext()));
    }
    private SpringView.OnFreshListener mOnFreshListener = new SpringView.OnFreshListener() {

        @Override
        public void onRefresh() {
            // A refresh always restarts at page 1 and replaces the list.
            isRefreshLoad = true;
            curpage = 1;
            getarticlelist(false,curpage);
        }

        @Override
        public void onLoadmore() {
            // The page is advanced before the request; stepBackLoadmore undoes it if the response
            // fails or is past the last page.
            isRefreshLoad = false;
            curpage += 1;
            getarticlelist(false,curpage);

        }
    };
    /**
     * Only undoes a load-more step and never goes below page 1. For example, curpage 4 after a
     * failed load-more becomes 3, while a failed refresh leaves 1.
     */
    private void stepBackLoadmore() {
        if (!isRefreshLoad && curpage > 1) {
            curpage -= 1;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls both injected views, which is why the response callback checks them.
        ButterKnife.reset(this);
    }

    @Override protected boolean useEventBus() {
        return true;
    }

    /**
     * Intentionally empty; the first load starts in onCreateView.
     */
    @Override protected void lazyLoad() {

    }
}
