/*
 * Shows a paged, pull-to-refresh list of plan items fetched over HTTP, with an optional pair of
 * tabs that switches the query between two categories. onCreateView injects the views, and
 * initView builds the adapter and footer and starts the first request. Swipe refresh, scrolling to
 * the end, tab clicks, lazyLoad, refreshData and refreshMypush all funnel into getPresentPlanData.
 * That method reads the shared page, pagenum, sort, isExposure and isMyPuish fields and writes its
 * results back into the adapter and footer. The static isExposure flag and the unread counters in
 * Constant outlive any one instance, and read changes reach other components through broadcasts.
 */
package com.zalvilia.xiakexing.fragment;

import android.content.Context;
import android.content.Intent;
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.zalvilia.xiakexing.DetilsActivity;
import com.zalvilia.xiakexing.R;
import com.zalvilia.xiakexing.adapter.PresentPlanAdapter;
import com.zalvilia.xiakexing.common.Constant;
import com.zalvilia.xiakexing.common.CustomProgressDialog;
import com.zalvilia.xiakexing.common.IURL;
import com.zalvilia.xiakexing.common.NetUtils;
import com.zalvilia.xiakexing.common.SPUtils;
import com.zalvilia.xiakexing.entity.PresentPlan;
import com.zalvilia.xiakexing.main.PresentPlanActivity;
import com.zalvilia.xiakexing.recyclerloadmore.EndlessRecyclerOnScrollListener;
import com.zalvilia.xiakexing.recyclerloadmore.LoadingFooter;
import com.zalvilia.xiakexing.utils.broadcast.BroadcastManage;
import com.zalvilia.xiakexing.utils.okhttp.OkHttpListener;
import com.zalvilia.xiakexing.utils.okhttp.OkHttpUtils;
import com.zalvilia.xiakexing.view.HorizontalDividerItemDecoration;
import com.google.gson.Gson;
import com.shuyu.gsyvideoplayer.GSYVideoManager;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

import okhttp3.FormBody;

import org.json.JSONObject;

/**
 * @class 及时方案
 */

public class PresentPlanFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, PresentPlanAdapter.OnItemClickListener {

   //每页数量
   private int pagenum = 4;
   //当前请求页面
   private int page = 1;
   //当前排序
   private String sort = "1";
   //类型
   private String mType;
   private boolean isRecord = false;
   //是否获取自己的推送
   private boolean isMyPuish = false;
   //更多数据提示
   private LoadingFooter mLoadingFooter;
   //适配器
   private PresentPlanAdapter mPresentPlanAdapter;

   /**
    * 视图
    */
   private View view;
   /**
    * These fields are filled in by the generated ViewInjector during ButterKnife.inject and set
    * back to null in onDestroyView, so they are only usable between those two calls.
    */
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
   @InjectView(R.id.urgency_l1)
   TextView urgencyL1;
   @InjectView(R.id.exposure_layout)
   RelativeLayout exposureLayout;
   @InjectView(R.id.urgency_l2)
   TextView urgencyL2;
   @InjectView(R.id.positive_layout)
   RelativeLayout positiveLayout;
   /**
    * 判断参数
    */
   private boolean ismainEnter;
   //页面宣告完成
   private boolean isPrepared;
   //判断是否已经请求过数据
   private boolean mHasLoadedOnce;
   //是否选中曝光标签
   public static boolean isExposure = true;

   /**
    * 设置其他参数
    */
   //详情页请求码和参数
   public static final int DETILS = 1;
   /**
    * Bundle key under which the clicked item is passed to the detail screen.
    */
   public static final String DETILS_OBJECT = "object";
   private LinearLayoutManager layoutManager;
   /**
    * Adapter position of the last item opened; onActivityResult uses it to find the item to update
    * when the detail screen returns.
    */
   private int mPosition;
   //广播
   private BroadcastManage broadcastManage;
   //侦听器
   private onRequestListener listener;
   /**
    * Shown only for requests made with isMainThread true, and dismissed by either response
    * callback.
    */
   private CustomProgressDialog mCustomProgressDialog;
   //底部加载更多
   private EndlessRecyclerOnScrollListener mOnScrollListener = new EndlessRecyclerOnScrollListener() {
       public void onLoadMore(View itemView) {
           super.onLoadMore(itemView);
           // A next page is requested only when online, no pull refresh is running, and the footer
           // has not reached TheEnd, so a finished list stops asking.
           if (NetUtils.isConnected(_Activity) && !swipeRefresh.isRefreshing() && mLoadingFooter.getState() != LoadingFooter.State.TheEnd) {
               getPresentPlanData(true, false);
           }
       }
   };


