/*
 * Callback fired when a list needs more items, given the load-more footer view.
 */
package com.zalvilia.xiakexing.recyclerloadmore;

import android.view.View;

public interface OnLoadMoreListener {
    void onLoadMore(View loadMoreRootView);
}
