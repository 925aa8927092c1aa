/*
 * Fills a load-more RecyclerView with PresentData posts. Binding sets the text fields, colors each
 * row by its weidu flag and chooses one media mode: a video player, three, two or one image, or
 * none. Starting a video calls setRead, which reports the item to the server. On errcode 200 it
 * sets weidu to 1, notifies OnReadListener and recolors the row. Tapping the like count calls
 * addlike for logged-in users, and addlike bumps the local count on success. State shared across
 * rows is the inherited mDataList, mContext, and a single OrientationUtils created on the first
 * bind, so setContxt and setActivity must be called before rows are bound and onDestroy when the
 * host goes away.
 */
package com.zalvilia.xiakexing.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.zalvilia.xiakexing.MyWebView;
import com.zalvilia.xiakexing.R;
import com.zalvilia.xiakexing.RoundedImage.RoundedImageView;
import com.zalvilia.xiakexing.common.Constant;
import com.zalvilia.xiakexing.common.IURL;
import com.zalvilia.xiakexing.common.L;
import com.zalvilia.xiakexing.common.MyCallback;
import com.zalvilia.xiakexing.common.SPUtils;
import com.zalvilia.xiakexing.entity.PresentPlan;
import com.zalvilia.xiakexing.recyclerloadmore.RecyclerLoadMoreAdapater;
import com.zalvilia.xiakexing.utils.DialogUtiles;
import com.zalvilia.xiakexing.utils.GifUtil;
import com.zalvilia.xiakexing.utils.ImageLoaderUtils;
import com.zalvilia.xiakexing.utils.SampleCoverVideo;
import com.zalvilia.xiakexing.utils.okhttp.OkHttpListener;
import com.zalvilia.xiakexing.utils.okhttp.OkHttpUtils;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;

import java.util.HashMap;
import java.util.List;

import okhttp3.FormBody;

import org.json.JSONException;
import org.json.JSONObject;

import pl.droidsonroids.gif.GifImageView;

public class PresentPlanAdapter extends RecyclerLoadMoreAdapater<PresentPlan.PresentData> {


    /**
     * Besides logging, this string is the play tag given to every row's player in playVideo.
     */
    public String TAG = getClass().getName();

    public OnItemClickListener onItemClickListener;
    private Activity mActivity;
    private String type;
    private Context mContext;
    private boolean ismainEnter;
    private OnReadListener listener;
    private OrientationUtils orientationUtils;//视频全屏用

