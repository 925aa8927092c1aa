/*
 * Keeps a process-wide list of activities, filled by addActivity and emptied by removeActivity, so
 * that finishActivity can close every open activity of one class.
 */
package com.zalvilia.xiakexing.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 打开着的 Activity 列表，用来关闭某一类界面
 */
public class AppManager {
    private static AppManager instance;
    private final List<Activity> activityStack = new ArrayList<>();

    /**
     * A lazy singleton; synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized AppManager getAppManager() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        // Duplicates are skipped, so each activity appears only once in the list.
        if (!activityStack.contains(activity)) {
            activityStack.add(activity);
        }
    }

    public void removeActivity(Activity activity) {
        activityStack.remove(activity);
    }

    /**
     * 关闭这一类的所有 Activity
     */
    public void finishActivity(Class<?> cls) {
        // Loops over a copy, so removing from the list inside the loop does not throw
        // ConcurrentModificationException. The class test with equals matches the exact class
        // only, not its subclasses.
        for (Activity activity : new ArrayList<>(activityStack)) {
            if (activity.getClass().equals(cls)) {
                activityStack.remove(activity);
                activity.finish();
            }
        }
    }
}
