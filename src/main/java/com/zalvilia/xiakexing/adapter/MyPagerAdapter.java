/*
 * Feeds Fragments to a ViewPager. Fragments are shown in the order addFragment was called, and
 * position n maps to the n-th added fragment.
 */
package com.zalvilia.xiakexing.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * ViewPager 的页面适配器，页面为依次加入的 Fragment
 */
public class MyPagerAdapter extends FragmentPagerAdapter {

    /**
     * The list index is the page position, so the order of addFragment calls fixes the page order.
     */
    private List<Fragment> mFragments = new ArrayList<>();

    public MyPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public void addFragment(Fragment fragment) {
        mFragments.add(fragment);
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }
}
