/*
 * BaseAdapter that always reports two rows. For each row it inflates man_item, or reuses a
 * recycled view, and binds its views into a ViewHolder kept in the tag, but it writes no content,
 * so both rows show the layout as inflated.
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ComplainCheckItemAdapter extends BaseAdapter {
    /**
     * Read only by getItem; no shown member assigns it.
     */
    private JSONArray mData;
    Context mContext;


    public ComplainCheckItemAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public int getCount() {
        // Fixed at two, whatever the data.
        return 2;
    }

    @Override
    public JSONObject getItem(int p) {
        try {
            return mData.getJSONObject(p);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }

    @Override
    public long getItemId(int id) {
        // The position doubles as the row id.
        return id;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final ViewHolder viewHolder;

        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.man_item, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }
        else {
            // The reused holder is fetched from the tag, but nothing is written to it.
            viewHolder = (ViewHolder) convertView.getTag();
        }


        return convertView;
    }

    /**
     * Views of one man_item row, filled by ButterKnife.inject in the constructor.
     */
    static class ViewHolder {
        @InjectView(R.id.iv_avatar)
        RoundedImageView ivAvatar;
        @InjectView(R.id.tv_carnumber)
        TextView tvCarnumber;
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
