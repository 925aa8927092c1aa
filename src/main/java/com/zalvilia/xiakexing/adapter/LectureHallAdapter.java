/*
 * Shows entries in a ListView, each row with a title, HTML content, and either a video player or
 * one, two or three images; an entry is marked read on the server when its video starts. getView
 * builds a holder per row, wires image taps to the gif or photo viewer, and picks the media
 * layout. playVideo configures the row's player, and the player's start callback calls setRead. On
 * success setRead recolors the row, notifies the OnReadListener and broadcasts the position.
 * setActivity must be called before the first getView, because the rotation helper is built once
 * from mActivity; onDestroy releases it.
 */
package com.zalvilia.xiakexing.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.zalvilia.xiakexing.GifShowActivity;
import com.zalvilia.xiakexing.R;
import com.zalvilia.xiakexing.common.IURL;
import com.zalvilia.xiakexing.common.SPUtils;
import com.zalvilia.xiakexing.entity.PresentPlan;
import com.zalvilia.xiakexing.utils.ActivityUtils;
import com.zalvilia.xiakexing.utils.GifUtil;
import com.zalvilia.xiakexing.utils.ImageLoaderUtils;
import com.zalvilia.xiakexing.utils.SampleCoverVideo;
import com.zalvilia.xiakexing.utils.broadcast.BroadcastIntentManage;
import com.zalvilia.xiakexing.utils.okhttp.OkHttpListener;
import com.zalvilia.xiakexing.utils.okhttp.OkHttpUtils;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;

import org.json.JSONObject;

import pl.droidsonroids.gif.GifImageView;

public class LectureHallAdapter extends ArrayAdapter {
    /**
     * Told when an unread entry is confirmed read. It may stay null, which setRead checks.
     */
    private OnReadListener listener;
    /**
     * The class name, used as the player's play tag, so every row of this adapter shares one tag.
     */
    public String TAG = getClass().getName();
    /**
     * The same list passed to the super constructor. getCount, getItem and every click handler
     * read it by position, so its order defines the row positions.
     */
    private List<PresentPlan.PresentData> list;
    private Context mContext;
    /**
     * Sends the action_set_read broadcast from setRead.
     */
    private BroadcastIntentManage broadcastManage;

    /**
     * Created lazily in the first getView from mActivity and the first row's player. It is then
     * used by each row's back button and released in onDestroy.
     */
    private OrientationUtils orientationUtils;
    private Activity mActivity;

    public void setActivity(Activity activity) {
        mActivity = activity;
    }

    public void setListener(OnReadListener listener) {
        this.listener = listener;
    }

