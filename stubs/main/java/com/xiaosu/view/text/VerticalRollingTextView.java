/*
 * Stand-in for com.xiaosu.view.text.VerticalRollingTextView (library not served here): a TextView
 * that shows its adapter's items one after another, moving on every few seconds once run() is
 * called, and reports a tap with the index of the item shown.
 */
package com.xiaosu.view.text;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

public class VerticalRollingTextView extends TextView {

    private static final int DURATION = 3000;

    public interface OnItemClickListener {
        void onItemClick(VerticalRollingTextView view, int index);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private DataSetAdapter<?> adapter;
    private OnItemClickListener itemClickListener;
    private int index;

    private final Runnable roll = new Runnable() {
        @Override
        public void run() {
            if (adapter.getItemCount() > 1) {
                show((index + 1) % adapter.getItemCount());
                handler.postDelayed(this, DURATION);
            }
        }
    };

    public VerticalRollingTextView(Context context) {
        this(context, null);
    }

    public VerticalRollingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.END);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null && adapter != null && index < adapter.getItemCount()) {
                    itemClickListener.onItemClick(VerticalRollingTextView.this, index);
                }
            }
        });
    }

    public void setDataSetAdapter(DataSetAdapter<?> adapter) {
        this.adapter = adapter;
        handler.removeCallbacks(roll);
        show(0);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void run() {
        handler.removeCallbacks(roll);
        if (adapter != null) {
            handler.postDelayed(roll, DURATION);
        }
    }

    private void show(int position) {
        index = position;
        // The text is replaced at once; the library's view rolls the next item in vertically with
        // an animation.
        setText(position < adapter.getItemCount() ? adapter.getText(position) : "");
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        handler.removeCallbacks(roll);
    }
}
