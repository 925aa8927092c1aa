/*
 * Feeds a list with four placeholder MajorShare items, and every row shows the fixed setting_item
 * layout with no per-item data.
 */
package com.zalvilia.xiakexing.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zalvilia.xiakexing.R;
import com.zalvilia.xiakexing.bean.MajorShare;

import java.util.ArrayList;
import java.util.List;

public class SettingAdapter extends BaseAdapter {
    private List<MajorShare> list = new ArrayList<>();
    private LayoutInflater inflater;

    public SettingAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        // The four empty items exist only so that getCount returns 4; getView never reads them.
        for (int i = 0; i < 4; i++) {
            list.add(new MajorShare());
        }
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            // Rows are inflated once and then reused through convertView. With a null parent, the
            // root's layout params are not resolved against the list.
            convertView = inflater.inflate(R.layout.setting_item, null);
        }
        return convertView;
    }



}
