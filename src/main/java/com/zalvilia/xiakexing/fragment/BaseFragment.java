/*
 * Base for fragments: it keeps the host activity, loads data when the fragment becomes visible,
 * and optionally subscribes to EventBus. Subclasses opt in by overriding useEventBus. Registration
 * in onCreate is paired with unregistration in onDestroy.
 */
package com.zalvilia.xiakexing.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.zalvilia.xiakexing.common.T;

import org.greenrobot.eventbus.EventBus;

/**
 * Fragment 基类：所在的 Activity、可见时懒加载、EventBus 订阅
 */
public abstract class BaseFragment extends Fragment {
    protected Activity _Activity;
    /** 是否对用户可见（在 ViewPager 里由 setUserVisibleHint 设置） */
    protected boolean isVisible = true;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Kept as the context for showTost.
        _Activity = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // useEventBus must give the same answer at create and at destroy, or registration and
        // unregistration fall out of step.
        if (useEventBus()) {
            //注册EventBus
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (useEventBus()) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isVisible = isVisibleToUser;
        if (isVisibleToUser) {
            // lazyLoad runs every time the fragment becomes visible, not just once, and the hint
            // can arrive before the view exists, so subclasses must tolerate both.
            lazyLoad();
        }
    }

    /**
     * 可见时加载数据
     */
    protected abstract void lazyLoad();

    /**
     * 是否订阅EventBus事件。true需要，默认为false
     */
    protected boolean useEventBus() {
        return false;
    }

    public void showTost(String text) {
        T.showShort(_Activity, text);
    }
}
