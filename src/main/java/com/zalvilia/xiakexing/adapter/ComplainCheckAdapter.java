/*
 * Lists complaints under review from a JSONArray. Each row shows a date header only on the first
 * record of a day, plus a fixed review label on a styled tvSure, the type, the plate and the first
 * image. A tap opens the photo viewer with all of the record's image URLs followed by its location
 * map URL. The constructor casts the context to ComplaintsActivity, so the adapter needs that
 * activity as its host.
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
import com.zalvilia.xiakexing.me.ComplaintsActivity;
import com.zalvilia.xiakexing.utils.ActivityUtils;
import com.zalvilia.xiakexing.utils.ImageLoaderUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ComplainCheckAdapter extends BaseAdapter {

    private JSONArray mData = new JSONArray();
    private ArrayList<String> list = new ArrayList<String>();
    Context mContext;
    private String imgurl;
    public ComplaintsActivity activity;

    private LayoutInflater inflater;

    public ComplainCheckAdapter(Context context, JSONArray items) {
        this.mData = items;
        this.mContext = context;
        this.inflater = LayoutInflater.from(mContext);
        // Throws ClassCastException for any context that is not a ComplaintsActivity.
        activity = (ComplaintsActivity) mContext;
    }

    @Override
    public int getCount() {
        // A null array counts as zero rows.
        return mData != null ? mData.length() : 0;
    }

    @Override
    public JSONObject getItem(int p) {
        try {
            // Returns null after printing the stack trace for an out-of-range index or a
            // non-object entry.
            return mData.getJSONObject(p);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }

    @Override
    public long getItemId(int id) {
        return id;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.mycomplain_groupitem, null);
            viewHolder = new ViewHolder(convertView);
            // Storing the holder in the tag lets a recycled row skip the view lookups.
            convertView.setTag(viewHolder);
        }
        else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        try {
            JSONObject jo = mData.getJSONObject(position);
            // A JSONException from any missing key here skips the rest of the block, so later
            // views keep what an earlier bind set.
            final String nowTime = Constant.timeLongConvert(jo.getString("inform_addtime"));
            L.i("aaaaa=" + nowTime);
            // the date header is shown only for the first item of each day
            boolean showTime = nowTime != null;
            if (position > 0 && nowTime.equals(Constant.timeLongConvert(mData.getJSONObject(position - 1).getString("inform_addtime")))) {
                // Example: when rows 0 and 1 convert to the same date string, row 1 hides its
                // header.
                showTime = false;
            }
            viewHolder.IntoStore.setVisibility(showTime ? View.VISIBLE : View.GONE);
            viewHolder.tvTime.setText(nowTime);
            // Every row gets the same background and label whatever its record holds.
            viewHolder.tvSure.setBackgroundResource(R.drawable.round_shape_check);
            viewHolder.tvSure.setText("审核中");
            viewHolder.tvType.setText(jo.getString("type_name"));
            final JSONArray imageArray = jo.getJSONArray("inform_images");
            // For an empty array, ivAvatar is not set during this bind.
            if (imageArray.length() != 0) {
                String img = imageArray.getString(0);
                ImageLoaderUtils.display(mContext, viewHolder.ivAvatar, img);
            }
            final String locationUrl = Constant.getLocationURL(jo.getString("inform_local_coord"));
            // imgurl receives each bind's value, so it holds the URL of the last row bound.
            imgurl = locationUrl;

            // The handler uses the imageArray and locationUrl captured at bind time and does not
            // re-read mData when tapped.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    list.clear();

                    // Entries that fail to read are skipped after a stack trace; the location URL
                    // is still added afterwards.
                    for (int i = 0; i < imageArray.length(); i++) {
                        try {
                            String img = imageArray.getString(i);
                            L.i("image=" + img);
                            list.add(img);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                    // the location map of this row is shown after its photos
                    list.add(locationUrl);
                    L.i("list=" + list.toString());
                    ActivityUtils.startPhotoActivity(mContext, 0, list);

                }
            });
            // The plate is set last, so it is skipped whenever any earlier step of this bind
            // throws.
            viewHolder.tvCarnumber.setText(jo.getString("inform_plate"));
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
