/*
 * Shows one post passed in through the intent as a serializable PresentPlan.PresentData: author,
 * time, location, text or web content, either a video or up to three images, and a paged list of
 * comments. onCreate binds the views, reads the post, fills the screen through filldata, prepares
 * the share dialog and comment adapter, and marks the post read on the server. Comments load page
 * by page through getComment and commenCallBack, with the scroll view's bottom event asking for
 * the next page until the server's total_page is reached. Likes, new comments and shares each post
 * through IURL.POSTData with a MyCallback wrapper, and leaving by back returns the comment and
 * like counts as the activity result.
 */
package com.zalvilia.xiakexing;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.text.Html;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.zalvilia.xiakexing.RoundedImage.RoundedImageView;
import com.zalvilia.xiakexing.adapter.DetailCommentAdapter;
import com.zalvilia.xiakexing.common.Constant;
import com.zalvilia.xiakexing.common.IURL;
import com.zalvilia.xiakexing.common.L;
import com.zalvilia.xiakexing.common.MyCallback;
import com.zalvilia.xiakexing.common.SPUtils;
import com.zalvilia.xiakexing.common.StringUtils;
import com.zalvilia.xiakexing.common.T;
import com.zalvilia.xiakexing.dilaog.ShareDialog;
import com.zalvilia.xiakexing.entity.DetilsComment;
import com.zalvilia.xiakexing.entity.PresentPlan;
import com.zalvilia.xiakexing.main.BaseActivity;
import com.zalvilia.xiakexing.utils.ActivityUtils;
import com.zalvilia.xiakexing.utils.DialogUtiles;
import com.zalvilia.xiakexing.utils.GifUtil;
import com.zalvilia.xiakexing.utils.ImageLoaderUtils;
import com.zalvilia.xiakexing.utils.SampleCoverVideo;
import com.zalvilia.xiakexing.utils.SystemBarTintManager;
import com.zalvilia.xiakexing.view.MyListView;
import com.zalvilia.xiakexing.view.SmartScrollView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import pl.droidsonroids.gif.GifImageView;

public class DetilsActivity extends BaseActivity {

    /**
     * Extra keys for the result intent built in getBackData; the calling screen reads the comment
     * and like counts under these names.
     */
    public static final String COMMENT_COUNT = "comment_count";
    public static final String LIKE_COUNT = "like_count";
    @InjectView(R.id.iv_back)
    ImageView ivBack;
    @InjectView(R.id.tv_title)
    TextView mTitle;
    @InjectView(R.id.title_root)
    LinearLayout titleRoot;
    @InjectView(R.id.cardView)
    CardView cardView;
    @InjectView(R.id.member_avatar)
    RoundedImageView memberAvatar;
    @InjectView(R.id.member_nickname)
    TextView memberNickname;
    @InjectView(R.id.member_location)
    TextView memberLocation;
    @InjectView(R.id.offer_publish_time)
    TextView offerPublishTime;
    @InjectView(R.id.layout)
    LinearLayout layout;
    @InjectView(R.id.offer_content)
    TextView offerContent;
    @InjectView(R.id.my_gridView)
    GifImageView myGridView;
    @InjectView(R.id.my_listview)
    MyListView myListview;
    @InjectView(R.id.send)
    TextView send;
    @InjectView(R.id.edit_mess)
    EditText editMess;
    @InjectView(R.id.offer_like_count)
    TextView offerLikeCount;
    @InjectView(R.id.comment_leng)
    TextView commentLeng;
    @InjectView(R.id.id_tv_textView)
    TextView idTvTextView;
    @InjectView(R.id.tv_details)
    TextView tvDetails;
    @InjectView(R.id.forward_text)
    TextView forwardText;
    @InjectView(R.id.jiecao_Player)
    SampleCoverVideo jiecaoPlayer;
    @InjectView(R.id.scrollView)
    SmartScrollView scrollView;
    @InjectView(R.id.two_image_one)
    ImageView twoImageOne;
    @InjectView(R.id.two_image_two)
    ImageView twoImageTwo;
    @InjectView(R.id.two_image_layout)
    LinearLayout twoImageLayout;
    @InjectView(R.id.three_image_one)
    ImageView threeImageOne;
    @InjectView(R.id.three_image_two)
    ImageView threeImageTwo;
    @InjectView(R.id.three_image_three)
    ImageView threeImageThree;
    @InjectView(R.id.three_image_layout)
    LinearLayout threeImageLayout;
    @InjectView(R.id.web_view)
    WebView webView;
    private String imageUrl;
    private String url;
    private DetailCommentAdapter mCommenAdapter;
    private List<DetilsComment> refreshList;
    /**
     * The runtime class name of this activity, used as the video player's play tag.
     */
    private String TAG = getClass().getName();
    /**
     * The post being shown; almost every method reads it, and addlikeCallBack raises its like
     * count so getBackData can report the new value.
     */
    private PresentPlan.PresentData mPresentData;
    private String type;
    private List<String> mlist = new ArrayList<>();
    /**
     * Passed together with page to getevaluate for every comment request.
     */
    private int pagenum = 5;
    /**
     * 1-based number of the comment page last requested; a response while it is 1 replaces the
     * list, later pages append to it.
     */
    private int page = 1;
    /**
     * Starts at 1, so no scroll loading can happen until the first comment response replaces it
     * with total_page.
     */
    private int index = 1;//总页数
    /**
     * Set when a scroll-triggered page request starts and cleared by commenCallBack, so reaching
     * the bottom several times while one page loads sends just one request.
     */
    private boolean isRequest = false;

