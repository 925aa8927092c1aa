package com.zalvilia.xiakexing;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;

/**
 * 记住当前在前台的 Activity（App 启动时注册）
 */
public class MyActivityManager implements Application.ActivityLifecycleCallbacks {
    private static final MyActivityManager instance = new MyActivityManager();
    private WeakReference<Activity> current;

    public static MyActivityManager getInstance() {
        return instance;
    }

    public Activity getCurrentActivity() {
        return current == null ? null : current.get();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        current = new WeakReference<>(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        current = new WeakReference<>(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
