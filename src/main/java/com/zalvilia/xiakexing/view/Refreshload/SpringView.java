/*
 * Pull-to-refresh container around one content view, with the header laid out above the visible
 * area and the footer below it. Pulling past the end of the content scrolls the container itself
 * to reveal them. onInterceptTouchEvent takes over a vertical drag only when the content is
 * already at its top or bottom. onTouchEvent follows the finger and, on release, either springs
 * back or locks at the header or footer and calls the listener. While locked, touches are ignored
 * until onFinishFreshAndLoad scrolls back.
 */
package com.zalvilia.xiakexing.view.Refreshload;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * 包住一个列表的下拉刷新、上拉加载容器：列表到顶时下拉露出头部并回调 onRefresh，
 * 到底时上拉露出尾部并回调 onLoadmore；onFinishFreshAndLoad 收回头尾
 */
public class SpringView extends ViewGroup {

    public enum Type {
        FOLLOW
    }

    public interface OnFreshListener {
        void onRefresh();

        void onLoadmore();
    }

    private Type mType = Type.FOLLOW;
    private OnFreshListener mListener;
    private View mContentView;
    private View mHeader;
    private View mFooter;
    private int mTouchSlop;
    /**
     * The finger position at ACTION_DOWN, shared by both touch handlers; every scroll offset is
     * measured from it.
     */
    private float mDownY;
    /**
     * Set when a release locks the header or footer open; only onFinishFreshAndLoad clears it.
     */
    private boolean mLoading;

    public SpringView(Context context) {
        this(context, null);
    }

    public SpringView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setType(Type type) {
        mType = type;
    }

    public void setListener(OnFreshListener listener) {
        mListener = listener;
    }

    /**
     * mContentView is a reference taken in onFinishInflate, so adding a header or footer later
     * does not change it.
     */
    public void setHeader(View header) {
        if (mHeader != null) {
            removeView(mHeader);
        }
        mHeader = header;
        addView(header);
    }

    public void setFooter(View footer) {
        if (mFooter != null) {
            removeView(mFooter);
        }
        mFooter = footer;
        addView(footer);
    }

    public void onFinishFreshAndLoad() {
        mLoading = false;
        scrollTo(0, 0);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mContentView = getChildAt(0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Header and footer may be at most the container's height; the content is then measured
        // again with the container's own spec so that it fills the container.
        measureChildren(widthMeasureSpec, MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightMeasureSpec), MeasureSpec.AT_MOST));
        if (mContentView != null) {
            mContentView.measure(widthMeasureSpec, heightMeasureSpec);
        }
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        if (mContentView != null) {
            mContentView.layout(0, 0, width, height);
        }
        if (mHeader != null) {
            // Placed above the top edge, so it shows only while scrollY is negative.
            mHeader.layout(0, -mHeader.getMeasuredHeight(), width, 0);
        }
        if (mFooter != null) {
            // Placed below the bottom edge, so it shows only while scrollY is positive.
            mFooter.layout(0, height, width, height + mFooter.getMeasuredHeight());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mContentView == null || mLoading) {
            return false;
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mDownY;
                // A downward drag past the slop, with the content already at its top, is taken
                // over; e.g. with a slop of 16, a 20px move down qualifies.
                if (dy > mTouchSlop && !mContentView.canScrollVertically(-1)) {
                    return true;
                }
                if (dy < -mTouchSlop && !mContentView.canScrollVertically(1)) {
                    return true;
                }
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mLoading) {
            return false;
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                // Scrolls by half the drag distance measured from the down point; dragging down
                // 120px gives scrollY -60, showing 60px of header.
                scrollTo(0, (int) (mDownY - ev.getY()) / 2);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int y = getScrollY();
                // A header pulled fully into view snaps to exactly its height and starts a
                // refresh; e.g. a header of 48 with scrollY -60 snaps to -48.
                if (y < 0 && mHeader != null && -y >= mHeader.getHeight()) {
                    scrollTo(0, -mHeader.getHeight());
                    mLoading = true;
                    if (mListener != null) {
                        mListener.onRefresh();
                    }
                } else if (y > 0 && mFooter != null && y >= mFooter.getHeight()) {
                    scrollTo(0, mFooter.getHeight());
                    mLoading = true;
                    if (mListener != null) {
                        mListener.onLoadmore();
                    }
                } else {
                    // A shorter pull in either direction springs back; a cancelled gesture is
                    // judged the same way as a release.
                    scrollTo(0, 0);
                }
                return true;
        }
        return super.onTouchEvent(ev);
    }
}
