/*
 * Stand-in for android.support.v4.widget.SwipeRefreshLayout (support library, not served):
 * holds one scrolling child; pulling down past a threshold while the child is at its top starts
 * a refresh (spinner shown, listener called); setRefreshing shows or hides the spinner.
 */
package android.support.v4.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ProgressBar;

public class SwipeRefreshLayout extends ViewGroup {

    public interface OnRefreshListener {
        void onRefresh();
    }

    private final ProgressBar mProgress;
    private OnRefreshListener mListener;
    private boolean mRefreshing;
    private final int mTouchSlop;
    private final int mTriggerDistance;
    private float mInitialY;
    private boolean mBeingDragged;

    public SwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public SwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mTriggerDistance = (int) (64 * getResources().getDisplayMetrics().density);
        mProgress = new ProgressBar(context);
        mProgress.setIndeterminate(true);
        mProgress.setVisibility(GONE);
        addView(mProgress, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mListener = listener;
    }

    public void setRefreshing(boolean refreshing) {
        mRefreshing = refreshing;
        mProgress.setVisibility(refreshing ? VISIBLE : GONE);
        if (refreshing) {
            mProgress.bringToFront();
        }
    }

    public boolean isRefreshing() {
        return mRefreshing;
    }

    /** The spinner takes the first colour. */
    public void setColorSchemeResources(int... colorResIds) {
        if (colorResIds.length > 0) {
            mProgress.setIndeterminateTintList(ColorStateList.valueOf(getContext().getColor(colorResIds[0])));
        }
    }

    private View getTarget() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) != mProgress) {
                return getChildAt(i);
            }
        }
        return null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
        View target = getTarget();
        if (target != null) {
            target.measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth() - getPaddingLeft() - getPaddingRight(),
                    MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(getMeasuredHeight() - getPaddingTop()
                    - getPaddingBottom(), MeasureSpec.EXACTLY));
        }
        mProgress.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        View target = getTarget();
        if (target != null) {
            target.layout(getPaddingLeft(), getPaddingTop(), getPaddingLeft() + target.getMeasuredWidth(),
                    getPaddingTop() + target.getMeasuredHeight());
        }
        int left = (getMeasuredWidth() - mProgress.getMeasuredWidth()) / 2;
        int top = getPaddingTop() + mProgress.getMeasuredHeight() / 2;
        mProgress.layout(left, top, left + mProgress.getMeasuredWidth(), top + mProgress.getMeasuredHeight());
    }

    private boolean canStartPull() {
        View target = getTarget();
        return isEnabled() && !mRefreshing && target != null && !target.canScrollVertically(-1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!canStartPull()) {
            mBeingDragged = false;
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mInitialY = ev.getY();
                mBeingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (ev.getY() - mInitialY > mTouchSlop) {
                    mBeingDragged = true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mBeingDragged = false;
                break;
        }
        return mBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mInitialY = ev.getY();
                return canStartPull();
            case MotionEvent.ACTION_UP:
                if (mBeingDragged || canStartPull()) {
                    mBeingDragged = false;
                    // The raw finger travel is compared with 64 dp; the support class halves the
                    // travel first, so it needs about twice as far. The spinner also stays put
                    // during the pull.
                    if (ev.getY() - mInitialY > mTriggerDistance && canStartPull()) {
                        setRefreshing(true);
                        if (mListener != null) {
                            mListener.onRefresh();
                        }
                    }
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                mBeingDragged = false;
                return true;
        }
        return true;
    }
}