    public void setActivity(Activity mActivity) {
        this.mActivity = mActivity;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * mContext drives inflation, colors, image loading, dialogs and the cast to Activity for
     * runOnUiThread, so it must be set before the first row is created. ismain fixes for the whole
     * adapter whether content renders in the web view.
     */
    public void setContxt(Context context, boolean ismain) {
        mContext = context;
        ismainEnter = ismain;
    }


    public void setListener(OnReadListener listener) {
        this.listener = listener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolderSuper(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is passed
        // only so the root's layout params resolve.
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_present_plan_layout, parent, false);
        return new ItemViewHolder(view);
    }

    /**
     * Reads straight from mDataList, so an out-of-range position throws as List.get does.
     */
    public PresentPlan.PresentData getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public void onBindViewHolderSuper(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ItemViewHolder) {
            final ItemViewHolder listViewHolder = (ItemViewHolder) holder;
            // The item is taken at the holder's layout position, while the video start listener
            // and playVideo below use the position argument.
            final PresentPlan.PresentData mPresentPlan = mDataList.get(listViewHolder.getLayoutPosition());
            // The int is turned into a String because setText(int) would treat it as a string
            // resource id.
            listViewHolder.offerLikeCount.setText(mPresentPlan.getOffer_like_count() + "");

            // Html.fromHtml renders markup in the content, such as line breaks or bold, as styled
            // text instead of raw tags.
            listViewHolder.offerContent.setText(Html.fromHtml(mPresentPlan.getOffer_content()));
            listViewHolder.offerCommentCount.setText(mPresentPlan.getOffer_comment_count() + "");
            listViewHolder.offerPublishTime.setText(mPresentPlan.getOffer_publish_time());
            listViewHolder.memberLocation.setText(mPresentPlan.getMember_location());
            listViewHolder.memberNickname.setText(mPresentPlan.getMember_nickname());
            // String.valueOf is used for the same reason as the like count: to avoid the
            // resource-id overload of setText.
            listViewHolder.shareText.setText(String.valueOf(mPresentPlan.getShare()));


            // In main-entry mode the text view is hidden and the same HTML is loaded into the web
            // view. Because ismainEnter is set once per adapter, every row takes the same branch.
            if (ismainEnter) {
                listViewHolder.offerContent.setVisibility(View.GONE);
                listViewHolder.webView.setVisibility(View.VISIBLE);
                Constant.loadWebView(listViewHolder.webView, mPresentPlan.getOffer_content());
            }


            // Only the first bind creates this object, tied to that row's player and to mActivity,
            // so setActivity must be called before binding. playVideo relies on it being non-null.
            if (orientationUtils == null) {
                orientationUtils = new OrientationUtils(mActivity, listViewHolder.jiecao_Player);
            }

            // The background is set on every bind because rows are recycled; otherwise a reused
            // row could keep the color of the item it showed before.
            if (mPresentPlan.getWeidu() == 1) {//1代表已读
                listViewHolder.backLayout.setBackgroundColor(mContext.getResources().getColor(R.color.main_back_color));
            } else {//未读
                listViewHolder.backLayout.setBackgroundColor(mContext.getResources().getColor(R.color.wei_du));
            }

            // The listener is replaced on each bind, so a recycled player reports only its current
            // item to setRead.
            listViewHolder.jiecao_Player.setListener(new SampleCoverVideo.OnVideoStartListener() {
                @Override
                public void OnStart() {//视频播放时监听的时机
                    setRead(mDataList.get(position), listViewHolder);
                }
            });


            //显示用户头像
            ImageLoaderUtils.display(mContext, listViewHolder.memberAvatar, mPresentPlan.getMember_avatar());
            // A non-empty video URL takes priority over images. With a video and at least one
            // image, the first image is passed as coverUrl. With no images, the inner else-if
            // repeats the outer test, so it always holds and playVideo runs with a null cover
            // through runOnUiThread, which requires mContext to be an Activity.
            if (mPresentPlan.getOffer_video() != null && !"".equals(mPresentPlan.getOffer_video())) {//视频
                listViewHolder.iamgone.setVisibility(View.GONE);
                listViewHolder.twoImageLayout.setVisibility(View.GONE);
                listViewHolder.threeImageLayout.setVisibility(View.GONE);
                listViewHolder.jiecao_Player.setVisibility(View.VISIBLE);
                if (mPresentPlan.getOffer_video() != null //数据里视频和图片都不为空时
                        && !"".equals(mPresentPlan.getOffer_video())
                        && mPresentPlan.getOffer_imgs() != null
                        && mPresentPlan.getOffer_imgs().size() != 0) {//视频加封面图
                    playVideo(listViewHolder, mPresentPlan.getOffer_video(), position, mPresentPlan.getOffer_imgs().get(0));
                } else if (mPresentPlan.getOffer_video() != null && !"".equals(mPresentPlan.getOffer_video())) {
                    ((Activity) mContext).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            playVideo(listViewHolder, mPresentPlan.getOffer_video(), position, null);//仅仅视频

                        }
                    });

                }
            } else if (mPresentPlan.getOffer_imgs() != null && mPresentPlan.getOffer_imgs().size() != 0) {//显示图片
                // Reached only with a non-empty image list and no video, so imageDispaly always
                // gets at least one URL from here.
                imageDispaly(listViewHolder, mPresentPlan.getOffer_imgs());
            } else {
                // With neither a video nor any image, all media views are hidden.
                listViewHolder.iamgone.setVisibility(View.GONE);
                listViewHolder.twoImageLayout.setVisibility(View.GONE);
                listViewHolder.threeImageLayout.setVisibility(View.GONE);
                listViewHolder.jiecao_Player.setVisibility(View.GONE);
            }


            // The position is read when the click happens rather than when the row is bound, so
            // the like goes to the item the row shows at that moment. Users who are not logged in
            // get the login dialog and no request is sent.
            listViewHolder.offerLikeCount.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    //确定是否已经登录
                    if (Constant.isLogin(mContext)) {
                        int itemPosition = holder.getLayoutPosition();
                        addlike(mDataList.get(itemPosition));
                    } else {
                        DialogUtiles.showLoginDialog(mContext, null);
                    }
                }
            });


        }

    }

    /**
     * 设置阅读
     *
     * @param mPresentPlan
     * @param listViewHolder
     */
    public void setRead(final PresentPlan.PresentData mPresentPlan,final ItemViewHolder listViewHolder) {
        // A null item returns before any request is built.
        if (mPresentPlan == null) {
            return;
        }
        // The token comes from SPUtils and defaults to an empty string when absent. It is put into
        // the URL together with the offer id, and the body is an empty form.
        String authToken = (String) SPUtils.get(mContext, "auth_token", "");
        String url = IURL.getInstance().goodDeedsSetRead(authToken, mPresentPlan.getOffer_id());
        FormBody body = new FormBody.Builder().build();
        OkHttpUtils okHttpUtils = new OkHttpUtils();
        okHttpUtils.setListener(new OkHttpListener() {
            @Override
            public void OnSuccess(String result) {
                try {
                    JSONObject parObject = new JSONObject(result);
                    int errcode = parObject.getInt("errcode");
                    // Only errcode 200 changes state; other codes are ignored. Parse errors are
                    // caught and printed without touching the item.
                    if (200 == errcode) {
                        // weidu is set to 1 locally, so replaying the same item does not report
                        // OnRead again.
                        if (mPresentPlan.getWeidu() == 0) {//未读才执行
                            mPresentPlan.setWeidu(1);
                            if(listener!=null){
                                listener.OnRead();
                            }

                            // The row is recolored directly through the captured holder instead of
                            // by notifying the adapter, so the other rows are not rebound.
                            listViewHolder.backLayout.setBackgroundColor(mContext.getResources().getColor(R.color.main_back_color));

                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void OnFailure(String error) {
                // On failure weidu stays 0, so the next video start on this item sends the request
                // again.
                Log.i("TAG", "TAG");
            }
        });
        okHttpUtils.request(body, url);
    }


    /**
     * Fired at most once per item, when a 200 reply moves weidu from 0 to 1.
     */
    public interface OnReadListener {
        void OnRead();


    }

    /**
     * 点赞
     */
    public void addlike(final PresentPlan.PresentData mPresentPlan) {

        // On errcode 200 the local count goes up by one, for example 5 to 6, and
        // notifyDataSetChanged redraws every row. The errmsg toast is shown whatever the errcode.
        // If errmsg is missing, getString throws after the increment, and the exception is
        // swallowed with no toast.
        MyCallback.Myback myback = new MyCallback.Myback() {
            @Override
            public void execute(JSONObject jsonObject) {
                L.i("addlike=" + jsonObject);
                if (jsonObject != null) {
                    try {
                        if (jsonObject.getInt("errcode") == 200) {
                            int like = mPresentPlan.getOffer_like_count();
                            like++;
                            mPresentPlan.setOffer_like_count(like);
                            notifyDataSetChanged();
                        }

                        String errmsg = jsonObject.getString("errmsg");
                        com.zalvilia.xiakexing.common.T.showShort(mContext, errmsg);
                    } catch (JSONException e) {
                    }
                }
            }
        };
        // type "0" and target_id form the request, while the auth token travels in the URL built
        // from SPUtils, defaulting to an empty string.
        HashMap<String, String> map = new HashMap<>();
        map.put("type", "0");
        map.put("target_id", mPresentPlan.getOffer_id());
        L.i("map=" + map.toString());
        String auth_token = SPUtils.get(mContext, "auth_token", "").toString();
        String url = IURL.getInstance().addlikeUrl(auth_token);
        IURL.getInstance().POSTData(mContext, url, map, new MyCallback(mContext, myback, true));
    }

    /**
     * Callers pass a non-empty list; with size 0 no branch runs and every view keeps its previous
     * visibility. Each branch sets the visibility of all four media views because recycled rows
     * may carry another mode.
     */
    public void imageDispaly(ItemViewHolder listViewHolder, List<String> list) {
        // Lists longer than three show only the first three; for example, five URLs fill the three
        // slots with items 0, 1 and 2 and ignore the rest.
        if (list.size() >= 3) {
            listViewHolder.iamgone.setVisibility(View.GONE);
            listViewHolder.twoImageLayout.setVisibility(View.GONE);
            listViewHolder.threeImageLayout.setVisibility(View.VISIBLE);
            listViewHolder.jiecao_Player.setVisibility(View.GONE);
            ImageLoaderUtils.display(
                    mContext,
                    listViewHolder.threeImageOne,
                    list.get(0));
            ImageLoaderUtils.display(
                    mContext,
                    listViewHolder.threeImageTwo,
                    list.get(1));
            ImageLoaderUtils.display(
                    mContext,
                    listViewHolder.threeImageThree,
                    list.get(2));
        } else if (list.size() == 2) {
            listViewHolder.iamgone.setVisibility(View.GONE);
            listViewHolder.twoImageLayout.setVisibility(View.VISIBLE);
            listViewHolder.threeImageLayout.setVisibility(View.GONE);
            listViewHolder.jiecao_Player.setVisibility(View.GONE);
            ImageLoaderUtils.display(
                    mContext,
                    listViewHolder.twoImageOne,
                    list.get(0));
            ImageLoaderUtils.display(
                    mContext,
                    listViewHolder.twoImageTwo,
                    list.get(1));
        } else if (list.size() == 1) {//判断是否是gif，是的话使用gif库加载
            listViewHolder.iamgone.setVisibility(View.VISIBLE);
            listViewHolder.twoImageLayout.setVisibility(View.GONE);
            listViewHolder.threeImageLayout.setVisibility(View.GONE);
            listViewHolder.jiecao_Player.setVisibility(View.GONE);
            String Url = list.get(0).toString();
            Log.i("TAG", "动态图片：" + Url);
            // The test takes the last three characters and is case-sensitive: "a.gif" goes to
            // GifUtil, while "a.GIF" yields "GIF" and is loaded as a still image.
            String sub = Url.substring(Url.length() - 3);
            if ("gif".equals(sub)) {
                GifUtil.loadImage(listViewHolder.iamgone, Url);
            } else {
                ImageLoaderUtils.display(
                        mContext,
                        listViewHolder.iamgone,
                        Url);
            }
        }
    }

    /**
     * 播放视频（带封面和不带快封面的）
     *
     * @param itemViewHolder
     * @param url
     * @param position
     * @param coverUrl
     */
    private void playVideo(final ItemViewHolder itemViewHolder, String url, int position, String coverUrl) {
        // The cover is loaded from the video URL itself with a loading placeholder. setUpLazy
        // registers the URL without starting playback, so binding a row does not start the video.
        itemViewHolder.jiecao_Player.loadCoverImage(url, R.drawable.ic_image_loading);
        itemViewHolder.jiecao_Player.setUpLazy(url, true, null, null, "");
        //隐藏title
        itemViewHolder.jiecao_Player.getTitleTextView().setVisibility(View.GONE);
        //隐藏返回键
        itemViewHolder.jiecao_Player.getBackButton().setVisibility(View.GONE);
        //设置全屏按键功能
        itemViewHolder.jiecao_Player.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //直接横屏
                itemViewHolder.jiecao_Player.startWindowFullscreen(mContext, false, true);
            }
        });
        // The shared tag and the row position let the player tell which list row owns the video
        // that is playing.
        itemViewHolder.jiecao_Player.setPlayTag(TAG);
        itemViewHolder.jiecao_Player.setPlayPosition(position);
        // With auto-full-with-size on, the fullscreen orientation follows the video's own
        // dimensions.
        itemViewHolder.jiecao_Player.setAutoFullWithSize(true);
        //音频焦点冲突时是否释放
        itemViewHolder.jiecao_Player.setReleaseWhenLossAudio(false);
        //全屏动画
        itemViewHolder.jiecao_Player.setShowFullAnimation(true);
        //小屏时不触摸滑动
        itemViewHolder.jiecao_Player.setIsTouchWiget(false);
        // orientationUtils is non-null here because every playVideo call comes from a bind, which
        // has already created it. In landscape the click is forwarded to the fullscreen button and
        // returns. Otherwise the player's video callbacks are cleared.
        itemViewHolder.jiecao_Player.getBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //先返回正常状态
                if (orientationUtils.getScreenType() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                    itemViewHolder.jiecao_Player.getFullscreenButton().performClick();

                    return;
                }
                itemViewHolder.jiecao_Player.setVideoAllCallBack(null);


            }
        });

    }

    //释放
    public void onDestroy() {
        // The null check covers an adapter that never bound a row and so never created
        // orientationUtils.
        if (orientationUtils != null) {
            orientationUtils.releaseListener();
        }
    }

    public interface OnItemClickListener {
        public void onItemClick(View view, int position);
    }

    class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @InjectView(R.id.member_avatar)
        RoundedImageView memberAvatar;
        @InjectView(R.id.member_nickname)
        TextView memberNickname;
        @InjectView(R.id.member_location)
        TextView memberLocation;
        @InjectView(R.id.offer_publish_time)
        TextView offerPublishTime;
        @InjectView(R.id.offer_content)
        TextView offerContent;
        @InjectView(R.id.offer_like_count)
        TextView offerLikeCount;
        @InjectView(R.id.offer_comment_count)
        TextView offerCommentCount;
        @InjectView(R.id.layout)
        LinearLayout layout;
        @InjectView(R.id.iamgone)
        GifImageView iamgone;
        @InjectView(R.id.share_text)
        TextView shareText;
        @InjectView(R.id.jiecao_Player)
        SampleCoverVideo jiecao_Player;
        @InjectView(R.id.two_image_layout)
        LinearLayout twoImageLayout;
        @InjectView(R.id.two_image_one)
        ImageView twoImageOne;
        @InjectView(R.id.two_image_two)
        ImageView twoImageTwo;
        @InjectView(R.id.three_image_layout)
        LinearLayout threeImageLayout;
        @InjectView(R.id.three_image_one)
        ImageView threeImageOne;
        @InjectView(R.id.three_image_two)
        ImageView threeImageTwo;
        @InjectView(R.id.three_image_three)
        ImageView threeImageThree;
        @InjectView(R.id.web_view)
        MyWebView webView;
        @InjectView(R.id.back_layout)
        LinearLayout backLayout;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Clicks with no listener set do nothing. The position passed on is read at click
            // time, so it matches the row's current place in the list.
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(v, getLayoutPosition());
            }
        }
    }
}
