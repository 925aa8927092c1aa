/*
 * Shows a list of image strings, one GifImageView per cell, and reuses cells through a holder kept
 * in the view tag. The exact item "gif" is loaded through GifUtil. Any other item is first sized
 * from the padding and per-row count, then loaded by ImageLoaderUtils. While isEnabledClick is
 * false (its default), tapping a cell opens the photo activity with the whole list and the tapped
 * index.
 */
package com.zalvilia.xiakexing.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.zalvilia.xiakexing.R;
import com.zalvilia.xiakexing.utils.ActivityUtils;
import com.zalvilia.xiakexing.utils.GifUtil;
import com.zalvilia.xiakexing.utils.ImageLoaderUtils;

import java.util.ArrayList;
import java.util.List;

import pl.droidsonroids.gif.GifImageView;

/**
 * @describe 显示图片的adapter
 */
public class ImageDisplayAdapter extends BaseListAdapter<String> {
    /**
     * 每行显示的图属
     */
    private int count = 4;
    /**
     * 设置像素
     */
    private int pading;

    /**
     * 是否设置点击事件 true没有false有
     */
    private boolean isEnabledClick;

    public ImageDisplayAdapter(Context context, List<String> data) {
        super(context, data);

    }

    /**
     * Until this is called, count stays at 4 and pading at 0.
     */
    public void setimageviewpading(int padding, int count) {
        this.count = count;
        this.pading = padding;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.adapter_image_display, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Only an item equal to the string "gif" goes to GifUtil; a path such as "a.gif" takes the
        // else branch.
        if ("gif".equals(getItem(position))) {
            GifUtil.loadImage(viewHolder.imageview, getItem(position));
        } else {
            ImageLoaderUtils.setImageViewWith(mContext, viewHolder.imageview, pading, count);
            ImageLoaderUtils.display(mContext, viewHolder.imageview, getItem(position));
        }
        // The listener is set again on every bind so it captures this cell's position. The cast
        // requires getData() to be an ArrayList, or the click throws ClassCastException.
        if (!isEnabledClick) {
            viewHolder.imageview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivityUtils.startPhotoActivity(mContext, position, (ArrayList<String>) getData());
                }
            });
        }
        return convertView;
    }

    static class ViewHolder {
        @InjectView(R.id.imageview)
        GifImageView imageview;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
