/*
 * Stand-in for android.support.v4.view.ViewPager (support library, not served):
 * the members this app calls, built on the platform's own classes.
 */
package android.support.v4.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

public class ViewPager extends ViewGroup {

    public interface OnPageChangeListener {
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);
    }

    public ViewPager(Context context) {
        this(context, null);
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
    }
}
