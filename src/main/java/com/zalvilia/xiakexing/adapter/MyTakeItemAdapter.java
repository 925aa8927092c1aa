/*
 * Supplies a list or grid with a fixed eight rows inflated from gv_items_layout. Each row keeps
 * its ViewHolder in the view's tag, so a recycled row reuses its avatar lookup. getView does not
 * read mData.
 */
package com.zalvilia.xiakexing.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.zalvilia.xiakexing.R;
import com.zalvilia.xiakexing.RoundedImage.RoundedImageView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyTakeItemAdapter extends BaseAdapter {
	Context mContext;
	private JSONArray mData; 
	
	public MyTakeItemAdapter(Context context)
	{
		mContext = context;
	}
	
	@Override
	public int getCount() {
		return 8;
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
        // Inflates only for a new row; with null as root, the layout's root layout parameters are
        // not applied.
        if (convertView == null)
        {
            LayoutInflater inflater = LayoutInflater.from(mContext);
            convertView = inflater.inflate(
                      R.layout.gv_items_layout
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

	static class ViewHolder {
        @InjectView(R.id.iv_avatar)
		RoundedImageView ivAvatar;

		ViewHolder(View view) {
			ButterKnife.inject(this, view);
		}
	}

}
