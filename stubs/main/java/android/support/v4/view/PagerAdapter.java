/*
 * Stand-in for android.support.v4.view.PagerAdapter (support library, not served):
 * the adapter protocol a ViewPager drives to make, keep and drop its pages.
 */
package android.support.v4.view;

import android.view.View;
import android.view.ViewGroup;

public abstract class PagerAdapter {

    public static final int POSITION_UNCHANGED = -1;
    public static final int POSITION_NONE = -2;

    ViewPager mViewPager;

    public abstract int getCount();

    public abstract boolean isViewFromObject(View view, Object object);

    public void startUpdate(ViewGroup container) {
    }

    public Object instantiateItem(ViewGroup container, int position) {
        throw new UnsupportedOperationException("Required method instantiateItem was not overridden");
    }

    public void destroyItem(ViewGroup container, int position, Object object) {
        throw new UnsupportedOperationException("Required method destroyItem was not overridden");
    }

    public void setPrimaryItem(ViewGroup container, int position, Object object) {
    }

    public void finishUpdate(ViewGroup container) {
    }

    public int getItemPosition(Object object) {
        return POSITION_UNCHANGED;
    }

    public void notifyDataSetChanged() {
        if (mViewPager != null) {
            mViewPager.dataSetChanged();
        }
    }
}
