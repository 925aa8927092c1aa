/*
 * Supplies a list with a fixed two rows inflated from the man_item layout, reusing each row's
 * ViewHolder through its tag. getItem reads from a JSONArray field that the shown constructor does
 * not set.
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

public class ComplainValueItemAdapter extends BaseAdapter {
    /**
     * Not set by the constructor shown here.
     */
    private JSONArray mData;
    Context mContext;

    /**
     * Takes only a context; the LayoutInflater is obtained from it on each getView call rather
     * than stored.
     */
    public ComplainValueItemAdapter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public JSONObject getItem(int position) {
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
    public int getCount() {
        return 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Inflate and bind a holder only when there is no row to reuse; otherwise the holder
        // stored as the tag is fetched.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.man_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        return convertView;
    }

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
