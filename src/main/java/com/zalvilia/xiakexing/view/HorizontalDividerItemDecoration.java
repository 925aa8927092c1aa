/*
 * RecyclerView decoration that reserves a fixed gap under every item and paints that gap as a
 * solid bar; the Builder collects context, thickness and colour resource for the private
 * constructor.
 */
package com.zalvilia.xiakexing.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * RecyclerView 条目之间的水平分割线，用 Builder 设定粗细和颜色
 */
public class HorizontalDividerItemDecoration extends RecyclerView.ItemDecoration {

    private int mSize;
    private Paint mPaint = new Paint();

    private HorizontalDividerItemDecoration(Builder builder) {
        mSize = builder.size;
        // The colour is resolved once here, so changing the Builder afterwards does not affect
        // this instance.
        mPaint.setColor(builder.context.getResources().getColor(builder.colorResId));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Every item, the last one included, gets mSize pixels of extra space below it and none
        // elsewhere.
        outRect.set(0, 0, 0, mSize);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int top = child.getBottom();
            // Fills the reserved gap under each visible child, inset by the parent's padding; e.g.
            // a child bottom of 300 with size 2 paints from 300 to 302.
            c.drawRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + mSize, mPaint);
        }
    }

    public static class Builder {

        private Context context;
        /**
         * Stays 0 unless set, which reserves no gap and draws nothing visible.
         */
        private int size;
        private int colorResId = android.R.color.darker_gray;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder size(int size) {
            this.size = size;
            return this;
        }

        public Builder colorResId(int colorResId) {
            this.colorResId = colorResId;
            return this;
        }

        public HorizontalDividerItemDecoration build() {
            return new HorizontalDividerItemDecoration(this);
        }
    }
}
