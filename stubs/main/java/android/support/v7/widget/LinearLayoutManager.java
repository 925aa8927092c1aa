/*
 * Stand-in for android.support.v7.widget.LinearLayoutManager (support library, not served):
 * the vertical list layout of the RecyclerView stand-in, and which items are on screen.
 */
package android.support.v7.widget;

import android.content.Context;
import android.view.View;

public class LinearLayoutManager extends RecyclerView.LayoutManager {

    public LinearLayoutManager(Context context) {
    }

    /** The adapter position of the last item whose view shows within the list, or NO_POSITION. */
    public int findLastVisibleItemPosition() {
        if (mRecyclerView == null) {
            return RecyclerView.NO_POSITION;
        }
        int top = mRecyclerView.getScrollY();
        int bottom = top + mRecyclerView.getHeight();
        for (int i = mRecyclerView.getChildCount() - 1; i >= 0; i--) {
            View child = mRecyclerView.getChildAt(i);
            if (child.getVisibility() != View.GONE && child.getTop() < bottom && child.getBottom() > top) {
                return mRecyclerView.getChildAdapterPosition(child);
            }
        }
        return RecyclerView.NO_POSITION;
    }
}
