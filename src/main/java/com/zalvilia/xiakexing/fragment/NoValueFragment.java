/*
 * Shows a paged list of complaint records inside ComplaintsActivity, fetched by POST with a fixed
 * state of 5, with pull-to-refresh and load-more through a SpringView. onCreateView binds the
 * views, wires the refresh listener and requests page 1; each later request comes from the refresh
 * listener or an EventBus remove event. The fields isRefreshLoad and curpage are the shared state:
 * every trigger sets them before calling getarticlelist, whose reply callback reads isRefreshLoad
 * to choose between replacing the list and appending to it. Share requests from the adapter or an
 * EventBus share event open a share panel.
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
import com.zalvilia.xiakexing.common.T;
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

public class NoValueFragment extends BaseFragment {
    public ComplaintsActivity activity;
    private View view;
    @InjectView(R.id.majorshare_gv)
    ListView mGridView;
    @InjectView(R.id.lvGroup)
    SpringView mSpringView;
    // 存放刷新的数据
    private JSONArray refreshArray = new JSONArray();
    // 是否刷新加载
    private boolean isRefreshLoad = true;

    // 当前分页
    private int curpage = 1;
    // 每页返回数量
    private int perpage = 8;
    private ComplainAdapter mAdapter;
    private String task;
    private int position;
    private String informId;
    private boolean isPrepared;
    /**
     * Set true after a reply with errcode 200, and false after a null, rejected or unparsable
     * reply.
     */
    private boolean mHasLoadedOnce;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The host must be a ComplaintsActivity, or this cast throws when the view is created.
        activity = (ComplaintsActivity )getActivity();
        view = inflater.inflate(R.layout.frag_weijingbiao, null);
        ButterKnife.inject(this, view);
        // Must run after ButterKnife.inject, because it dereferences mSpringView.
        RegisterControlsEvent();
        isRefreshLoad = true;
        curpage = 1;
        getarticlelist(true, 1);
        return view;
    }


    //投诉列表
    private void getarticlelist(boolean isRefresh, int page) {
        MyCallback.Myback callback = new MyCallback.Myback() {
            @Override
            public void execute(JSONObject object) {
                L.i("4444="+object);
                // ButterKnife.reset in onDestroyView can null the views before a reply arrives, so
                // each view access in this callback is guarded.
                if (mSpringView != null) {
                    mSpringView.onFinishFreshAndLoad();
                }
                // A null reply counts as a failed request, so a pending load-more page increment
                // is undone.
                if (object == null) {
                    mHasLoadedOnce = false;
                    stepBackLoadmore();
                } else {
                    try {
                        // Only errcode "200", compared as a string, counts as success; any other
                        // code shows the server's errmsg and steps the page back.
                        if (object.get("errcode").toString().equals("200")) {
                            mHasLoadedOnce = true;
                            JSONObject data = object.getJSONObject("data");
                            Integer total_page = data.getInt("total_page");
                            Integer current_page = data.getInt("current_page");
                            // On refresh the page's data_list replaces refreshArray and a new
                            // adapter is built, so previously appended pages are dropped.
                            if (isRefreshLoad) {
                                refreshArray = data.getJSONArray("data_list");
                                mAdapter = new ComplainAdapter(getActivity(),refreshArray);
                                mAdapter.setOnShareListener(mOnShareListener);
                                if (mGridView != null) {
                                    mGridView.setAdapter(mAdapter);
                                }

                            } else {
                                // A reply whose current page is past the last one, for example
                                // current 4 with total 3, means no more data: curpage steps back,
                                // a toast says so and nothing is appended.
                                if (current_page != total_page && current_page.intValue() >= total_page.intValue()) {
                                    stepBackLoadmore();
                                    Toast.makeText(getContext(), "没有更多数据了", Toast.LENGTH_SHORT).show();
                                    return;
                                } else {
                                    JSONArray value = data.getJSONArray("data_list");
                                    // Covers a load-more reply arriving before any refresh has
                                    // built the adapter; the adapter is created over the existing
                                    // refreshArray, which then receives the new items.
                                    if (mAdapter == null) {
                                        mAdapter = new ComplainAdapter(getActivity(),refreshArray);
                                        mAdapter.setOnShareListener(mOnShareListener);
                                        if (mGridView != null) {
                                            mGridView.setAdapter(mAdapter);
                                        }
                                    }
                                    L.i("data2=" + data );
                                    // Each item of the page is appended to the array the adapter
                                    // holds, and the adapter is notified after every append.
                                    for (int i = 0; i < value.length(); i++) {
                                        refreshArray.put(value.getJSONObject(i));
                                    mAdapter.notifyDataSetChanged();
                                    }
                                }
                            }
                        } else {
                            mHasLoadedOnce = false;
                            String msg = object.get("errmsg").toString();
                            T.showShort(getActivity(), msg);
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
        // The stored auth token and the page number go into the request URL; the state and pindao
        // values go in the POST form.
        String auth_token = SPUtils.get(getContext(), "auth_token", "").toString();
        String com = IURL.getInstance().Complain(auth_token,6,page);
        L.i("com="+com);
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("state", "5");
        map.put("pindao", Constant.getVersionTypeString(getContext()));
        IURL.getInstance().POSTData(getContext(), com, map, new MyCallback(getActivity(), callback,isRefresh));
    }

    /**
     * Sets follow mode and attaches the refresh listener plus default header and footer views to
     * the SpringView.
     */
    private void RegisterControlsEvent() {
        // 把模式改为跟随刷新
        mSpringView.setType(SpringView.Type.FOLLOW);
        mSpringView.setListener(mOnFreshListener);
        // 添加头部和尾部
        mSpringView.setHeader(new DefaultHeader(getContext()));
        mSpringView.setFooter(new DefaultFooter(getContext()));
    }
    @Override
    protected void lazyLoad() {

    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls both bound views; pending reply callbacks rely on the null checks above.
        ButterKnife.reset(this);
    }
    @Override
    protected boolean useEventBus() {
        return true;
    }
    // 刷新和加载接口
    private SpringView.OnFreshListener mOnFreshListener = new SpringView.OnFreshListener() {
        @Override
        public void onRefresh() {
            // 设置刷新状态
            isRefreshLoad = true;
            curpage = 1;
            // Passes false for isRefresh, unlike the first load in onCreateView, which passes
            // true.
            getarticlelist(false, 1);
        }

        @Override
        public void onLoadmore() {
            // 设置加载状态
            isRefreshLoad = false;
            // The page number goes up before the request and is stepped back if the request fails
            // or asks for a page past the last.
            curpage ++;
            getarticlelist(false, curpage);
        }
    };
    /**
     * Undoes a load-more increment only; it does nothing during a refresh, and it never takes
     * curpage below 1.
     */
    private void stepBackLoadmore() {
        if (!isRefreshLoad && curpage > 1) {
            curpage -= 1;
        }
    }
    @Subscribe
    public void onEvent(AppEvent event) {
        // Only share and remove messages are handled; any other message is ignored.
        switch (event.getMessage()) {
            case share:
                // The event's data must be a String id, or this cast throws.
                informId = (String) event.getData();
                UMImage image = new UMImage(getActivity(), R.drawable.about_personal);//图片资源
                UMWeb web = new UMWeb("http://share-site.example/s");
                web.setTitle("侠客行");//标题
                web.setThumb(image);  //缩略图
                web.setDescription("这是一款注将成为经典和传奇的随手拍神器，你想成为见证和参与者吗？");//描述
                // Offers QZone and WeChat Moments, reporting to shareListener.
                new ShareAction(getActivity())
                        .withText("这是一款注将成为经典和传奇的随手拍神器，你想成为见证和参与者吗？")
                        .withMedia(web)
                        .setDisplayList(SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN_CIRCLE)
                        .setCallback(shareListener)
                        .open();
                break;
            case remove:
                // After a remove event the list is fetched from page 1 again as a refresh, so the
                // reply replaces the list and later load-more pages count from there.
                isRefreshLoad = true;
                curpage = 1;
                getarticlelist(false, 1);
                break;

        }
    }


    /**
     * Every callback is empty, so the outcome of a share is not acted on.
     */
    private UMShareListener shareListener = new UMShareListener() {
        /**
         * @descrption 分享开始的回调
         * @param platform 平台类型
         */
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        /**
         * @descrption 分享成功的回调
         * @param platform 平台类型
         */
        @Override
        public void onResult(SHARE_MEDIA platform) {

        }

        /**
         * @descrption 分享失败的回调
         * @param platform 平台类型
         * @param t 错误原因
         */
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {

        }

        /**
         * @descrption 分享取消的回调
         * @param platform 平台类型
         */
        @Override
        public void onCancel(SHARE_MEDIA platform) {

        }
    };
    /**
     * Called from the adapter with a record id. It differs from the share event only in its title
     * and in offering WeChat friends with Moments.
     */
    private OnShareListener mOnShareListener = new OnShareListener() {
        @Override
        public void OnShareSucceed(String id) {
            informId = id;
            UMImage image = new UMImage(getActivity(), R.drawable.about_personal);//图片资源
            UMWeb web = new UMWeb("http://share-site.example/s");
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

}
