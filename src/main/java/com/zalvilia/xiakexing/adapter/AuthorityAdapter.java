/*
 * Shows Authority records in a RecyclerView through the load-more base adapter.
 * onCreateViewHolderSuper inflates an adapter_authority row, and onBindViewHolderSuper fills its
 * time, introduction and picture from mDataList at that position. A tap on a row sends its layout
 * position to the registered OnItemClickListener. setContxt must be called before rows are
 * created, because inflation and image loading both use mContext.
 */
package com.zalvilia.xiakexing.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.zalvilia.xiakexing.R;
import com.zalvilia.xiakexing.RoundedImage.RoundedImageView;
import com.zalvilia.xiakexing.entity.Authority;
import com.zalvilia.xiakexing.recyclerloadmore.RecyclerLoadMoreAdapater;
import com.zalvilia.xiakexing.utils.ImageLoaderUtils;

public class AuthorityAdapter extends RecyclerLoadMoreAdapater<Authority> {

    private Context mContext;
    /**
     * May stay null; ItemViewHolder.onClick checks it before each call, so taps are ignored until
     * a listener is set.
     */
    public OnItemClickListener onItemClickListener;

    public void setContxt(Context cxt) {
        this.mContext = cxt;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolderSuper(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false gives the row layout params from the RecyclerView
        // but leaves attaching it to the RecyclerView.
        View v = LayoutInflater.from(mContext).inflate(R.layout.adapter_authority, parent, false);
        return new ItemViewHolder(v);
    }

    /**
     * Reads mDataList directly, so position must be an index into the data list.
     */
    public Authority getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public void onBindViewHolderSuper(RecyclerView.ViewHolder holder, int position) {
        // Holders of any other type are left as they are.
        if (holder instanceof ItemViewHolder) {
            ItemViewHolder h = (ItemViewHolder) holder;
            Authority auth = mDataList.get(position);

            h.authAddTime.setText(auth.getAuth_add_time());
            h.authContent.setText(auth.getAuth_introduce());
            ImageLoaderUtils.display(mContext, h.image, auth.getPic());
        }
    }

    class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @InjectView(R.id.auth_content)
        TextView authContent;
        @InjectView(R.id.auth_add_time)
        TextView authAddTime;
        @InjectView(R.id.image)
        RoundedImageView image;

        public ItemViewHolder(View itemView) {
            super(itemView);
            // Injection runs before the click listener is set, so the view fields are bound by the
            // time any tap arrives.
            ButterKnife.inject(this, itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (onItemClickListener != null) {
                // getLayoutPosition gives the row's position in the current layout when the tap
                // happens, not the position it had when it was bound.
                onItemClickListener
                        .onItemClick(v, getLayoutPosition());
            }
        }
    }

    public static interface OnItemClickListener {
        public void onItemClick(View view, int position);
    }
}
