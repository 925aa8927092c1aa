/*
 * Shows complaints judged valid as rows grouped under date headers, built from a JSONArray of
 * complaint objects, for a ComplaintsActivity context. getView reuses a recycled row through its
 * tagged ViewHolder and fills it with the add time, type name, first image and plate from the
 * object at that position. A header is shown only where the converted time differs from the
 * previous item's. Clicking a row gathers the complaint's image URLs plus a location URL from its
 * coordinates into a shared list and opens the photo viewer on it.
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

public class ComplainValueAdapter extends BaseAdapter {
    private JSONArray mData = new JSONArray();
    Context mContext;
    private LayoutInflater inflater;
    public ComplaintsActivity activity ;

    public ComplainValueAdapter(Context mContext, JSONArray mData) {
        this.mData = mData;
        this.mContext = mContext;
        this.inflater = LayoutInflater.from(mContext);
        // The cast requires the context to be a ComplaintsActivity; any other Context throws
        // ClassCastException.
        activity =  (ComplaintsActivity) mContext;
    }

    @Override
    public int getCount() {
        // Returns zero for a null array so the list shows no rows.
        if (mData != null) {
            return mData.length();
        } else {
            return 0;
        }
    }

    @Override
    public JSONObject getItem(int position) {
        // Yields null when getJSONObject throws, so callers must handle a null item.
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

    /**
     * Written on each getView call; only the final local copy below is safe to use inside the
     * click listener.
     */
    private String imgurl;
    /**
     * Reused by every row's listener and emptied on each click, so it only reflects the latest
     * click.
     */
    private ArrayList<String> list = new ArrayList<>();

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
            // The same converted string is used as the header text and as the value compared with
            // the neighbouring item.
            String currentTime = Constant.timeLongConvert(jsonObject.getString("inform_addtime"));
            L.i("hei33="+currentTime);
            // the date header is shown only when the date differs from the previous item
            String beforeTime = null;
            // The first row always has a header; for dates A, A, B rows 0 and 2 show one and row 1
            // does not.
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
            holder.tvType.setText(jsonObject.getString("type_name"));
           final JSONArray images = jsonObject.getJSONArray("inform_images");;
            if(images.length() != 0){
                String image = images.getString(0);
                ImageLoaderUtils.display(mContext,holder.ivAvatar, image);
            }
            imgurl = Constant.getLocationURL(jsonObject.getString("inform_local_coord"));
            // Copied into a final local because the listener runs after later getView calls have
            // already reassigned imgurl.
            final String locationUrl = imgurl;
            // Each bind replaces the row's listener, so a recycled view opens the complaint it now
            // shows.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Two images, for example, give a list of three: both image URLs in order,
                    // then the location URL, opened at index 0.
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
