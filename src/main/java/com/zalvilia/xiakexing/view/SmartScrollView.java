/*
 * ScrollView that tells an optional listener, after each scroll change, when it sits at its top or
 * reaches the end of its first child.
 */
package com.zalvilia.xiakexing.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * 能告知滚到顶部、滚到底部的 ScrollView
 */
public class SmartScrollView extends ScrollView {

    private ISmartScrollChangedListener mSmartScrollChangedListener;

    public SmartScrollView(Context context) {
        super(context);
    }

    public SmartScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScanScrollChangedListener(ISmartScrollChangedListener listener) {
        mSmartScrollChangedListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mSmartScrollChangedListener == null || getChildCount() == 0) {
            return;
        }
        View child = getChildAt(0);
        if (t == 0) {
            mSmartScrollChangedListener.onScrolledToTop();
        } else if (t + getHeight() >= child.getHeight()) {
            mSmartScrollChangedListener.onScrolledToBottom();
        }
    }

    public interface ISmartScrollChangedListener {
        void onScrolledToBottom();

        void onScrolledToTop();
    }
}
