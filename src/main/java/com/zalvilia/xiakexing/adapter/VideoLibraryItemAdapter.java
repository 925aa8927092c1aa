/*
 * Feeds a ListView a fixed four rows inflated from videolibrary_item. getView inflates a row, or
 * reuses a recycled one through the ViewHolder stored in its tag, and returns it without setting
 * any content. getItem reads from a JSONArray that starts empty and is not filled anywhere in the
 * class.
 */
package com.zalvilia.xiakexing.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.zalvilia.xiakexing.R;
import com.zalvilia.xiakexing.RoundedImage.RoundedImageView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VideoLibraryItemAdapter extends BaseAdapter {
    // 上下文
    Context mContext;
    // json对象的列表
    private JSONArray mData = new JSONArray();
    // 构造函数
    public VideoLibraryItemAdapter(Context context){
        this.mContext=context;
    }
    @Override
    public int getCount() {
        // The count is fixed at four and does not depend on mData, so the list always asks for
        // four rows.
        return 4;
    }

    @Override
    public JSONObject getItem(int position) {
        // Returns null when the index is out of range or the entry is not an object.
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

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder hodler = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.videolibrary_item, null);
            hodler = new ViewHolder(convertView);
            convertView.setTag(hodler);
        } else {
            hodler = (ViewHolder) convertView.getTag();
        }

        // No data is bound, so each row appears exactly as the layout inflates it.
        return convertView;
    }

    /**
     * Field names and types must match the ids in videolibrary_item, and the fields stay
     * non-private for the injector.
     */
    static class ViewHolder {
        @InjectView(R.id.iv_avatar)
        RoundedImageView ivAvatar;
        @InjectView(R.id.ll_text)
        LinearLayout llText;
        @InjectView(R.id.tv_carnumber)
        TextView tvCarnumber;
        @InjectView(R.id.investment_detil)
        LinearLayout investmentDetil;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
