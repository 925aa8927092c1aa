/*
 * GridView that asks for enough height to lay out every row at once, so an outer scrolling parent
 * does the scrolling instead of the grid.
 */
package com.zalvilia.xiakexing.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 按全部条目撑开高度的 GridView，可放在列表项或 ScrollView 里
 */
public class MyGridView extends GridView {

    public MyGridView(Context context) {
        super(context);
    }

    public MyGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 is the largest size a MeasureSpec can hold, because its top two
        // bits carry the mode.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
