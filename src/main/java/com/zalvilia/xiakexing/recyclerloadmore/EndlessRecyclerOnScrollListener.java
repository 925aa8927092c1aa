/*
 * Calls onLoadMore when scrolling stops and the list cannot move any further down, passing the
 * last attached child view.
 */
package com.zalvilia.xiakexing.recyclerloadmore;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * RecyclerView 滑到底部停下时回调 onLoadMore，参数是列表最后一行（加载更多的底部）
 */
public class EndlessRecyclerOnScrollListener extends RecyclerView.OnScrollListener implements OnLoadMoreListener {

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // canScrollVertically(1) is false at the bottom, and the child count check avoids
        // getChildAt(-1) on an empty list. It fires again each time scrolling comes to rest at the
        // bottom.
        if (newState == RecyclerView.SCROLL_STATE_IDLE && !recyclerView.canScrollVertically(1)
                && recyclerView.getChildCount() > 0) {
            onLoadMore(recyclerView.getChildAt(recyclerView.getChildCount() - 1));
        }
    }

    /**
     * Does nothing here; subclasses override it.
     */
    @Override
    public void onLoadMore(View view) {
    }
}
