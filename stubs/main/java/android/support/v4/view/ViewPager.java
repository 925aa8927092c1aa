/*
 * Stand-in for android.support.v4.view.ViewPager (support library, not served):
 * lays its adapter's pages side by side, one page wide each, shows the current one, and
 * pages by a horizontal drag (a quarter page or more turns the page) or by setCurrentItem.
 */
package android.support.v4.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class ViewPager extends ViewGroup {

    public static final int SCROLL_STATE_IDLE = 0;
    public static final int SCROLL_STATE_DRAGGING = 1;

    public interface OnPageChangeListener {
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);
    }

    private static class ItemInfo {
        Object object;
        int position;
    }

    private PagerAdapter mAdapter;
    private int mCurItem;
    private int mOffscreenPageLimit = 1;
    private final List<ItemInfo> mItems = new ArrayList<>();
    private final List<OnPageChangeListener> mListeners = new ArrayList<>();

    private final int mTouchSlop;
    private boolean mIsBeingDragged;
    private float mInitialX;
    private float mInitialY;
    private float mLastX;

    public ViewPager(Context context) {
        this(context, null);
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setAdapter(PagerAdapter adapter) {
        if (mAdapter != null) {
            mAdapter.mViewPager = null;
            mAdapter.startUpdate(this);
            for (ItemInfo ii : mItems) {
                mAdapter.destroyItem(this, ii.position, ii.object);
            }
            mAdapter.finishUpdate(this);
            mItems.clear();
            mCurItem = 0;
            scrollTo(0, 0);
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            mAdapter.mViewPager = this;
            populate();
        }
        requestLayout();
    }

    public PagerAdapter getAdapter() {
        return mAdapter;
    }

    public void setOffscreenPageLimit(int limit) {
        mOffscreenPageLimit = Math.max(1, limit);
        if (mAdapter != null) {
            populate();
        }
    }

    public void addOnPageChangeListener(OnPageChangeListener listener) {
        mListeners.add(listener);
    }

    public int getCurrentItem() {
        return mCurItem;
    }

    public void setCurrentItem(int item) {
        setCurrentItem(item, true);
    }

    /**
     * smoothScroll is ignored and the pager jumps at once; the support class animates to the page
     * when it is true.
     */
    public void setCurrentItem(int item, boolean smoothScroll) {
        if (mAdapter == null || mAdapter.getCount() <= 0) {
            return;
        }
        item = Math.max(0, Math.min(item, mAdapter.getCount() - 1));
        if (item == mCurItem && !mItems.isEmpty()) {
            scrollToItem();
            return;
        }
        mCurItem = item;
        populate();
        scrollToItem();
        dispatchPageScrolled(item, 0f, 0);
        dispatchPageSelected(item);
    }

    void dataSetChanged() {
        mAdapter.startUpdate(this);
        for (int i = mItems.size() - 1; i >= 0; i--) {
            ItemInfo ii = mItems.get(i);
            int newPos = mAdapter.getItemPosition(ii.object);
            if (newPos == PagerAdapter.POSITION_NONE) {
                mItems.remove(i);
                mAdapter.destroyItem(this, ii.position, ii.object);
            } else if (newPos != PagerAdapter.POSITION_UNCHANGED) {
                ii.position = newPos;
            }
        }
        mAdapter.finishUpdate(this);
        int count = mAdapter.getCount();
        int item = Math.max(0, Math.min(mCurItem, count - 1));
        boolean changed = item != mCurItem;
        mCurItem = item;
        populate();
        requestLayout();
        if (changed) {
            dispatchPageSelected(item);
        }
    }

    /**
     * Keeps the pages within the offscreen limit of the current one, makes the missing ones and
     * drops the others.
     */
    private void populate() {
        int count = mAdapter.getCount();
        int start = Math.max(0, mCurItem - mOffscreenPageLimit);
        int end = Math.min(count - 1, mCurItem + mOffscreenPageLimit);
        mAdapter.startUpdate(this);
        for (int i = mItems.size() - 1; i >= 0; i--) {
            ItemInfo ii = mItems.get(i);
            if (ii.position < start || ii.position > end) {
                mItems.remove(i);
                mAdapter.destroyItem(this, ii.position, ii.object);
            }
        }
        Object current = null;
        for (int pos = start; pos <= end; pos++) {
            ItemInfo ii = infoForPosition(pos);
            if (ii == null) {
                ii = new ItemInfo();
                ii.position = pos;
                ii.object = mAdapter.instantiateItem(this, pos);
                mItems.add(ii);
            }
            if (pos == mCurItem) {
                current = ii.object;
            }
        }
        mAdapter.setPrimaryItem(this, mCurItem, current);
        mAdapter.finishUpdate(this);
    }

    private ItemInfo infoForPosition(int position) {
        for (ItemInfo ii : mItems) {
            if (ii.position == position) {
                return ii;
            }
        }
        return null;
    }

    private ItemInfo infoForChild(View child) {
        for (ItemInfo ii : mItems) {
            if (mAdapter.isViewFromObject(child, ii.object)) {
                return ii;
            }
        }
        return null;
    }

    private int pageWidth() {
        return getWidth() - getPaddingLeft() - getPaddingRight();
    }

    private void scrollToItem() {
        scrollTo(mCurItem * pageWidth(), 0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
        int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int height = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        int ws = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        int hs = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                child.measure(ws, hs);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = pageWidth();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            ItemInfo ii = mAdapter == null ? null : infoForChild(child);
            if (ii == null || child.getVisibility() == GONE) {
                continue;
            }
            int left = getPaddingLeft() + ii.position * width;
            child.layout(left, getPaddingTop(), left + child.getMeasuredWidth(),
                    getPaddingTop() + child.getMeasuredHeight());
        }
        if (!mIsBeingDragged) {
            scrollToItem();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mAdapter == null || mAdapter.getCount() == 0) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mInitialX = mLastX = ev.getX();
                mInitialY = ev.getY();
                mIsBeingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                startDragIfNeeded(ev);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mIsBeingDragged = false;
                break;
        }
        return mIsBeingDragged;
    }

    private void startDragIfNeeded(MotionEvent ev) {
        float dx = Math.abs(ev.getX() - mInitialX);
        float dy = Math.abs(ev.getY() - mInitialY);
        if (!mIsBeingDragged && dx > mTouchSlop && dx > dy) {
            mIsBeingDragged = true;
            mLastX = ev.getX();
            if (getParent() != null) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
            dispatchScrollState(SCROLL_STATE_DRAGGING);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mAdapter == null || mAdapter.getCount() == 0) {
            return false;
        }
        int width = pageWidth();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mInitialX = mLastX = ev.getX();
                mInitialY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                startDragIfNeeded(ev);
                if (mIsBeingDragged && width > 0) {
                    int max = (mAdapter.getCount() - 1) * width;
                    int x = (int) Math.max(0, Math.min(max, getScrollX() + mLastX - ev.getX()));
                    mLastX = ev.getX();
                    scrollTo(x, 0);
                    dispatchPageScrolled(x / width, (x % width) / (float) width, x % width);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mIsBeingDragged) {
                    mIsBeingDragged = false;
                    int item = mCurItem;
                    float delta = mInitialX - ev.getX();
                    // Only the drag distance turns the page here; the support class also turns it
                    // on a fast enough fling.
                    if (ev.getActionMasked() == MotionEvent.ACTION_UP && Math.abs(delta) >= width / 4f) {
                        item += delta > 0 ? 1 : -1;
                    }
                    setCurrentItem(item, true);
                    scrollToItem();
                    // The state goes straight back to IDLE; the support class's SETTLING state
                    // never occurs here.
                    dispatchScrollState(SCROLL_STATE_IDLE);
                }
                return true;
        }
        return true;
    }

    private void dispatchPageScrolled(int position, float offset, int offsetPixels) {
        for (OnPageChangeListener l : new ArrayList<>(mListeners)) {
            l.onPageScrolled(position, offset, offsetPixels);
        }
    }

    private void dispatchPageSelected(int position) {
        for (OnPageChangeListener l : new ArrayList<>(mListeners)) {
            l.onPageSelected(position);
        }
    }

    private void dispatchScrollState(int state) {
        for (OnPageChangeListener l : new ArrayList<>(mListeners)) {
            l.onPageScrollStateChanged(state);
        }
    }
}
