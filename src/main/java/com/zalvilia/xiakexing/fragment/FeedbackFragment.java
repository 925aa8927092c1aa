/*
 * Shows a paged list of feedback entries fetched from the server, with pull-to-refresh and
 * load-more on scroll. lazyLoad, onResume, onRefresh, refreshData, refreshMypush and the scroll
 * listener all go through getPresentPlanData, which builds the URL for the current page and hands
 * the reply to upDataCallBack. The page counter, the loading footer's state and mHasLoadedOnce are
 * shared between the request path and that callback. While a load-more is running, the footer's
 * Loading state blocks every new request. The callback then resets the footer, steps the page back
 * on a null reply and marks the end of the list.
 */
package com.zalvilia.xiakexing.fragment;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.zalvilia.xiakexing.R;
import com.zalvilia.xiakexing.adapter.FeedBackAdapter;
import com.zalvilia.xiakexing.adapter.PresentPlanAdapter;
import com.zalvilia.xiakexing.bean.FeedBean;
import com.zalvilia.xiakexing.common.Constant;
import com.zalvilia.xiakexing.common.IURL;
import com.zalvilia.xiakexing.common.L;
import com.zalvilia.xiakexing.common.MyCallback;
import com.zalvilia.xiakexing.common.NetUtils;
import com.zalvilia.xiakexing.common.SPUtils;
import com.zalvilia.xiakexing.main.PresentPlanActivity;
import com.zalvilia.xiakexing.recyclerloadmore.EndlessRecyclerOnScrollListener;
import com.zalvilia.xiakexing.recyclerloadmore.LoadingFooter;
import com.zalvilia.xiakexing.view.HorizontalDividerItemDecoration;
import com.google.gson.Gson;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedbackFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, PresentPlanAdapter.OnItemClickListener {
    /**
     * Used as a threshold: a reply with fewer than this many items is treated as the last page.
     */
    private int pagenum = 4;
    /**
     * Page number for the next or current request, counted from 1; every refresh path resets it to
     * 1.
     */
    private int page = 1;
    private LinearLayoutManager layoutManager;
    private FeedBackAdapter mPresentPlanAdapter;
    private LoadingFooter mLoadingFooter;
    private View view;
    private String url;
    /**
     * SORT value used by the last request; lazyLoad compares it with PresentPlanActivity.SORT to
     * detect a changed sort.
     */
    private String sort = "1";
    private int mPosition;
    /**
     * Set by the callback on a successful reply; after that lazyLoad skips loading unless the sort
     * has changed.
     */
    private boolean mHasLoadedOnce;
    private boolean isPrepared;
    /**
     * When true, the request URL carries the stored auth token instead of an empty one.
     */
    private boolean isMyPuish = false;
    private boolean isRecord = false;
    /**
     * Called on each reply with errcode 200, load-more pages included.
     */
    private onFeedbackRequestListener listener;
    public static final String DETILS_OBJECT = "object";
    public static final int DETILS = 1;
    private boolean ismainEnter;
    private String mType;
    /**
     * A positive value makes onResume also post the read notice.
     */
    private int unReadIndex = 0;
    @InjectView(R.id.recyclerView)
    RecyclerView recyclerView;
    @InjectView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;
    @InjectView(R.id.exposure_text)
    TextView exposureText;
    @InjectView(R.id.positive_text)
    TextView positiveText;
    @InjectView(R.id.title_layout)
    LinearLayout titleLayout;

    /**
     * onCreate reads these arguments without a null check, so the fragment depends on being
     * created through this method.
     */
    public static FeedbackFragment newInstance(String type, boolean ismainEnter) {
        Bundle bundle = new Bundle();
        FeedbackFragment fragment = new FeedbackFragment();
        bundle.putBoolean("ismainEnter", ismainEnter);
        bundle.putString("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setUnReadIndex(int unReadIndex) {
        this.unReadIndex = unReadIndex;
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {

        super.onCreate(bundle);
        Bundle b = getArguments();
        ismainEnter = b.getBoolean("ismainEnter", false);
        mType = b.getString("type");

    }

    /**
     * @param myPuish
     */
    public void setMyPuish(boolean myPuish) {
        isMyPuish = myPuish;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads page 1 on every resume, not just the first time, but without a dialog.
        page = 1;
        getPresentPlanData(false, false);
        // When the unread count is positive, the stored token is used to mark the feedback as
        // read; the reply is only logged.
        if (unReadIndex > 0) {
            String token = (String) SPUtils.get(getActivity(), "auth_token", "");
            String url = IURL.getInstance().feedBackRead(token);
            IURL.getInstance().POSTData(getActivity(),url,new HashMap(),new MyCallback(getActivity(), new MyCallback.Myback() {
                @Override
                public void execute(JSONObject response) {
                    Log.i("TAG","TAG");

                }
            },false));
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // The view is inflated once and reused on later onCreateView calls.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_present_plan, container, false);
        }
        ButterKnife.inject(this, view);
        // Set before lazyLoad so that lazyLoad's readiness check can pass.
        isPrepared = true;
        initView();
        lazyLoad();
        // The cached view may still be attached to its previous container, so it is detached
        // before being returned.
        ViewGroup viewGroup = (ViewGroup) view.getParent();
        if (null != viewGroup) {
            viewGroup.removeView(view);
        }
        return view;
    }

    private void initView() {
        titleLayout.setVisibility(View.GONE);
        swipeRefresh.setColorSchemeResources(R.color.main_toolbar);
        swipeRefresh.setOnRefreshListener(this);
        layoutManager = new LinearLayoutManager(_Activity);
        mPresentPlanAdapter = new FeedBackAdapter();
        mPresentPlanAdapter.setContxt(_Activity, ismainEnter);
        recyclerView.setAdapter(mPresentPlanAdapter);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        recyclerView.setLayoutManager(layoutManager);
        // initView runs on each onCreateView, but mLoadingFooter is null only the first time.
        // Checking it keeps the divider from being added again to the reused recycler.
        if (mLoadingFooter == null) {
            recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(_Activity)
                    .size(10)
                    .colorResId(R.color.divider)
                    .build());
        }

        // The footer and the scroll listener are created and attached only once.
        if (mLoadingFooter == null) {
            mLoadingFooter = new LoadingFooter(_Activity);
            mPresentPlanAdapter.setFooterView(mLoadingFooter);
            recyclerView.addOnScrollListener(mOnScrollListener);
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }

    @Override
    protected void lazyLoad() {

        // If the shared sort changed since the last request, the loaded flag is cleared and page 1
        // is reloaded with a dialog, whatever the visibility. Otherwise the list loads only once,
        // when the view is prepared and visible.
        if (!sort.equals(PresentPlanActivity.SORT)) {
            mHasLoadedOnce = false;
            refreshData(true);
        } else {
            if (!isPrepared || !isVisible || mHasLoadedOnce) {
                return;
            }
            if (null != swipeRefresh) {
                // setRefreshing is posted, so it runs from the view's message queue after this
                // call returns.
                swipeRefresh.post(new Runnable() {
                    @Override
                    public void run() {
                        swipeRefresh.setRefreshing(true);

                    }
                });
            }
            getPresentPlanData(false, false);
        }
    }

    /**
     * get plan data from network
     *
     * @param isLoadMore
     * @param isShow     显示dialog
     */
    private void getPresentPlanData(boolean isLoadMore, boolean isShow) {

        // This guard applies to refreshes as well, so any request made while a load-more is
        // running is dropped.
        if (mLoadingFooter.getState() == LoadingFooter.State.Loading) {
            return;
        }

        if (isLoadMore) {
            mLoadingFooter.setState(LoadingFooter.State.Loading);
            // The page counter is advanced before the request and stepped back when no reply
            // comes, so a failed load-more asks for that page again.
            page = page + 1;
        }

        // Records the sort used for this request, for lazyLoad's later comparison.
        sort = PresentPlanActivity.SORT;
        String city = Constant.getCity();
        String url;
        // Only in own-feedback mode is the saved token sent; otherwise the token argument is
        // empty.
        if (isMyPuish) {
            Object auth = SPUtils.get(getActivity(), "auth_token", "");
            String token = auth.toString();
            url = IURL.getInstance().feedbackData(page, token, city);

        } else {
            url = IURL.getInstance().feedbackData(page, "", city);

        }
        // isShow is passed to MyCallback to decide whether a dialog is shown during the request.
        IURL.getInstance().GetData(_Activity, url,
                new MyCallback(_Activity, upDataCallBack, isShow));


    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads page 1 without a dialog; the swipe spinner shows the progress
        // instead.
        refreshData(false);
    }

    public void refreshData(boolean isShow) {
        // Setting the footer back to Normal clears TheEnd, so scrolling can load more again. It
        // also lifts the Loading guard in getPresentPlanData.
        page = 1;
        mLoadingFooter.setState(LoadingFooter.State.Normal);
        getPresentPlanData(false, isShow);
    }

    /**
     * 个人反馈情况查询
     */
    public void refreshMypush(boolean isShow, onFeedbackRequestListener mlistener, boolean isRecord) {
        // The listener and flag are stored before the early return. A repeated call therefore
        // still replaces the listener, but sends no request once own-feedback mode is on.
        this.listener = mlistener;
        this.isRecord = isRecord;
        if (isMyPuish) {
            return;
        }
        page = 1;
        mLoadingFooter.setState(LoadingFooter.State.Normal);
        isMyPuish = true;
        getPresentPlanData(false, isShow);
    }

    public interface onFeedbackRequestListener {
        void onDone();
    }

    private EndlessRecyclerOnScrollListener mOnScrollListener = new EndlessRecyclerOnScrollListener() {

        @Override
        public void onLoadMore(View currentView) {
            super.onLoadMore(currentView);
            // Load-more is skipped when offline, while a pull-to-refresh is running, or after the
            // last page has been reached.
            if (!NetUtils.isConnected(_Activity) || swipeRefresh.isRefreshing() || mLoadingFooter.getState() == LoadingFooter.State.TheEnd) {
                return;
            }
            getPresentPlanData(true, false);

        }
    };

    @Override
    public void onItemClick(View view, int position) {
    }

    MyCallback.Myback upDataCallBack = new MyCallback.Myback() {
        // Filled from the reply's current_page and compared with the requested page.
        public int totalPage;

        @Override
        public void execute(JSONObject response) {
            L.i("response=" + response);
            // Checked because onDestroyView may have reset the field before the reply arrives.
            if (swipeRefresh != null) {
                swipeRefresh.setRefreshing(false);
            }
            // A load-more that ends, successfully or not, returns the footer to Normal. A null
            // reply also undoes the page increment, so the next scroll asks for the same page.
            if (mLoadingFooter.getState() == LoadingFooter.State.Loading) {
                mLoadingFooter.setState(LoadingFooter.State.Normal);
                if (response == null) {
                    page--;
                }
            }
            if (response != null) {
                try {
                    if (response.getInt("errcode") == 200) {

                        if (listener != null) {
                            listener.onDone();
                        }

                        mHasLoadedOnce = true;
                        // The footer is set on the adapter again on each success, while initView
                        // attaches it only when the footer is first created.
                        mPresentPlanAdapter.setFooterView(mLoadingFooter);
                        // Page 1 replaces the list; later pages are appended.
                        if (page == 1) {
                            mPresentPlanAdapter.clear();
                        }

                        Gson gson = new Gson();
                        FeedBean bean = gson.fromJson(response.toString(), FeedBean.class);

                        // Example: the request asks for page 3 and the reply says 3, so its items
                        // are appended. If it holds fewer than 4 items, the footer goes to TheEnd,
                        // and onLoadMore then stops requesting.
                        totalPage = bean.getData().getCurrent_page();
                        if (totalPage >= page) {
                            mLoadingFooter.setState(LoadingFooter.State.Normal);
                            mPresentPlanAdapter.addAll(bean.getData().getData());
                        }

                        if (totalPage < page || pagenum > bean.getData().getData().size()) {
                            mLoadingFooter.setState(LoadingFooter.State.TheEnd, false);

                        }
                    }else {
                        // Any other errcode shows the server's errmsg as a toast.
                        String msg = response.getString("errmsg");
                        showTost(msg);
                    }
                } catch (JSONException e) {

                }

            }

        }
    };


}
