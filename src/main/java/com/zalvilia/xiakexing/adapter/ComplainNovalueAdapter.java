/*
 * Shows complaints judged invalid as rows grouped under date headers, built from a JSONArray of
 * complaint objects. getView reuses a recycled row through its tagged ViewHolder, then fills it
 * from the object at that position. The header is shown by comparing the converted add time with
 * the previous item's, the button is given the invalid status look, and the first image fills the
 * avatar. A click on a row collects all of that complaint's image URLs, plus a location URL built
 * from its coordinates, into a shared list and opens the photo viewer on it.
 */
package com.zalvilia.xiakexing.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.zalvilia.xiakexing.R;
import com.zalvilia.xiakexing.RoundedImage.RoundedImageView;
import com.zalvilia.xiakexing.common.Constant;
import com.zalvilia.xiakexing.common.L;
import com.zalvilia.xiakexing.utils.ActivityUtils;
import com.zalvilia.xiakexing.utils.ImageLoaderUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ComplainNovalueAdapter extends BaseAdapter {
    private JSONArray mData = new JSONArray();
    /**
     * Shared by every row's click listener and rebuilt on each click, so it holds only the latest
     * clicked complaint's URLs.
     */
    private ArrayList<String> list = new ArrayList<>();
    Context mContext;
    private LayoutInflater inflater;

    public ComplainNovalueAdapter(Context mContext, JSONArray mData) {
        this.mData = mData;
        this.mContext = mContext;
        this.inflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        // A null array counts as an empty list rather than throwing.
        if (mData != null) {
            return mData.length();
        } else {
            return 0;
        }
    }

    @Override
    public JSONObject getItem(int position) {
        // Returns null when getJSONObject throws, for a position out of range or an entry that is
        // not an object.
        try {
            return mData.getJSONObject(position);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private String img;
    private String img1;
    /**
     * Overwritten on every getView call, so it only ever holds the last bound row's location URL.
     */
    private String imgurl;
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.mycomplain_groupitem, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        try {
            final JSONObject jsonObject = mData.getJSONObject(position);
            // The converted add time serves both as the header text and as the key compared with
            // the previous item.
            String currentTime = Constant.timeLongConvert(jsonObject.getString("inform_addtime"));
            L.i("hei="+currentTime);
            // the date header is shown only when the date differs from the previous item
            String beforeTime = null;
            // For example, with items dated A, A, B the header shows at position 0 (always), hides
            // at 1 (same as 0) and shows at 2 (differs from 1).
            if(position == 0){
                beforeTime = currentTime ;
            }else{
                String beforeTime2 = Constant.timeLongConvert(mData.getJSONObject(position - 1).getString("inform_addtime"));
                if (!currentTime.equals(beforeTime2)) {
                    beforeTime = currentTime;
                }
            }
            holder.IntoStore.setVisibility(beforeTime != null ? View.VISIBLE : View.GONE);
            holder.tvTime.setText(currentTime);
            // The background and label are set on each bind, so every row shows the same invalid
            // status.
            holder.tvSure.setBackgroundResource(R.drawable.round_shape_novalue);
            holder.tvSure.setText("鉴定无效");
            holder.tvType.setText(jsonObject.getString("type_name"));

            final JSONArray images = jsonObject.getJSONArray("inform_images");
            // With no images the avatar is cleared so a recycled view shows no earlier photo.
            if(images.length() != 0){
                String image = images.getString(0);
                ImageLoaderUtils.display(mContext,holder.ivAvatar, image);
            } else {
                holder.ivAvatar.setImageDrawable(null);
            }
            imgurl = Constant.getLocationURL(jsonObject.getString("inform_local_coord"));
            // A final local copy is needed because the listener runs later, by which time imgurl
            // may hold another row's URL.
            final String locationUrl = imgurl;
            // Setting the listener on every bind replaces the one from the row's previous use, so
            // a recycled view opens the current complaint.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // For example, a complaint with two images yields three entries: image 0,
                    // image 1, then the location URL, with the viewer opened at index 0.
                    list.clear();
                    for(int i=0; i < images.length(); i++){
                        try {
                            String image = images.getString(i);
                            L.i("image="+image);
                            list.add(image);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    list.add(locationUrl);
                    L.i("list="+list.toString());
                    ActivityUtils.startPhotoActivity(mContext, 0, list);
                }
            });
            holder.tvCarnumber.setText(jsonObject.getString("inform_plate"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return convertView;
    }

    static class ViewHolder {
        @InjectView(R.id.tv_time)
        TextView tvTime;
        @InjectView(R.id.Into_store)
        LinearLayout IntoStore;
        @InjectView(R.id.iv_avatar)
        RoundedImageView ivAvatar;
        @InjectView(R.id.tv_carnumber)
        TextView tvCarnumber;
        @InjectView(R.id.tv_type)
        TextView tvType;
        @InjectView(R.id.ll_text)
        LinearLayout llText;
        @InjectView(R.id.tv_sure)
        Button tvSure;
        @InjectView(R.id.investment_detil)
        LinearLayout investmentDetil;


        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }

    }
}
