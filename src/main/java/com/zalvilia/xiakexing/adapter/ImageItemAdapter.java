/*
 * Drives an upload-picture grid: one square cell per path in arrData and, while fewer than maxNum
 * paths exist, a trailing "add" cell. Cell width is a quarter of the screen width minus 31dp.
 * Paths starting with "http" load through ImageLoaderUtils and other paths load from file through
 * Glide. arrData is the caller's list, held by reference, so addphoto and the delete button change
 * it in place. Each change is followed by notifyDataSetChanged, which rebinds every cell with
 * fresh positions.
 */
package com.zalvilia.xiakexing.adapter;

import alximageloader.AlxImageLoader;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.zalvilia.xiakexing.R;
import com.zalvilia.xiakexing.utils.DensityUtils;
import com.zalvilia.xiakexing.utils.ImageLoaderUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import pl.droidsonroids.gif.GifImageView;

public class ImageItemAdapter extends BaseAdapter {

    /**
     * position records the slot this holder was last bound to, so the delayed runnables can tell
     * whether a reused view still shows that slot.
     */
    static class ViewHolder {
        @InjectView(R.id.upload_picture_delete)
        ImageView imgDel;
        @InjectView(R.id.image)
        GifImageView imgView;
        int position;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

    /**
     * 传过来的图片
     */
    private ArrayList<String> arrData;

    private int num;
    /**
     * 传过来的图片的最大数
     */
    private int maxNum;

    /**
     * 像素
     */
    private int pading;

    private Context mContext;

    private String mFileName;

    ViewHolder addViewHolder = null;

    private LayoutInflater mInflater;

    /**
     * Measured once in the constructor, so later rotation or resizing does not change cell size.
     */
    private final int screenWith;

    private final AlxImageLoader alxImageLoader;

    /**
     * The context must be an Activity, because the width lookup casts it; any other context throws
     * ClassCastException.
     */
    public ImageItemAdapter(Context context, ArrayList<String> arrPathData, int nums) {
        mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mContext = context;

        alxImageLoader = new AlxImageLoader(context);
        this.arrData = arrPathData;
        maxNum = nums;
        screenWith = DensityUtils.getWindowWidth((Activity) mContext);
    }

    public void setOnDeleteClickListener(OnDeleteClickListener delCick) {
        mOnDeleteClick = delCick;
    }

    /**
     * With maxNum 9 and 3 paths there are 4 cells, the last being the add cell; with 9 paths there
     * are 9 cells and no add cell.
     */
    @Override
    public int getCount() {
        if (arrData.size() < maxNum) {
            return arrData.size() + 1;
        } else
            return arrData.size();
    }

    /**
     * 添加图片
     *
     * @param filePath
     */
    public void addphoto(String filePath) {
        arrData.add(filePath);
        notifyDataSetChanged();
    }

    public ArrayList<String> getData() {
        return arrData;
    }

    /**
     * Returns the index itself, not the path; use getData() to read paths.
     */
    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.adapter_upload_picture, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final ViewHolder mHolder = viewHolder;
        mHolder.position = position;
        // For example, a 1080px screen where 31dp converts to 93px gives (1080 - 93) / 4 = 246px
        // after integer division.
        final int width = (screenWith - DensityUtils.dip2px(mContext, 31.0F)) / 4;
        ViewGroup.LayoutParams params = mHolder.imgView.getLayoutParams();
        params.width = width;
        params.height = width;
        mHolder.imgView.setLayoutParams(params);

        // An index equal to the list size can only be the trailing add cell, which exists only
        // below maxNum.
        if (position == arrData.size()) {
            // After one second the add image is drawn again and the delete button hidden. This
            // happens only if the holder still points at the add slot, so a view rebound meanwhile
            // is left alone.
            convertView.postDelayed(new Runnable() {
                public void run() {
                    if (mHolder.position != arrData.size()) {
                        return;
                    }
                    Picasso.with(mContext).load(R.drawable.add_img).resize(width, width).centerCrop().into(mHolder.imgView);
                    mHolder.imgDel.setVisibility(View.GONE);
                }
            }, 1000);

            Picasso.with(mContext).load(R.drawable.add_img).resize(width, width).centerCrop().into(viewHolder.imgView);
            viewHolder.imgDel.setVisibility(View.GONE);
        } else {
            String imagePath = arrData.get(position);
            // substring(0, 4) throws StringIndexOutOfBoundsException for paths shorter than 4
            // characters; "https" paths also match.
            if (imagePath.substring(0, 4).equals("http")) {
                // 网络图片
                ImageLoaderUtils.displays(mContext, viewHolder.imgView, imagePath, width, width);
            } else {
                Glide.with(mContext).setDefaultRequestOptions(new RequestOptions()
                        .frame(1000000).centerCrop().error(R.drawable.ic_image_loading).placeholder
                                (R.drawable
                                        .ic_image_loading)).load("file://" + imagePath).into(viewHolder.imgView);
            }
            convertView.postDelayed(new Runnable() {
                public void run() {
                    // Skips the update if the holder now shows an index at or past the list end,
                    // such as the add cell after a deletion.
                    if (mHolder.position >= arrData.size()) {
                        return;
                    }
                    mHolder.imgDel.setVisibility(View.VISIBLE);
                }
            }, 1000);
            viewHolder.imgDel.setVisibility(View.VISIBLE);
        }
        // position is the index captured at bind time. The listener runs before the removal, so it
        // still sees the path at that index. notifyDataSetChanged then rebinds so the remaining
        // cells get fresh positions.
        viewHolder.imgDel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mOnDeleteClick != null)
                    mOnDeleteClick.OnDeleteClick(position);
                arrData.remove(position);
                notifyDataSetChanged();
            }
        });

        return convertView;
    }

    /**
     * May stay null; deleting still removes the path, it just notifies no one.
     */
    private OnDeleteClickListener mOnDeleteClick;

    public interface OnDeleteClickListener {
        void OnDeleteClick(int position);
    }
}