    /**
     * Built once in onCreate and handed umShareListener, whose switch handles the share option
     * ids.
     */
    ShareDialog shareDialog;

    @Override
    public void showTost(CharSequence charSequence) {
        // Server error messages passed through here appear as short toasts via T.showShort.
        T.showShort(this, charSequence);
    }

    @Override
    public void setTiteActionBars() {
        // Colors the status bar with the toolbar color; onCreate calls this before setContentView.
        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setStatusBarTintResource(R.color.main_toolbar);//通知栏所需颜色
    }

    @Override
    public void onStop() {
        super.onStop();
        // Asks GSYVideoManager to leave the full-screen video window for this activity when the
        // activity stops.
        if (GSYVideoManager.backFromWindowFull(this)) {
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses the shared GSYVideoManager player together with the activity.
        GSYVideoManager.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes the player when the activity comes back to the front.
        GSYVideoManager.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases every video the manager holds once the screen is destroyed.
        GSYVideoManager.releaseAllVideos();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTiteActionBars();
        setContentView(R.layout.activity_suggest_detils);
        // Must follow setContentView, because the injector looks the ids up in the inflated
        // layout.
        ButterKnife.inject(this);
        // Both multi-image rows start hidden; filldata shows at most one of them.
        twoImageLayout.setVisibility(View.GONE);
        threeImageLayout.setVisibility(View.GONE);
        myListview.setFocusable(false);
        type = getIntent().getStringExtra("type");
        //获取传过来的实体类
        mPresentData = (PresentPlan.PresentData) getIntent().getSerializableExtra("object");
        if (mPresentData != null &&mPresentData.getOffer_video() != null && !"".equals(mPresentData.getOffer_video())) {
            url = mPresentData.getOffer_video();
        }
        mTitle.setText("详情");
        // filldata starts the first comment request; commenCallBack later adds the results to
        // refreshList and mCommenAdapter, created a few lines below.
        filldata();
        shareDialog = new ShareDialog(this, R.style.Dialog, umShareListener);
        shareDialog.create();
        // Callbacks change refreshList and then call notifyDataSetChanged on this adapter.
        refreshList = new ArrayList<DetilsComment>();
        mCommenAdapter = new DetailCommentAdapter(this, refreshList);
        myListview.setAdapter(mCommenAdapter);

        //评论分页
        scrollView.setScanScrollChangedListener(new SmartScrollView.ISmartScrollChangedListener() {
            @Override
            public void onScrolledToBottom() {
                Log.i("TAG", "TAG");
                if (!isRequest) {
                    // The check uses page before it is incremented, so the last page requested is
                    // index.
                    if(page < index) {
                        isRequest = true;
                        page++;
                        getComment();//加载 更多
                    }

                }
            }

            @Override
            public void onScrolledToTop() {
                Log.i("TAG", "TAG");
            }
        });

        // Marks the post as read on the server only when a post was passed in.
        if (mPresentData != null) {
            setRead(mPresentData.getOffer_id());
        }
    }

    /**
     * The same URL serves as the cover image source and the video to play. Title and back button
     * are hidden, and the full-screen button is rewired to open a full-screen window for this
     * activity.
     */
    private void playVideo(String url) {
        jiecaoPlayer.loadCoverImage(url, R.drawable.ic_image_loading);
        jiecaoPlayer.setUpLazy(url, true, null, null, "");
        //隐藏title
        jiecaoPlayer.getTitleTextView().setVisibility(View.GONE);
        //隐藏返回键
        jiecaoPlayer.getBackButton().setVisibility(View.GONE);
        //设置全屏按键功能
        jiecaoPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jiecaoPlayer.startWindowFullscreen(DetilsActivity.this, false, true);
            }
        });
        // Tags the player with this activity's class name from TAG.
        jiecaoPlayer.setPlayTag(TAG);
        jiecaoPlayer.setAutoFullWithSize(true);
        //音频焦点冲突时是否释放
        jiecaoPlayer.setReleaseWhenLossAudio(false);
        //全屏动画
        jiecaoPlayer.setShowFullAnimation(true);
        //非全屏下，不显示滑动出现的数度、进度弹出框
        jiecaoPlayer.setIsTouchWiget(false);
    }


    /**
     * Sends the auth token saved under "auth_token" (empty if none is saved) and the post id in
     * the request URL with an empty body; the response is only logged.
     */
    private void setRead(String intent_offer_id) {
        String auth_token = (String) SPUtils.get(this, "auth_token", "");
        String requestUrl = IURL.getInstance().goodDeedsSetRead(auth_token, intent_offer_id);
        HashMap<String, String> map = new HashMap<String, String>();
        IURL.getInstance().POSTData(this, requestUrl, map,
                new MyCallback(this, new MyCallback.Myback() {
                    @Override
                    public void execute(JSONObject response) {
                        Log.i("TAG", "TAG");
                    }
                }, false));
    }

    /**
     * Fills the header and body from mPresentData, starts the first comment load, then chooses one
     * media layout: the video player when offer_video is non-empty, otherwise a layout by image
     * count. mPresentData is read without a null check, so a post must have been passed in.
     */
    public void filldata() {
        // When ismainEnter is true the content is loaded into the WebView and the text view is
        // hidden; otherwise the content is parsed as HTML into the text view and the WebView keeps
        // the visibility it has in the layout.
        if (mPresentData.ismainEnter()) {//说明是web 需要展示h5内容
            webView.setVisibility(View.VISIBLE);
            offerContent.setVisibility(View.GONE);
            Constant.loadWebView(webView, mPresentData.getOffer_content());
        } else {
            offerContent.setText(Html.fromHtml(mPresentData.getOffer_content()));
        }
        offerPublishTime.setText(mPresentData.getOffer_publish_time());
        memberLocation.setText(mPresentData.getMember_location());

        memberNickname.setText(mPresentData.getMember_nickname());
        // Appending "" turns the count into text; setText given a bare int would treat it as a
        // string resource id.
        offerLikeCount.setText(mPresentData.getOffer_like_count() + "");


        ImageLoaderUtils.display(this, memberAvatar, mPresentData.getMember_avatar());
        //评论内容
        getComment();
        //优先判断 是否有视频,
        if (mPresentData.getOffer_video() == null || "".equals(mPresentData.getOffer_video())) {
            // With no video and no images, none of the media views are made visible here.
            if (mPresentData.getOffer_imgs() != null && mPresentData.getOffer_imgs().size() != 0) {
                // Three or more images use the three-thumbnail row with the first three only; with
                // five images, images 0 to 2 are shown, though a thumbnail tap still passes the
                // whole list.
                if (mPresentData.getOffer_imgs().size() >= 3) {
                    twoImageLayout.setVisibility(View.GONE);
                    threeImageLayout.setVisibility(View.VISIBLE);
                    jiecaoPlayer.setVisibility(View.GONE);
                    myGridView.setVisibility(View.GONE);
                    ImageLoaderUtils.display(this, threeImageOne, mPresentData.getOffer_imgs().get(0));
                    ImageLoaderUtils.display(this, threeImageTwo, mPresentData.getOffer_imgs().get(1));
                    ImageLoaderUtils.display(this, threeImageThree, mPresentData.getOffer_imgs().get(2));
                } else if (mPresentData.getOffer_imgs().size() == 2) {
                    twoImageLayout.setVisibility(View.VISIBLE);
                    threeImageLayout.setVisibility(View.GONE);
                    jiecaoPlayer.setVisibility(View.GONE);
                    myGridView.setVisibility(View.GONE);
                    ImageLoaderUtils.display(this, twoImageOne, mPresentData.getOffer_imgs().get(0));
                    ImageLoaderUtils.display(this, twoImageTwo, mPresentData.getOffer_imgs().get(1));
                } else if (mPresentData.getOffer_imgs().size() == 1) {
                    twoImageLayout.setVisibility(View.GONE);
                    threeImageLayout.setVisibility(View.GONE);
                    jiecaoPlayer.setVisibility(View.GONE);
                    myGridView.setVisibility(View.VISIBLE);
                    //只需要判断是否是gif， 其他的全展开。
                    if ("gif".equals(mPresentData.getOffer_imgs().get(0).substring(mPresentData.getOffer_imgs().get(0).length() - 3))) {
                        GifUtil.loadImage(myGridView, mPresentData.getOffer_imgs().get(0));
                    } else {
                        ImageLoaderUtils.display(this, myGridView, mPresentData.getOffer_imgs().get(0));
                    }

                }
            }

        } else {
            // A video takes priority over images: the player is shown, the single-image view
            // hidden, and both branches below make the same playVideo call, so no images are
            // displayed.
            jiecaoPlayer.setVisibility(View.VISIBLE);
            myGridView.setVisibility(View.GONE);
            if (mPresentData.getOffer_video() != null && !"".equals(mPresentData.getOffer_video()) && (mPresentData.getOffer_imgs() != null && mPresentData.getOffer_imgs().size() != 0)) {
                playVideo(mPresentData.getOffer_video());
            } else {
                playVideo(mPresentData.getOffer_video());
            }
        }

    }


    /**
     * Handles every comment page response. On errcode 200 it parses the string data.data_list into
     * DetilsComment objects and stores data.total_page in index; any other code shows errmsg. The
     * label then shows refreshList.size(), the comments loaded so far rather than a server total;
     * a JSONException skips the label update.
     */
    MyCallback.Myback commenCallBack = new MyCallback.Myback() {
        @Override
        public void execute(JSONObject response) {
            // Cleared before any parsing, so an error response still lets the next bottom-scroll
            // request a page.
            isRequest = false;
            L.i("response=" + response);
            if (response != null) {
                try {
                    int code = response.getInt("errcode");
                    if (code == 200) {
                        String dataObject = response.getJSONObject("data").getString("data_list");
                        index = response.getJSONObject("data").getInt("total_page");
                        List<DetilsComment> data_list = new Gson().fromJson(dataObject, new TypeToken<List<DetilsComment>>() {
                        }.getType());//转换实体类
                        if (page == 1) {
                            refreshList.clear();
                        }
                        refreshList.addAll(data_list);
                        mCommenAdapter.notifyDataSetChanged();

                    } else {
                        String errmsg = response.getString("errmsg");
                        showTost(errmsg);
                    }
                    commentLeng.setText("评论(" + refreshList.size() + ")");

                } catch (JSONException e) {
                }
            }

        }
    };

    /**
     * Sends the post id in the body and asks for the page held in page; callers set page first, as
     * the scroll listener does by incrementing it.
     */
    public void getComment() {
        HashMap<String, String> map = new HashMap<String, String>();

        map.put("post_id", mPresentData.getOffer_id());
        String requestUrl = IURL.getInstance().getevaluate(pagenum,page);
        IURL.getInstance().POSTData(this, requestUrl, map,
                new MyCallback(this, commenCallBack, true));
    }

    /**
     * Click handler for the share dialog's options. It closes the dialog and builds a web link to
     * this post with a fixed title, an empty description and a drawable thumbnail, then shares to
     * QZONE for id_layout_share_qq or WEIXIN_CIRCLE for id_layout_share_wx; any other id shares
     * nothing.
     */
    View.OnClickListener umShareListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            shareDialog.dismiss();
            UMImage thumb = new UMImage(DetilsActivity.this, R.drawable.about_personal);
            UMWeb web = new UMWeb("http://share.example/see.html?qita=12&id=" + mPresentData.getOffer_id() + "&leixin=kn_offer");
            web.setTitle("传播正能量，向身边的不文明行为宣战");
            web.setDescription("");
            web.setThumb(thumb);
            switch (v.getId()) {
                case R.id.id_layout_share_qq:
                    new ShareAction(DetilsActivity.this).withMedia(web).setPlatform(SHARE_MEDIA.QZONE).setCallback(shareListener).share();
                    break;
                case R.id.id_layout_share_wx:
                    new ShareAction(DetilsActivity.this).withMedia(web).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).setCallback(shareListener).share();
                    break;
            }
        }
    };

    /**
     * Only onResult does work, reporting a completed share to the server through shareValue;
     * start, error and cancel are just logged.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {

            Log.i("TAG", "TAG");
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            shareValue();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {

            Log.i("TAG", "TAG");
        }


        @Override
        public void onCancel(SHARE_MEDIA platform) {

            Log.i("TAG", "TAG");
        }
    };

    /**
     * Reports a share of this post. The response must hold an int errcode, a string errmsg and an
     * int data; if any is missing, the JSONException path prints the trace and no toast appears.
     * Errcode 200 shows a done toast, any other code a failure toast with errmsg.
     */
    private void shareValue() {
        String requestUrl = IURL.getInstance().share(mPresentData.getOffer_id());
        HashMap<String, String> map = new HashMap<String, String>();
        IURL.getInstance().POSTData(this, requestUrl, map,
                new MyCallback(this, new MyCallback.Myback() {
                    @Override
                    public void execute(JSONObject response) {
                        try {
                            int errcode = response.getInt("errcode");
                            String errmsg = response.getString("errmsg");
                            response.getInt("data");
                            if (errcode == 200) {
                                Toast.makeText(DetilsActivity.this, "完成", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(DetilsActivity.this, "失败," + errmsg, Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, true));
    }

    @Override
    @OnClick({R.id.iv_back, R.id.forward_text, R.id.my_gridView,
            R.id.send, R.id.offer_like_count, R.id.two_image_one, R.id.two_image_two, R.id.three_image_one, R.id.three_image_two, R.id.three_image_three})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                getBackData();
                break;
            case R.id.forward_text:
                shareDialog.show();
                break;
            case R.id.my_gridView://点击大图跳转到查看大图的activity
                //只需要判断是否是gif， 其他的全展开。
                if ("gif".equals(mPresentData.getOffer_imgs().get(0).substring(mPresentData.getOffer_imgs().get(0).length() - 3))) {
                    // GIFs open GifShowActivity with the URL under the "gifshow" extra; other
                    // images open the photo viewer at position 0.
                    Intent intent = new Intent(this, GifShowActivity.class);
                    intent.putExtra("gifshow",mPresentData.getOffer_imgs().get(0));
                    this.startActivity(intent);
                } else {
                    // The cast needs the list's runtime type to be ArrayList. The index passed is
                    // 0-based, matching the thumbnails below (0, 1, 2).
                    ActivityUtils.startPhotoActivity(this, 0, (ArrayList<String>) mPresentData.getOffer_imgs());
                }
                break;
            case R.id.offer_like_count://点赞
                // Liking and commenting need a login; without one a login dialog opens and nothing
                // is sent.
                if (Constant.isLogin(DetilsActivity.this)) {
                    addlike(mPresentData.getOffer_id());
                } else {
                    DialogUtiles.showLoginDialog(this, null);
                }
                break;
            case R.id.send:
                if (Constant.isLogin(DetilsActivity.this)) {
                    // The text is stored in value before sending so sendCommenCallBack can show it
                    // locally. Empty text sends nothing, while text of only spaces passes isEmpty
                    // and is sent.
                    value = editMess.getText().toString();
                    if (!value.isEmpty()) {
                        sendComment(value);
                    }
                } else {
                    DialogUtiles.showLoginDialog(this, null);
                }

                break;
            // Thumbnail taps open the photo viewer on the full image list at the tapped position:
            // 0 and 1 in the two-image row, 0 to 2 in the three-image row.
            case R.id.two_image_one:
                ActivityUtils.startPhotoActivity(this, 0, (ArrayList<String>) mPresentData.getOffer_imgs());
                break;
            case R.id.two_image_two:
                ActivityUtils.startPhotoActivity(this, 1, (ArrayList<String>) mPresentData.getOffer_imgs());
                break;
            case R.id.three_image_one:
                ActivityUtils.startPhotoActivity(this, 0, (ArrayList<String>) mPresentData.getOffer_imgs());
                break;
            case R.id.three_image_two:
                ActivityUtils.startPhotoActivity(this, 1, (ArrayList<String>) mPresentData.getOffer_imgs());
                break;
            case R.id.three_image_three:
                ActivityUtils.startPhotoActivity(this, 2, (ArrayList<String>) mPresentData.getOffer_imgs());
                break;
        }
    }

    /**
     * Returns RESULT_OK with the post's comment and like counts and closes the screen. The like
     * count includes likes added here by addlikeCallBack; the comment count is the one the post
     * arrived with, since sending a comment does not change it.
     */
    public void getBackData() {
        Intent intent = new Intent();
        intent.putExtra(COMMENT_COUNT, mPresentData.getOffer_comment_count());
        intent.putExtra(LIKE_COUNT, mPresentData.getOffer_like_count());
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back event is taken over, so the back key and the back arrow both end the
        // screen through getBackData; repeats from a held key go to the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            getBackData();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * On errcode 200 adds one to the post's like count and updates its label, so 7 becomes 8; the
     * server's errmsg is shown whatever the code. A null response or a JSONException changes
     * nothing.
     */
    MyCallback.Myback addlikeCallBack = new MyCallback.Myback() {
        @Override
        public void execute(JSONObject response) {
            L.i("addlike=" + response);
            if (response != null) {
                try {
                    int code = response.getInt("errcode");
                    if (code == 200) {
                        mPresentData.setOffer_like_count(mPresentData.getOffer_like_count() + 1);
                        offerLikeCount.setText(mPresentData.getOffer_like_count() + "");
                    }
                    String errmsg = response.getString("errmsg");
                    T.showShort(DetilsActivity.this, errmsg);
                } catch (JSONException e) {
                }
            }

        }
    };

    /**
     * Sends type "0" and the post id as target_id in the body, with the saved auth token in the
     * URL.
     */
    public void addlike(String offer_id) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("type", "0");
        map.put("target_id", offer_id);
        L.i("map=" + map.toString());
        String auth_token = SPUtils.get(DetilsActivity.this, "auth_token",
                "").toString();
        String requestUrl = IURL.getInstance().addlikeUrl(auth_token);
        IURL.getInstance().POSTData(this, requestUrl, map,
                new MyCallback(this, addlikeCallBack, true));
    }

    /**
     * Text of the most recent comment sent, set in onClick and read by sendCommenCallBack when the
     * server answers.
     */
    private String value;


    MyCallback.Myback sendCommenCallBack = new MyCallback.Myback() {
        @Override
        public void execute(JSONObject response) {

            // Adds the comment locally only when the server accepts it.
            if (response == null || response.optInt("errcode") != 200) {
                if (response != null) {
                    showTost(response.optString("errmsg"));
                }
                return;
            }
            // The local entry is built on the UI thread because it changes the adapter's list and
            // clears the edit box.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Uses the nickname saved under "member_nickname" and the current date from
                    // StringUtils; the comment count label is not changed here.
                    DetilsComment commen = new DetilsComment();
                    commen.setComment_message(value);
                    commen.setMember_nickname((String) SPUtils.get(DetilsActivity.this, "member_nickname", ""));
                    commen.setTime(StringUtils.getDate());

                    commen.setBoolean(false);
                    // Inserts at the top.
                    refreshList.add(0, commen);
                    mCommenAdapter.notifyDataSetChanged();
                    editMess.setText("");
                    // The toast tells the user the comment was sent and awaits review by staff.
                    Toast.makeText(DetilsActivity.this, "发送成功，请等待工作人员审核", Toast.LENGTH_SHORT).show();
                }
            });

        }
    };

    /**
     * Builds and posts the request on the UI thread, with post_id and message in the body and the
     * auth token in the URL; the answer goes to sendCommenCallBack.
     */
    public void sendComment(final String msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("post_id", mPresentData.getOffer_id());
                map.put("message", msg);
                String auth_token = SPUtils.get(DetilsActivity.this, "auth_token",
                        "").toString();
                String requestUrl = IURL.getInstance().sendEvaluate(auth_token);
                IURL.getInstance().POSTData(DetilsActivity.this, requestUrl, map,
                        new MyCallback(DetilsActivity.this, sendCommenCallBack, false));
            }
        });

    }
}