   /**
    * Packs the type and entry flag into arguments that onCreate reads back. Calling it on an
    * existing instance returns a separate new fragment and leaves this one unchanged.
    */
   public PresentPlanFragment newInstance(String mType, boolean ismainEnter) {
       Bundle args = new Bundle();
       PresentPlanFragment fragment = new PresentPlanFragment();
       args.putBoolean("ismainEnter", ismainEnter);
       args.putString("type", mType);
       fragment.setArguments(args);
       return fragment;
   }

   /**
    * Releases the adapter's resources, then asks the video manager to leave fullscreen. It returns
    * true only when that happened, meaning the back press was consumed.
    */
   public boolean onBackPressed(Context context) {
       if (mPresentPlanAdapter != null) {
           mPresentPlanAdapter.onDestroy();
       }
       if (GSYVideoManager.backFromWindowFull(context)) {
           return true;
       }
       return false;
   }

   @Override
   public void onCreate(@Nullable Bundle savedInstanceState) {
       super.onCreate(savedInstanceState);
       // getArguments is used without a null check, so the fragment must be created with
       // arguments, as newInstance does.
       Bundle bundle = getArguments();
       ismainEnter = bundle.getBoolean("ismainEnter", false);
       mType = bundle.getString("type");
   }

   /**
    * Selects the presentPlanUrl endpoint in getPresentPlanData instead of unreadList; it takes
    * effect from the next request.
    */
   public void setMyPuish(boolean myPuish) {
       isMyPuish = myPuish;
   }