    /**
     * Keeps its own reference to objects, so all row logic reads list directly instead of going
     * through ArrayAdapter accessors.
     */
    public LectureHallAdapter(Context context, int resource, List<PresentPlan.PresentData>
            objects) {
        super(context, resource, objects);
        this.list = objects;
        this.mContext = context;
        broadcastManage = new BroadcastIntentManage();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Returning false makes ListView consult isEnabled for each position.
     */
    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Each call inflates a new row rather than reusing convertView, so the tag check below
        // finds no holder and binds a fresh one.
        convertView = LayoutInflater.from(getContext()).inflate(R.layout.adapter_lecture_hall_layout, null);
        ViewHolder holder = (ViewHolder) convertView.getTag();
        if (holder == null) {
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }

        //外部辅助的旋转，帮助全屏
        if (orientationUtils == null)
            orientationUtils = new OrientationUtils(mActivity, holder.jiecaoPlayer);

        // On a single-image tap, the last three characters of the first image URL choose the
        // viewer. For example, ".../a.gif" gives "gif" and opens GifShowActivity with that URL
        // under "gifshow". ".../a.jpg" gives "jpg" and opens the photo viewer on all images
        // starting at 1.
        holder.iamgone.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String string = list.get(position).getOffer_imgs().get(0);
                        string = string.substring(string.length() - 3);
                        if ("gif".equals(string)) {
                            Intent intent = new Intent(mContext, GifShowActivity.class);
                            intent.putExtra("gifshow", list.get(position).getOffer_imgs().get(0));
                            mContext.startActivity(intent);
                        } else {
                            ActivityUtils.startPhotoActivity(mContext, 1, (ArrayList) list.get(position).getOffer_imgs());
                        }

                    }
                });
        // The number passed to the photo viewer is the 1-based index of the tapped image: 1 and 2
        // in the two-image row, 1 to 3 in the three-image row. The full image list is always
        // passed.
        holder.twoImageOne.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ActivityUtils.startPhotoActivity(mContext, 1, (ArrayList) list.get(position).getOffer_imgs());
                    }
                });
        holder.twoImageTwo.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ActivityUtils.startPhotoActivity(mContext, 2, (ArrayList) list.get(position).getOffer_imgs());
                    }
                });
        holder.threeImageOne.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ActivityUtils.startPhotoActivity(mContext, 1, (ArrayList) list.get(position).getOffer_imgs());
                    }
                });
        holder.threeImageTwo.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ActivityUtils.startPhotoActivity(mContext, 2, (ArrayList) list.get(position).getOffer_imgs());
                    }
                });
        holder.threeImageThree.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ActivityUtils.startPhotoActivity(mContext, 3, (ArrayList) list.get(position).getOffer_imgs());
                    }
                });

        // The callback needs a final reference to this row's holder so setRead can recolor it when
        // the server confirms.
        final ViewHolder finalHolder = holder;
        holder.jiecaoPlayer.setListener(new SampleCoverVideo.OnVideoStartListener() {
            @Override
            public void OnStart() {
                //设置已读
                setRead(position, finalHolder);
            }
        });

        ////////////////////////////以下为业务逻辑/////////////////////////////////////
        holder.titleText.setText(list.get(position).getOffer_title());
        // Content is rendered as HTML, so tags in offer_content become formatting instead of
        // literal text.
        holder.valueText.setText(Html.fromHtml(list.get(position).getOffer_content()));
        // weidu 1 gives the main background color and any other value gives the wei_du color.
        // setRead switches the row to the main color after a successful call.
        if (list.get(position).getWeidu() == 1) {
            holder.backLayout.setBackgroundColor(mContext.getResources().getColor(R.color.main_back_color));
        } else {
            holder.backLayout.setBackgroundColor(mContext.getResources().getColor(R.color.wei_du));
        }
        //有视频时只显示视频
        if (list.get(position).getOffer_video() == null ||
                "".equals(list.get(position).getOffer_video())) {
            // With no video, a null or empty image list hides all four media views; otherwise
            // imageDispaly picks the layout by image count.
            if (list.get(position).getOffer_imgs() == null ||
                    list.get(position).getOffer_imgs().size() == 0) {
                holder.iamgone.setVisibility(View.GONE);
                holder.twoImageLayout.setVisibility(View.GONE);
                holder.threeImageLayout.setVisibility(View.GONE);
                holder.jiecaoPlayer.setVisibility(View.GONE);
            } else {
                imageDispaly(holder, list.get(position).getOffer_imgs());
            }
        } else {
            // A non-empty video hides every image view even when images exist. If images exist,
            // the first one is passed as the cover argument; otherwise null is passed.
            holder.iamgone.setVisibility(View.GONE);
            holder.twoImageLayout.setVisibility(View.GONE);
            holder.threeImageLayout.setVisibility(View.GONE);
            holder.jiecaoPlayer.setVisibility(View.VISIBLE);

            if (list.get(position).getOffer_video() != null && !"".equals(list.get(position).getOffer_video())
                    && (list.get(position).getOffer_imgs() != null && list.get(position)
                    .getOffer_imgs().size() != 0)) {
                playVideo(holder, list.get(position).getOffer_video(), position,
                        list.get(position).getOffer_imgs().get(0));
            } else if (list.get(position).getOffer_video() != null && !"".equals(list.get(position)
                    .getOffer_video())) {
                playVideo(holder, list.get(position).getOffer_video(), position, null);
            }


        }
        return convertView;
    }

    /**
     * Chooses the layout by image count and sets all four media views so exactly one is visible.
     * Three or more images fill the three-image row with the first three, e.g. 5 images show items
     * 0, 1 and 2. Two images use the two-image row and one image uses the single view. An empty
     * list matches no branch and changes nothing, which is why getView handles it first.
     */
    public void imageDispaly(ViewHolder holder, List<String> offer_imgs) {
        if (offer_imgs.size() >= 3) {
            holder.iamgone.setVisibility(View.GONE);
            holder.twoImageLayout.setVisibility(View.GONE);
            holder.threeImageLayout.setVisibility(View.VISIBLE);
            holder.jiecaoPlayer.setVisibility(View.GONE);
            ImageLoaderUtils.display(mContext, holder.threeImageOne, offer_imgs.get(0));
            ImageLoaderUtils.display(mContext, holder.threeImageTwo, offer_imgs.get(1));
            ImageLoaderUtils.display(mContext, holder.threeImageThree, offer_imgs.get(2));
        } else if (offer_imgs.size() == 2) {
            holder.iamgone.setVisibility(View.GONE);
            holder.twoImageLayout.setVisibility(View.VISIBLE);
            holder.threeImageLayout.setVisibility(View.GONE);
            holder.jiecaoPlayer.setVisibility(View.GONE);
            ImageLoaderUtils.display(mContext, holder.twoImageOne, offer_imgs.get(0));
            ImageLoaderUtils.display(mContext, holder.twoImageTwo, offer_imgs.get(1));
        } else if (offer_imgs.size() == 1) {
            holder.iamgone.setVisibility(View.VISIBLE);
            holder.twoImageLayout.setVisibility(View.GONE);
            holder.threeImageLayout.setVisibility(View.GONE);
            holder.jiecaoPlayer.setVisibility(View.GONE);
            // As in the click handler, a "gif" suffix loads through GifUtil so the image animates.
            // Any other suffix goes through ImageLoaderUtils as a still image.
            String string = offer_imgs.get(0).toString();
            String substring = string.substring(string.length() - 3);
            if ("gif".equals(substring)) {
                GifUtil.loadImage(holder.iamgone, string);
            } else {
                ImageLoaderUtils.display(mContext, holder.iamgone, string);
            }
        }
    }

    /**
     * Posts an empty form to the set-read URL, built from the stored auth_token (an empty string
     * if none) and the entry's offer_id. The response handler stops if the JSON errcode is not
     * 200. Only an entry whose weidu is 0 triggers the listener, the row recolor and the broadcast
     * carrying the row position under "Item_id". Parse errors are printed, and failures are only
     * logged.
     */
    public void setRead(final int position, final ViewHolder holder) {
        // A null entry has no offer_id, so nothing is sent.
        if (list.get(position) == null)
            return;
        String auth_token = (String) SPUtils.get(mContext, "auth_token", "");
        String url = IURL.getInstance().goodDeedsSetRead(auth_token, list.get(position).getOffer_id());
        FormBody body = new FormBody.Builder().build();
        OkHttpUtils http = new OkHttpUtils();
        http.setListener(new OkHttpListener() {
            @Override
            public void OnSuccess(String result) {
                try {
                    JSONObject json = new JSONObject(result);
                    if (200 != json.getInt("errcode")) return;
                    if (list.get(position).getWeidu() == 0) {
                        if (listener != null) listener.OnRead();
                        holder.backLayout.setBackgroundColor(mContext.getResources()
                                .getColor(R.color.main_back_color));
                        // Receivers get the list position, not the offer id, so they must read it
                        // against the same list order.
                        broadcastManage.send(mContext, new Intent().putExtra("Item_id", position)
                                .setAction("action_set_read"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void OnFailure(String result) {
                Log.i("TAG", "TAG");
            }
        });

        http.request(body, url);
    }

    /**
     * Holds one row's views. The constructor binds every annotated field through ButterKnife and
     * fails if the row layout lacks any of the ids.
     */
    static class ViewHolder {
        @InjectView(R.id.iamgone)
        GifImageView iamgone;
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
        @InjectView(R.id.title_text)
        TextView titleText;
        @InjectView(R.id.value_text)
        TextView valueText;
        @InjectView(R.id.back_layout)
        LinearLayout backLayout;
        @InjectView(R.id.jiecao_Player)
        SampleCoverVideo jiecaoPlayer;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

    /**
     * Fired by setRead after the server confirms an entry that was unread.
     */
    public interface OnReadListener {
        void OnRead();
    }


    /**
     * Sets up the row's player to load url lazily and cache while playing, hides its title and
     * back button, and wires the fullscreen button. setPlayTag with TAG and setPlayPosition with
     * the row position let the player library tell which row owns the playing video. Fullscreen
     * orientation is chosen by video size, which overrides default rotation. Losing audio focus
     * does not release the player, and touch gestures are off.
     */
    private void playVideo(final ViewHolder holder, String url, final int position, String coverImage) {
        holder.jiecaoPlayer.loadCoverImage(url, R.drawable.ic_image_loading);
        //第二个参数为true代表边播边缓存
        holder.jiecaoPlayer.setUpLazy(url, true, null, null, "");

        //隐藏title
        holder.jiecaoPlayer.getTitleTextView().setVisibility(View.GONE);
        //隐藏返回键
        holder.jiecaoPlayer.getBackButton().setVisibility(View.GONE);

        //设置全屏按键功能
        holder.jiecaoPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.jiecaoPlayer.startWindowFullscreen(mContext, false, true);
            }
        });

        //配置tag
        holder.jiecaoPlayer.setPlayTag(TAG);
        holder.jiecaoPlayer.setPlayPosition(position);
        //是否根据视频尺寸，自动选择竖屏全屏或者横屏全屏，注意，这时候默认旋转无效
        holder.jiecaoPlayer.setAutoFullWithSize(true);
        //音频焦点冲突时是否释放
        holder.jiecaoPlayer.setReleaseWhenLossAudio(false);
        //全屏动画
        holder.jiecaoPlayer.setShowFullAnimation(true);
        //关闭滑动手势
        holder.jiecaoPlayer.setIsTouchWiget(false);

        // On back, screen type 0 from the rotation helper clicks the fullscreen button to return
        // first; otherwise the player's video callbacks are cleared. orientationUtils is already
        // set here, because getView creates it before any playVideo call.
        holder.jiecaoPlayer.getBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //先返回正常状态
                if (orientationUtils.getScreenType() == 0) {
                    holder.jiecaoPlayer.getFullscreenButton().performClick();
                    return;
                }
                //清除视频回调
                holder.jiecaoPlayer.setVideoAllCallBack(null);
            }
        });
    }

    /**
     * Call this when the host is destroyed. It does nothing if no row was ever drawn.
     */
    public void onDestroy() {
        if (orientationUtils != null)
            orientationUtils.releaseListener();
    }
}
