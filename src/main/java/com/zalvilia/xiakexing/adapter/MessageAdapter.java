/*
 * Shows messages in a RecyclerView through a load-more base adapter that keeps the items in
 * mDataList. Rows are inflated from mContext, so setContxt must be called before the first row is
 * created. Each row shows an item's time and body. A tap reports the view and its layout position
 * to the listener set with setOnItemClickListener.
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
import com.zalvilia.xiakexing.entity.MessageUse;
import com.zalvilia.xiakexing.recyclerloadmore.RecyclerLoadMoreAdapater;

public class MessageAdapter extends RecyclerLoadMoreAdapater<MessageUse> {

    private Context mContext;

    public void setContxt(Context context){
        this.mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolderSuper(ViewGroup parent, int viewType) {
        // Inflates with the parent but without attaching, so the RecyclerView sizes and attaches
        // the row itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_message_layout, parent, false);
        return new ItemViewHolder(view);
    }

    public MessageUse getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public void onBindViewHolderSuper(RecyclerView.ViewHolder holder, int position) {
        // Holders of other types are not bound here.
        if (holder instanceof ItemViewHolder) {
            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            // Reads the item at the holder's layout position rather than at the position argument.
            MessageUse item = mDataList.get(itemViewHolder.getLayoutPosition());
            itemViewHolder.messageTime.setText(item.getMessage_time());
            itemViewHolder.messageBody.setText(item.getMessage_body());
        }
    }

    class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        @InjectView(R.id.message_time)
        TextView messageTime;
        @InjectView(R.id.message_body)
        TextView messageBody;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // A tap with no listener registered does nothing.
            if(onItemClickListener != null){
                onItemClickListener.onItemClick(v, getLayoutPosition());
            }
        }
    }

    public OnItemClickListener onItemClickListener;
    public interface OnItemClickListener{
        void onItemClick(View v, int position);
    }
    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.onItemClickListener = onItemClickListener;
    }
}
