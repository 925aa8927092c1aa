/*
 * Supplies rows inflated from the man_item layout to a list shown by a ComplaintsActivity, and
 * keeps a JSONArray of complaint objects that getItem reads from. Rows are recycled through the
 * view's tag, which holds a ViewHolder whose fields ButterKnife fills when the row is first
 * inflated.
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
import com.zalvilia.xiakexing.me.ComplaintsActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ComplainItemAdapter extends BaseAdapter {
    /**
     * The empty default is always overwritten by the constructor argument, which may itself be
     * null.
     */
    private JSONArray mData = new JSONArray();
    Context mContext;
    private LayoutInflater inflater;
    public ComplaintsActivity activity ;

    public ComplainItemAdapter(Context mContext, JSONArray mData) {
        this.mData = mData;
        this.mContext = mContext;
        this.inflater = LayoutInflater.from(mContext);
        // The context must be a ComplaintsActivity; any other Context makes this cast throw
        // ClassCastException.
        activity =  (ComplaintsActivity) mContext;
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
        // The row count is fixed at two and does not depend on mData.
        return 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A null convertView means there is no row to reuse: inflate one, bind its holder and keep
        // it as the tag, so later calls reuse both without new id lookups.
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