   @Nullable
   @Override
   public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
       getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
       // The inflated view is kept in a field, so when the view is recreated it is reused and only
       // re-injected and re-initialised.
       if (null == view) {
           view = inflater.inflate(R.layout.fragment_present_plan, container, false);
       }
       ButterKnife.inject(this, view);
       isPrepared = true;
       // Every new view starts on the exposure tab, matching the static flag's initial value.
       isExposure = true;
       initView();
       lazyLoad();
       // A reused view may still be attached to its previous container. Android refuses to add a
       // child that already has a parent, so it is detached before being returned.
       ViewGroup parent = (ViewGroup) view.getParent();
       if (parent != null) {
           parent.removeView(view);
       }
       return view;
   }

   @Override
   public void onStop() {
       super.onStop();
       if (GSYVideoManager.backFromWindowFull(getActivity())) {
       }
   }

   @Override
   public void onPause() {
       super.onPause();
       // Video playback pauses while the fragment is not in the foreground and resumes in
       // onResume.
       GSYVideoManager.onPause();
   }

   @Override
   public void onResume() {
       super.onResume();
       // Clears any refresh spinner left running from before the pause.
       swipeRefresh.setRefreshing(false);
       GSYVideoManager.onResume();
   }

   @Override
   public void onDestroy() {
       super.onDestroy();
       // Releases the video players and unregisters the receiver set up in initView.
       GSYVideoManager.releaseAllVideos();
       if (null != broadcastManage) {
           broadcastManage.unregister(getActivity());
       }
   }

   /**
    * Decrements the unread counter of the tab currently selected by isExposure. A counter already
    * at 0 is left at 0, so it stays at zero once it gets there. The broadcast afterwards lets
    * other components redraw their badges.
    */
   private void setRead() {
       if (isExposure) {
           if (Constant.exposure_unread != 0) {
               Constant.exposure_unread--;
           }
       } else {
           if (Constant.positive_unread != 0) {
               Constant.positive_unread--;
           }
       }
       if (null != broadcastManage) {
           broadcastManage.send(getActivity(), "action_broadcast_fragment");
       }
   }

   //初始化视图
   private void initView() {
       mCustomProgressDialog = CustomProgressDialog.createDialog(getActivity(), "加载中...");
       broadcastManage = new BroadcastManage();
       // When the host sends its action, the two unread badges are redrawn from the counters in
       // Constant.
       broadcastManage.receiver(getActivity(), "action_broadcast_activity", new BroadcastManage.onBroadcastListener() {
           @Override
           public void onReceiver() {
               showFieldTxt();
           }
       });
       // Only type "1" shows the tab bar, and it is also the only type whose class_id depends on
       // isExposure.
       if ("1".equals(mType)) {
           titleLayout.setVisibility(View.VISIBLE);
       } else {
           titleLayout.setVisibility(View.GONE);
       }
       // 设置下拉刷新的按钮的颜色
       swipeRefresh.setColorSchemeResources(R.color.main_toolbar);
       swipeRefresh.setOnRefreshListener(this);
       layoutManager = new LinearLayoutManager(_Activity);
       mPresentPlanAdapter = new PresentPlanAdapter();
       mPresentPlanAdapter.setActivity(getActivity());
       // The adapter receives the entry flag so it can adjust its items for that context.
       mPresentPlanAdapter.setContxt(_Activity, ismainEnter);
       mPresentPlanAdapter.setOnItemClickListener(this);
       mPresentPlanAdapter.setListener(new PresentPlanAdapter.OnReadListener() {
           @Override
           public void OnRead() {
               setRead();
           }
       });
       recyclerView.setAdapter(mPresentPlanAdapter);
       recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
       recyclerView.setLayoutManager(layoutManager);
       recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(_Activity).size(10).colorResId(R.color.divider).build());
       // 添加脚布局
       if (mLoadingFooter == null) {
           mLoadingFooter = new LoadingFooter(_Activity);
           mPresentPlanAdapter.setFooterView(mLoadingFooter);
       }
       // 添加滚动监听
       recyclerView.addOnScrollListener(mOnScrollListener);
       // 请求数据
       getPresentPlanData(false, false);
   }

   @Override
   public void onDestroyView() {
       super.onDestroyView();
       // Clears the injected view fields through the generated reset.
       ButterKnife.reset(this);
   }

   @Override
   protected void lazyLoad() {
       // When the sort chosen in PresentPlanActivity differs from the one used by the last
       // request, the list reloads from page 1 with the progress dialog, regardless of visibility.
       // Otherwise it loads only when the view is prepared, the fragment is visible and nothing
       // has loaded yet. For example, a last sort of "1" against SORT "2" forces a reload, while a
       // second visit with an unchanged sort returns early.
       if (!sort.equals(PresentPlanActivity.SORT)) {
           mHasLoadedOnce = false;
           refreshData(true);
       } else {
           if (!isPrepared || !isVisible || mHasLoadedOnce) {
               return;
           }
           // 让刷新框显示
           swipeRefresh.post(new Runnable() {
               @Override
               public void run() {
                   swipeRefresh.setRefreshing(true);
                   // 发起请求
                   getPresentPlanData(false, false);
               }
           });
       }
   }

   //1.数据请求
   private void getPresentPlanData(boolean isLoadMore, boolean isMainThread) {
       //防止重复请求
       if (mLoadingFooter.getState() == LoadingFooter.State.Loading) {
           // Within this class only a load-more sets Loading, so this guard blocks a new request
           // only while a load-more is still in flight.
           return;
       }
       if (isLoadMore) {
           mLoadingFooter.setState(LoadingFooter.State.Loading);
           // page advances before the request and OnFailure steps it back. A failed fetch of page
           // 3 therefore asks for page 3 again next time.
           page++;
       }
       //获得参数
       HashMap<String, String> requestMap = new HashMap<>();
       // Records the sort this request uses, so that lazyLoad can detect a later change.
       sort = PresentPlanActivity.SORT;
       String class_id = "1";
       // For type "1", the exposure tab sends class_id "8" and the other tab sends "1". Any other
       // type sends itself as class_id.
       if ("1".equals(mType)) {
           if (isExposure) {
               class_id = "8";
           }
       } else
           class_id = mType;
       requestMap.put("class_id", class_id);
       requestMap.put("city_name", Constant.getCity());
       requestMap.put("order_id", PresentPlanActivity.SORT);
       requestMap.put("pindao", Constant.getVersionTypeString(getContext()));
       //访问网络
       String url = "";
       String auth_token = SPUtils.get(getActivity(), "auth_token", "").toString();
       // isMyPuish picks presentPlanUrl, otherwise unreadList. Both take the page size, the page
       // number and the auth token read from preferences.
       if (isMyPuish) {
           url = IURL.getInstance().presentPlanUrl(pagenum, page, auth_token);
       } else {
           url = IURL.getInstance().unreadList(pagenum, page, auth_token);
       }
       // The form body carries the same class, city and sort values as the map, but without the
       // pindao entry.
       FormBody body = new FormBody.Builder().add("class_id", class_id).add("city_name", Constant.getCity()).add("order_id", PresentPlanActivity.SORT).build();
       OkHttpUtils okHttpUtils = new OkHttpUtils();
       okHttpUtils.setListener(new OkHttpListener() {
           @Override
           public void OnFailure(String error) {
               // Exceptions from dismiss are swallowed so that the rest of the handler still runs.
               try {
                   mCustomProgressDialog.dismiss();
               } catch (Exception e) {
               }
               // swipeRefresh is nulled by ButterKnife.reset once the view is destroyed, so a late
               // response must check it first.
               if (null != swipeRefresh) {
                   swipeRefresh.setRefreshing(false);
               }
               // A failed load-more is undone: page goes back by one and the footer returns to
               // Normal, so scrolling can retry.
               if (mLoadingFooter.getState() == LoadingFooter.State.Loading) {
                   page--;
                   mLoadingFooter.setState(LoadingFooter.State.Normal);
               }
               // getActivity returns null once the fragment is detached, and the toast is skipped
               // in that case.
               if (getActivity() != null) {
                   Toast.makeText(getActivity(), error, Toast.LENGTH_SHORT).show();
               }
           }

           @Override
           public void OnSuccess(String result) {
               Log.i("TAG", "TAG");
               try {
                   mCustomProgressDialog.dismiss();
               } catch (Exception e) {
               }
               try {
                   // A body that is not valid JSON throws here and lands in the catch, which marks
                   // the list as ended.
                   JSONObject jsonObject = new JSONObject(result);
                   if (null != swipeRefresh) {
                       swipeRefresh.setRefreshing(false);
                   }
                   if (null != listener) {
                       listener.onDone();
                   }
                   if (null != result) {
                       if (jsonObject.getInt("errcode") == 200) {
                           if (null != listener) {
                               listener.onDone();
                           }
                           mHasLoadedOnce = true;
                           mPresentPlanAdapter.setFooterView(mLoadingFooter);
                           // Page 1 replaces the list contents, while later pages append to them.
                           if (page == 1) {
                               mPresentPlanAdapter.clear();
                           }
                           PresentPlan presentPlan = new Gson().fromJson(jsonObject.getString("data"), PresentPlan.class);
                           // Only this page's items are sorted, so items are newest first within
                           // each page, not across pages.
                           Collections.sort(presentPlan.getData_list(), new SortByTime());
                           int total_page = presentPlan.getTotal_page();
                           // With pagenum 4 and total_page 3, page 2 with 4 items appends and
                           // stays Normal. Page 3 with 2 items appends and is then marked TheEnd,
                           // since 4 > 2. A full page 3 stays Normal, and the next load-more asks
                           // for page 4, which exceeds total_page, appends nothing and marks
                           // TheEnd.
                           if (total_page >= page) {
                               mLoadingFooter.setState(LoadingFooter.State.Normal);
                               mPresentPlanAdapter.setType(mType);
                               mPresentPlanAdapter.addAll(presentPlan.getData_list());
                           }
                           if ((total_page < page) || pagenum > presentPlan.getData_list().size()) {
                               mLoadingFooter.setState(LoadingFooter.State.TheEnd, false);
                           }
                       } else {
                           // Any other errcode clears the list when on page 1, shows errmsg and
                           // stops further loading.
                           if (page == 1) {
                               mPresentPlanAdapter.clear();
                           }
                           String errmsg = jsonObject.getString("errmsg");
                           showTost(errmsg);
                           mLoadingFooter.setState(LoadingFooter.State.TheEnd, false);
                       }
                   }
               } catch (Exception e) {
                   // A parse or data error stops paging, and page is not stepped back here.
                   Log.i("TAG", e.toString());
                   if (null != swipeRefresh) {
                       swipeRefresh.setRefreshing(false);
                   }
                   mLoadingFooter.setState(LoadingFooter.State.TheEnd, false);
               }
           }
       });
       okHttpUtils.request(body, url);
       // The progress dialog is shown after the request is issued, and only when the caller passes
       // isMainThread true.
       if (isMainThread) {
           try {
               mCustomProgressDialog.show();
           } catch (Exception e) {
           }
       }
   }

   @Override
   public void onRefresh() {
       // A pull gesture reloads without the dialog, because the refresh spinner is already
       // showing.
       refreshData(false);
   }

   public void refreshData(boolean isMainThread) {
       // Resetting to page 1 and setting the footer to Normal clears both TheEnd and the Loading
       // guard, so the reload and later load-mores can proceed.
       page = 1;
       mLoadingFooter.setState(LoadingFooter.State.Normal);
       getPresentPlanData(false, isMainThread);
   }

   //数据刷新
   public void refreshMypush(boolean isMainThread, onRequestListener requestListener, boolean isRecord) {
       // Stores the listener that OnSuccess calls. The reload and the switch to presentPlanUrl
       // happen only while isMyPuish is false; later calls just replace the listener and the flag.
       this.listener = requestListener;
       this.isRecord = isRecord;
       if (!isMyPuish) {
           page = 1;
           mLoadingFooter.setState(LoadingFooter.State.Normal);
           isMyPuish = true;
           getPresentPlanData(false, isMainThread);
       }
   }

   private void showFieldTxt() {
       // Each tab's badge is visible only while its unread counter is nonzero.
       if (Constant.exposure_unread != 0) {
           urgencyL1.setVisibility(View.VISIBLE);
           urgencyL1.setText("");
       } else {
           urgencyL1.setVisibility(View.GONE);
       }
       if (Constant.positive_unread != 0) {
           urgencyL2.setVisibility(View.VISIBLE);
           urgencyL2.setText("");
       } else {
           urgencyL2.setVisibility(View.GONE);
       }
   }

   //2.海报点击事件
   @Override
   public void onItemClick(View view, int position) {
       // Only an item whose weidu is not 1 lowers the counter. The item is then set to 1, so
       // opening it again does not count twice.
       if (mPresentPlanAdapter.getItem(position).getWeidu() != 1) {
           setRead();
       }
       mPresentPlanAdapter.getItem(position).setWeidu(1);
       mPresentPlanAdapter.notifyDataSetChanged();
       mPosition = position;
       Intent intent = new Intent(_Activity, DetilsActivity.class);
       Bundle bundle = new Bundle();
       bundle.putString("type", mType);
       PresentPlan.PresentData presentData = mPresentPlanAdapter.getItem(position);
       presentData.setIsmainEnter(ismainEnter);
       bundle.putSerializable(DETILS_OBJECT, presentData);
       intent.putExtras(bundle);
       // The detail screen's answer comes back in onActivityResult under request code DETILS.
       startActivityForResult(intent, DETILS);
   }

   @Override
   public void onActivityResult(int requestCode, int resultCode, Intent data) {
       // -1 is Activity.RESULT_OK. The like and comment counts returned by the detail screen, each
       // 0 if absent, are copied onto the item at mPosition, and the list redraws only when either
       // count changed.
       if (resultCode == -1 && requestCode == DETILS) {
           if (null != mPresentPlanAdapter) {
               PresentPlan.PresentData presentData = mPresentPlanAdapter.getItem(mPosition);
               int offer_like_count = presentData.getOffer_like_count();
               int offer_comment_count = presentData.getOffer_comment_count();
               int comment_number = data.getIntExtra("comment_count", 0);
               int like_number = data.getIntExtra("like_count", 0);
               if (offer_like_count != like_number || comment_number != offer_comment_count) {
                   presentData.setOffer_comment_count(comment_number);
                   presentData.setOffer_like_count(like_number);
                   mPresentPlanAdapter.notifyDataSetChanged();
               }
           }
       }
   }

   /**
    * Orders items newest first by publish time. For times 100 and 200, compare returns 1, so the
    * item at 200 sorts ahead of the one at 100.
    */
   class SortByTime implements Comparator {
       public int compare(Object o1, Object o2) {//o1是Object对象
           PresentPlan.PresentData data1 = (PresentPlan.PresentData) o1;
           PresentPlan.PresentData data2 = (PresentPlan.PresentData) o2;
           if (data1.getBaseOffer_publish_time() < data2.getBaseOffer_publish_time())
               return 1;
           else return -1;
       }
   }
   //刷新数据侦听器

   public interface onRequestListener {
       /**
        * Invoked from the success path of getPresentPlanData once the response parses as JSON,
        * whatever its errcode.
        */
       void onDone();
   }

   @OnClick({R.id.exposure_layout, R.id.positive_layout})
   public void onViewClicked(View view) {
       // Switching tabs recolours the two labels, sets isExposure, which picks class_id for type
       // "1", and restarts at page 1 with the progress dialog.
       switch (view.getId()) {
           case R.id.exposure_layout:
               positiveText.setTextColor(getResources().getColor(R.color.main_hite));
               exposureText.setTextColor(getResources().getColor(R.color.black));
               isExposure = true;
               pagenum = 4;
               page = 1;
               getPresentPlanData(false, true);
               break;
           case R.id.positive_layout:
               positiveText.setTextColor(getResources().getColor(R.color.black));
               exposureText.setTextColor(getResources().getColor(R.color.main_hite));
               isExposure = false;
               pagenum = 4;
               page = 1;
               getPresentPlanData(false, true);
               break;
       }
   }
}
