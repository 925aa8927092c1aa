/*
 * Supplies the nested list inside each MyTakeVideoAdapter row with a fixed two rows inflated from
 * videolibrary_item. Rows keep their ViewHolder in the view's tag, so recycled views reuse the
 * looked-up children. getView binds nothing from mData.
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

public class MyTakeVideoItemAdapter extends BaseAdapter {
	Context mContext;
	private JSONArray mData; 
	
	public MyTakeVideoItemAdapter(Context context)
	{
		mContext = context;
	}
	
	@Override
	public int getCount() {
		return 2;
	}

	@Override
	public JSONObject getItem(int position) {
		try {
			return mData.getJSONObject(position);
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        // Only a new row is inflated; with null as root, the layout's root layout parameters are
        // not applied.
        if (convertView == null)
        {
            LayoutInflater inflater = LayoutInflater.from(mContext);
            convertView = inflater.inflate(
                      R.layout.videolibrary_item
                    , null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder) convertView.getTag();
        }
        
        return convertView;
	}

	/**
	 * ButterKnife fills the four annotated fields from the row in the constructor, so each id must
	 * exist in videolibrary_item.
	 */
	static class ViewHolder {
        @InjectView(R.id.iv_avatar)
		RoundedImageView ivAvatar;
		@InjectView(R.id.tv_carnumber)
		TextView tvCarnumber;
		@InjectView(R.id.ll_text)
		LinearLayout llText;
		@InjectView(R.id.investment_detil)
		LinearLayout investmentDetil;

		ViewHolder(View view) {
			ButterKnife.inject(this, view);
		}
	}

}
