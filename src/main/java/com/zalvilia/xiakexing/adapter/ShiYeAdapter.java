/*
 * Shows a list of PresentData posts as ListView rows and lets a logged-in user like a post.
 * getView reuses a recycled row's ViewHolder through the row's tag, fills in the text and avatar,
 * and then picks one media layout: a video player, nothing, or an image group chosen by
 * imageDispaly according to the image count. Tapping the like count calls addlike, which posts to
 * the server. On success addlike increments that entry's count in the shared list and calls
 * notifyDataSetChanged, so getView binds the row again with the new number.
 */
package com.zalvilia.xiakexing.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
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
import com.zalvilia.xiakexing.common.T;
import com.zalvilia.xiakexing.entity.PresentPlan;
import com.zalvilia.xiakexing.utils.DialogUtiles;
import com.zalvilia.xiakexing.utils.GifUtil;
import com.zalvilia.xiakexing.utils.ImageLoaderUtils;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import pl.droidsonroids.gif.GifImageView;

public class ShiYeAdapter extends BaseAdapter {
    public String TAG = getClass().getName();
    private Context mContext;
    /**
     * The list is kept by reference. addlike changes its entries in place, and the caller's
     * changes appear after notifyDataSetChanged.
     */
    private List<PresentPlan.PresentData> listData;
    public ShiYeAdapter(Context mContext, List<PresentPlan.PresentData> listData) {
        this.mContext = mContext;
        this.listData = listData;
    }

    @Override
    public int getCount() {
        return listData.size();
    }

