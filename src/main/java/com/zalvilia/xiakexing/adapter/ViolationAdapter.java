/*
 * Lists violation types by name, with an optional details line below each one. The details line is
 * hidden when an entity has no details text.
 */
package com.zalvilia.xiakexing.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalvilia.xiakexing.R;
import com.zalvilia.xiakexing.entity.ViolationEntity;

import java.util.List;

/**
 * 违法类型列表：名称和说明
 */
public class ViolationAdapter extends BaseAdapter {

    private Context mContext;
    private List<ViolationEntity> mData;

    public ViolationAdapter(Context context, List<ViolationEntity> data) {
        this.mContext = context;
        this.mData = data;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public ViolationEntity getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_violation, parent, false);
        }
        ViolationEntity entity = mData.get(position);
        ((TextView) convertView.findViewById(R.id.violation_name)).setText(entity.getViolationName());
        TextView details = (TextView) convertView.findViewById(R.id.violation_details);
        details.setText(entity.getViolationdetails());
        // Visibility is set on every call, not only when details are empty. Otherwise a recycled
        // row that was hidden would stay hidden, or a shown one would stay shown.
        details.setVisibility(entity.getViolationdetails() == null || entity.getViolationdetails().isEmpty() ? View.GONE : View.VISIBLE);
        return convertView;
    }
}
