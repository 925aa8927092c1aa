/*
 * Shows a list of fragments as pager pages by adding each fragment's own view to the container and
 * removing that view on destroy. The page key returned by instantiateItem is the view itself, so
 * isViewFromObject compares by identity.
 */
package com.zalvilia.xiakexing.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class MyPageViewAdapter extends PagerAdapter {

    private List<Fragment> list;

    public MyPageViewAdapter(List<Fragment> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The fragment must already have created its view, since getView returns null until then.
        View view = list.get(position).getView();
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    	container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
		return view == object;
    }

}
