/*
 * Shows feedback entries in a load-more RecyclerView list: each row gets the feedback text, the
 * sender's nickname and, when there is one, the reply. setContxt must be called before rows are
 * created, because inflation uses the stored context. Rows are bound from the base class's
 * mDataList through the holder's cached TextViews.
 */
package com.zalvilia.xiakexing.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalvilia.xiakexing.R;
import com.zalvilia.xiakexing.bean.FeedBean;
import com.zalvilia.xiakexing.recyclerloadmore.RecyclerLoadMoreAdapater;
import com.zalvilia.xiakexing.utils.CheckUtils;

public class FeedBackAdapter extends RecyclerLoadMoreAdapater<FeedBean.DataBeanX.DataBean> {
    private Context mContext;

    public OnItemClickListener onItemClickListener;

    private boolean ismainEnter;

    /**
     * Call this before the first row is inflated; onCreateViewHolderSuper reads mContext.
     */
    public void setContxt(Context context, boolean lmainEnter) {
        this.mContext = context;
        this.ismainEnter = lmainEnter;
    }

    /**
     * item的点击事件
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * 给item设置点击事件的方法
     *
     * @param onItemClickListener
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolderSuper(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row view itself.
        View view = LayoutInflater.from(
                mContext).inflate(R.layout.adapter_feed_back, parent, false);
        ItemViewHolder itemViewHolder = new ItemViewHolder(view);
        return itemViewHolder;
    }

    /**
     * Indexes mDataList directly, so a position outside the list throws IndexOutOfBoundsException.
     */
    public FeedBean.DataBeanX.DataBean getItem(int position) {
        return mDataList.get(position);
    }

    /**
     * 设置数据的方法
     *
     * @param holder
     * @param position
     */
    @Override
    public void onBindViewHolderSuper(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemViewHolder) {
            ItemViewHolder itemHolder = (ItemViewHolder) holder;
            // The data index comes from the holder's layout position, not the position argument.
            int pos = itemHolder.getLayoutPosition();
            // Appending "" to the content turns a null value into the text "null".
            FeedBean.DataBeanX.DataBean bean = mDataList.get(pos);
            //反馈内容
            itemHolder.name.setText(bean.getFb_content() + "");
            //反馈人
            String member_nickname = bean.getMember_nickname();
            // An empty nickname leaves the label as it is; otherwise a colon is added, so "abc"
            // shows as "abc:".
            if (!CheckUtils.isEmpty(member_nickname)) {
                itemHolder.memberAvatar.setText(member_nickname + ":");
            }

            //回复内容
            String fankui = bean.getFankui();
            // Both branches set visibility, so a recycled row that showed a reply is hidden when
            // the new entry has none.
            if (!CheckUtils.isEmpty(fankui)) {
                itemHolder.huifu.setVisibility(View.VISIBLE);
                itemHolder.huifu.setText(fankui);
            } else {
                itemHolder.huifu.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Looks up the three TextViews once per inflated row so binding does not search the view tree
     * again.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        TextView memberAvatar;
        TextView huifu;

        public ItemViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.fb_content);
            memberAvatar = (TextView) itemView.findViewById(R.id.member_nickname);
            huifu = (TextView) itemView.findViewById(R.id.fankui);
        }
    }
}