    @Override
    public Object getItem(int position) {
        return listData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id, so an id refers to whatever entry is at that index
        // at the time.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder hodler = null;
        if (convertView == null) {
            // Inflating with a null root drops the layout parameters declared on the XML root. The
            // ListView supplies its own parameters when it adds the row.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_present_plan_layout, null);
            hodler = new ViewHolder(convertView);
            // Storing the holder as the tag lets a recycled convertView skip the view lookups.
            // That is why the else branch can fetch the holder straight from the tag.
            convertView.setTag(hodler);
        } else {
            hodler = (ViewHolder) convertView.getTag();
        }
        // The int count is joined with "" to make it a String. Passing the int to setText directly
        // would be read as a string resource id.
        hodler.offerLikeCount.setText(listData.get(position).getOffer_like_count() + "");
        // The post content holds HTML markup, so it is parsed into styled text rather than shown
        // raw.
        hodler.offerContent.setText(Html.fromHtml(listData.get(position).getOffer_content()));
        hodler.offerCommentCount.setText(listData.get(position).getOffer_comment_count() + "");
        hodler.offerPublishTime.setText(listData.get(position).getOffer_publish_time());
        hodler.memberLocation.setText(listData.get(position).getMember_location());
        hodler.memberNickname.setText(listData.get(position).getMember_nickname());
        hodler.shareText.setText(String.valueOf(listData.get(position).getShare()));
        ImageLoaderUtils.display(mContext, hodler.memberAvatar, listData.get(position).getMember_avatar());
        // A non-empty video wins over images: all image layouts are hidden and the player is
        // shown. A row with neither video nor images hides the player and all image layouts.
        if (listData.get(position).getOffer_video() != null && !"".equals(listData.get(position).getOffer_video())) {
            hodler.iamgone.setVisibility(View.GONE);
            hodler.twoImageLayout.setVisibility(View.GONE);
            hodler.threeImageLayout.setVisibility(View.GONE);
            hodler.jiecaoPlayer.setVisibility(View.VISIBLE);
            // setUpLazy only records the URL and does not prepare playback yet. This matters in a
            // list where every row with a video binds a player.
            hodler.jiecaoPlayer.setUpLazy(listData.get(position).getOffer_video(), true, null, null, "");
            if ((listData.get(position).getOffer_video() == null || "".equals(listData.get(position).getOffer_video())) || (listData.get
                    (position).getOffer_imgs() == null || listData.get(position).getOffer_imgs().size() == 0)) {
                if (listData.get(position).getOffer_video() != null && !"".equals(listData.get(position).getOffer_video())) {
                }
            }
        } else if (listData.get(position).getOffer_imgs() == null || listData.get(position).getOffer_imgs().size() == 0) {
            hodler.iamgone.setVisibility(View.GONE);
            hodler.twoImageLayout.setVisibility(View.GONE);
            hodler.threeImageLayout.setVisibility(View.GONE);
            hodler.jiecaoPlayer.setVisibility(View.GONE);
        } else {
            // Reached only with at least one image, so imageDispaly never receives an empty list
            // from here.
            imageDispaly(hodler, listData.get(position).getOffer_imgs());
        }
        // A new listener is set on every bind and replaces the old one. The captured position
        // therefore always belongs to the post this row currently shows.
        hodler.offerLikeCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //判断是否登录
                if (Constant.isLogin(mContext)) {
                    // The entry object itself is passed, so a successful like raises the count on
                    // the same object that getView reads.
                    addlike(listData.get(position));
                } else {
                    DialogUtiles.showLoginDialog(mContext, null);
                }
            }
        });
        return convertView;
    }

    /**
     * Sends a like for one post and updates it when the server accepts. The request carries type
     * "0" and the post's offer id. The session token comes from shared preferences and goes into
     * the URL. The callback increments the count only when errcode is 200, yet shows errmsg as a
     * toast for any reply that has it. A null result does nothing. A missing errcode throws
     * JSONException, which is swallowed, so no count changes and no toast appears. If errmsg is
     * missing after a 200, the count has already been raised before the exception is swallowed.
     */
    public void addlike(final PresentPlan.PresentData mPresentPlan) {

        com.zalvilia.xiakexing.common.MyCallback.Myback back = new com.zalvilia.xiakexing.common.MyCallback.Myback() {
            @Override
            public void execute(JSONObject result) {
                L.i("addlike=" + result);
                if (result != null) {
                    try {
                        if (result.getInt("errcode") == 200) {
                            int like=mPresentPlan.getOffer_like_count();
                            like++;
                            mPresentPlan.setOffer_like_count(like);
                            // The count goes from 5 to 6 on the entry, and rebinding shows "6" on
                            // the row.
                            notifyDataSetChanged();
                        }
                        String errmsg = result.getString("errmsg");
                        T.showShort(mContext, errmsg);
                    } catch (JSONException e) {
                    }
                }
            }
        };
        HashMap<String, String> map = new HashMap<>();
        map.put("type","0");
        map.put("target_id", mPresentPlan.getOffer_id());
        L.i("map=" + map.toString());
        // The stored value comes back as Object. With no token saved, the default "" is used, and
        // its toString is placed in the URL.
        Object member = SPUtils.get(mContext, "auth_token", "");
        String url = IURL.getInstance().addlikeUrl(member.toString());
        IURL.getInstance().POSTData(mContext, url, map, new MyCallback(mContext, back, true));
    }

    /**
     * Picks the layout that matches the number of images. Every branch sets all four media views,
     * because a recycled row may still show another layout. Five images go to the three-image
     * branch, which shows list.get(0) to list.get(2) and ignores the rest. Two images fill the
     * two-image layout, and one image uses the single iamgone view.
     */
    public void imageDispaly(ViewHolder hodler, List<String> list) {
        if (list.size() >= 3) {
            hodler.iamgone.setVisibility(View.GONE);
            hodler.twoImageLayout.setVisibility(View.GONE);
            hodler.threeImageLayout.setVisibility(View.VISIBLE);
            hodler.jiecaoPlayer.setVisibility(View.GONE);
            ImageLoaderUtils.display(mContext, hodler.threeImageOne, list.get(0));
            ImageLoaderUtils.display(mContext, hodler.threeImageTwo, list.get(1));
            ImageLoaderUtils.display(mContext, hodler.threeImageThree, list.get(2));
        } else if (list.size() == 2) {
            hodler.iamgone.setVisibility(View.GONE);
            hodler.twoImageLayout.setVisibility(View.VISIBLE);
            hodler.threeImageLayout.setVisibility(View.GONE);
            hodler.jiecaoPlayer.setVisibility(View.GONE);
            ImageLoaderUtils.display(mContext, hodler.twoImageOne, list.get(0));
            ImageLoaderUtils.display(mContext, hodler.twoImageTwo, list.get(1));
        } else if (list.size() == 1) {
            hodler.iamgone.setVisibility(View.VISIBLE);
            hodler.twoImageLayout.setVisibility(View.GONE);
            hodler.threeImageLayout.setVisibility(View.GONE);
            hodler.jiecaoPlayer.setVisibility(View.GONE);
            String str = list.get(0).toString();
            // The last three characters decide the loader. For ".../a.gif" the suffix is "gif", so
            // GifUtil animates the image; for ".../a.jpg" it is "jpg", so ImageLoaderUtils shows a
            // static picture.
            String substring = str.substring(str.length() - 3);
            if ("gif".equals(substring)) {
                //显示gif图片
                GifUtil.loadImage(hodler.iamgone, str);

            } else {
                ImageLoaderUtils.display(mContext, hodler.iamgone, str);
            }


        }
    }

    /**
     * Field names and types must match the ids in adapter_present_plan_layout. The fields stay
     * non-private so the injector class can assign them.
     */
    static class ViewHolder {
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
        @InjectView(R.id.web_view)
        MyWebView webView;
        @InjectView(R.id.jiecao_Player)
        StandardGSYVideoPlayer jiecaoPlayer;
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
        @InjectView(R.id.iamgtwo)
        ImageView iamgtwo;
        @InjectView(R.id.iamgthree)
        ImageView iamgthree;
        @InjectView(R.id.offer_like_count)
        TextView offerLikeCount;
        @InjectView(R.id.share_text)
        TextView shareText;
        @InjectView(R.id.offer_comment_count)
        TextView offerCommentCount;
        @InjectView(R.id.layout)
        LinearLayout layout;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
