/*
 * Shows a list of images with one picture per row. Each list item is an Android drawable resource
 * id, and getView inflates a row layout and sets that resource on the row's image view.
 */
package com.zalvilia.xiakexing.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.zalvilia.xiakexing.R;

import java.util.List;

/**
 * 照片图例列表：每行一张图片
 */
public class IllustrationAdapter extends BaseAdapter {

    /**
     * Used only to get a LayoutInflater when a row has to be inflated.
     */
    private Context mContext;
    private List<Integer> mImageList;

    public IllustrationAdapter(Context context, List<Integer> imageList, String type) {
        this.mContext = context;
        this.mImageList = imageList;
    }

    @Override
    public int getCount() {
        return mImageList.size();
    }

    @Override
    public Integer getItem(int position) {
        return mImageList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is. The image is set again on every call so that a reused
        // row shows the picture for the current position.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_illustration, parent, false);
        }
        ImageView image = (ImageView) convertView.findViewById(R.id.image);
        image.setImageResource(mImageList.get(position));
        return convertView;
    }
}
