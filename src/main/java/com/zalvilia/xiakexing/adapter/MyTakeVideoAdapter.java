/*
 * Shows a fixed four rows from mycomplain_groupitem, each holding a nested list. Every bind gives
 * that list a fresh MyTakeVideoItemAdapter, so every row shows the two entries that adapter
 * reports. The ViewHolder stored in the row's tag lets recycled rows skip the view lookups.
 */
package com.zalvilia.xiakexing.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.zalvilia.xiakexing.R;
import com.zalvilia.xiakexing.view.MyListView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyTakeVideoAdapter extends BaseAdapter {
	Context mContext;
	private JSONArray mData; 
	
	public MyTakeVideoAdapter(Context context)
	{
		mContext = context;
	}
	
	@Override
	public int getCount() {
		return 4;
	}

	@Override
	public JSONObject getItem(int position) {
		// A JSONException from the lookup is printed and the method returns null.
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
        // Inflates only when no recycled view is offered; null as root leaves the layout's root
        // layout parameters unapplied.
        if (convertView == null)
        {
            LayoutInflater inflater = LayoutInflater.from(mContext);
            convertView = inflater.inflate(
                      R.layout.mycomplain_groupitem
                    , null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder) convertView.getTag();
        }
        
        // The inner adapter is created on every getView call, recycled rows included, so each bind
        // replaces the nested list's adapter.
        MyTakeVideoItemAdapter myTakeVideoItemAdapter = new MyTakeVideoItemAdapter(mContext);
        holder.listview.setAdapter(myTakeVideoItemAdapter);
        

        
        return convertView;
	}

	/**
	 * IntoStore keeps its capitalized name, and the binder assigns it under that exact name.
	 */
	static class ViewHolder {
		@InjectView(R.id.Into_store)
		LinearLayout IntoStore;
		@InjectView(R.id.listview)
		MyListView listview;
		@InjectView(R.id.investment_detil)
		LinearLayout investmentDetil;
		ViewHolder(View view) {
			ButterKnife.inject(this, view);
		}
	}

}
