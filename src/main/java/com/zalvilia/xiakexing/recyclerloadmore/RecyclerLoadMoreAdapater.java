/*
 * A list adapter that puts an optional footer view after the data rows and hands every other row
 * to the subclass hooks. The footer takes position mDataList.size(), so with 10 items and a footer
 * the count is 11 and position 10 is the footer. Every change to the data or the footer calls
 * notifyDataSetChanged.
 */
package com.zalvilia.xiakexing.recyclerloadmore;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 带加载更多底部的列表适配器：数据行之后可接一个底部（LoadingFooter）
 */
public abstract class RecyclerLoadMoreAdapater<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Integer.MIN_VALUE keeps the footer type apart from the 0 used for data rows.
     */
    private static final int TYPE_FOOTER = Integer.MIN_VALUE;

    protected List<T> mDataList = new ArrayList<>();
    private View mFooterView;

    public abstract RecyclerView.ViewHolder onCreateViewHolderSuper(ViewGroup parent, int viewType);

    public abstract void onBindViewHolderSuper(RecyclerView.ViewHolder holder, int position);

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            // A bare holder around the footer view; there is nothing to bind to it.
            return new RecyclerView.ViewHolder(mFooterView) {
            };
        }
        return onCreateViewHolderSuper(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The footer is skipped, so onBindViewHolderSuper only gets positions below
        // mDataList.size().
        if (getItemViewType(position) != TYPE_FOOTER) {
            onBindViewHolderSuper(holder, position);
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (mFooterView != null && position == mDataList.size()) {
            return TYPE_FOOTER;
        }
        // Every data row shares type 0, so unless a subclass overrides this,
        // onCreateViewHolderSuper always receives 0.
        return 0;
    }

    @Override
    public int getItemCount() {
        return mDataList.size() + (mFooterView != null ? 1 : 0);
    }

    public void setFooterView(View footerView) {
        mFooterView = footerView;
        notifyDataSetChanged();
    }

    public void removeFooterView() {
        mFooterView = null;
        notifyDataSetChanged();
    }

    /**
     * A null list adds nothing but still refreshes the list.
     */
    public void addAll(List<T> list) {
        if (list != null) {
            mDataList.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void clear() {
        mDataList.clear();
        notifyDataSetChanged();
    }
}
