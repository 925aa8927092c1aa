/*
 * Backs a list of complaint groups with a fixed count of four rows, each row hosting a nested
 * list. getView reuses a row and its holder through the view tag. It gives the nested MyListView a
 * new MyComplainItemAdapter on every call. getItem reads from a JSON array that may be null.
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
import com.zalvilia.xiakexing.view.MyListView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyComplainAdapter extends BaseAdapter{

    Context mContext;
    /**
     * The context is used both to inflate rows and to build each nested item adapter.
     */
    public MyComplainAdapter(Context context){
        mContext = context;
    }
    /**
     * Source for getItem. While it is null, getItem returns null.
     */
    private JSONArray mData;

    @Override
    public JSONObject getItem(int position) {
        try {
            // Out-of-range positions do not return a value here; a JSONException
            // is logged and null returned instead. A null array also returns null.
            if (mData == null) {
                return null;
            }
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // On first use the row is inflated and its holder stored as the tag; recycled rows take
        // the holder back, so views are looked up only once.
        if(convertView == null){
            convertView = LayoutInflater.from(mContext).inflate(R.layout.mycomplain_groupitem, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        // The nested adapter gets only the context, not the position, so every row's inner list is
        // built the same way.
        MyComplainItemAdapter itemAdapter = new MyComplainItemAdapter(mContext);
        holder.listview.setAdapter(itemAdapter);
        return convertView;
    }

    @Override
    public int getCount() {
        // The count is fixed at four, independent of mData.
        return 4;
    }

    static class ViewHolder {
        @InjectView(R.id.tv_time)
        TextView tvTime;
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
