/*
 * Shows a JSON array of image strings as grid cells. The constructor copies each entry into list;
 * getView loads the string at the cell's position into the cell's ImageView. A tap opens the photo
 * activity with the tapped index and the whole list. Cells are recycled through a ViewHolder kept
 * in the view's tag.
 */
package com.zalvilia.xiakexing.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.zalvilia.xiakexing.R;
import com.zalvilia.xiakexing.utils.ActivityUtils;
import com.zalvilia.xiakexing.utils.ImageLoaderUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class PictureAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    Context mContext;
    private JSONArray mData;
    /**
     * Holds the image strings in array order; it is created as an ArrayList, so the cast in the
     * click handler holds.
     */
    private List<String> list = new ArrayList<>();

    public PictureAdapter(Context context, JSONArray data) {
        this.mContext = context;
        this.mData = data;
        inflater = LayoutInflater.from(mContext);
        // An entry that getString cannot read is skipped after its error is printed, so list then
        // has fewer entries than mData and later positions shift down by one.
        for (int i = 0; i < mData.length(); i++) {
            try {
                list.add(mData.getString(i));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public int getCount() {
        if (mData != null) {
            return mData.length();
        } else return 0;

    }

    @Override
    public Object getItem(int position) {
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
    public View getView(final int position, View convertview, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertview == null) {
            LayoutInflater inflater = LayoutInflater.from(mContext);
            convertview = inflater.inflate(R.layout.adapter_picture_detail, parent, false);
            holder = new ViewHolder(convertview);
            convertview.setTag(holder);
        } else {
            holder = (ViewHolder) convertview.getTag();
        }
            String imgs = list.get(position);
            // The sizing call runs before display on every bind, recycled cells included.
            ImageLoaderUtils.setImageViewWith(mContext, holder.imageview, 26, 3);
            ImageLoaderUtils.display(mContext, holder.imageview, imgs);

        holder.imageview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For the third cell, this passes index 2 together with every string in list.
                ActivityUtils.startPhotoActivity(mContext, position, (ArrayList<String>) list);
            }
        });


        return convertview;
    }


    static class ViewHolder {
        @InjectView(R.id.imageview)
        ImageView imageview;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
