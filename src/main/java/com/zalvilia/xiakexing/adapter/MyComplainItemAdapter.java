/*
 * Feeds a list with rows inflated from man_item, reusing each row's ViewHolder through the view's
 * tag. getCount reports a fixed two rows, and getItem reads from mData and returns null while
 * mData is null.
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

public class MyComplainItemAdapter extends BaseAdapter {
	Context mContext;
	private JSONArray mData; 
	
	public MyComplainItemAdapter(Context context)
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
			if (mData == null) {
				return null;
			}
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
        if (convertView == null)
        {
            LayoutInflater inflater = LayoutInflater.from(mContext);
            convertView = inflater.inflate(
                      R.layout.man_item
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
	 * Holds the row's child views; the constructor fills the annotated fields from the row via
	 * ButterKnife, so every listed id must exist in the layout.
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
