/*
 * Static helpers built on the App application object. Context, shared preferences, the main-thread
 * id and the main Handler all come from App, and the dp/px, thread-check, inflate and toast
 * helpers build on them. showToastSafe combines the thread check with post, so the toast is shown
 * on the main thread whichever thread calls it.
 */
package com.zalvilia.xiakexing.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.zalvilia.xiakexing.App;

public class UIUtils {
    public static Context getContext() {
        return App.getApplication();
    }

    /**
     * dp数据转换成px数据
     */
    public static int dip2px(int dip) {
        // 公式：屏幕密度 = dpi / 160
        // density = 1.0(mdpi), 1.5(hdpi), 2.0(xhdpi), 3.0(xxhdpi)
        float density = getContext().getResources().getDisplayMetrics().density;// 手机屏幕像素密度
        // Adding 0.5 before the int cast rounds positive results to the nearest whole pixel. For
        // example, 11 dp at density 1.5 is 16.5, plus 0.5 gives 17.0 and so 17 px, while 10 dp
        // gives 15.5, which truncates to 15.
        return (int) (dip * density + 0.5f);
    }

    /**
     * px转dp
     */
    public static int px2dip(int px) {
        float density = getContext().getResources().getDisplayMetrics().density;
        // This is the inverse of dip2px with the same rounding: 45 px at density 3.0 is 15.0, plus
        // 0.5 gives 15.5, which truncates to 15 dp.
        return (int) (px / density + 0.5f);
    }

    /**
     * 获取SharedPreferences
     */
    public static SharedPreferences getSp() {
        return App.getSp();
    }

    /**
     * 获取Editor
     */
    public static SharedPreferences.Editor getEditor() {
        return App.getEdit();
    }

    public static int getMainThreadId() {
        return App.getMainThreadId();
    }

    /**
     * 判断当前的代码是否跑在主线程里面
     */
    public static boolean isRunInMainThread() {
        // 判断当前线程的id 是否等于 主线程的线程 id
        int myTid = android.os.Process.myTid();// 当前线程id
        // Compares the kernel thread id from Process.myTid with the id stored by App, so the
        // result depends on App having recorded that id on the main thread.
        if (myTid == getMainThreadId()) {
            return true;
        }
        return false;
    }

    public static Handler getMainHandler() {
        return App.getApplication().getMainThreadHandler();
    }

    /**
     * 在主线程执行一个任务
     */
    public static void post(Runnable task) {
        getMainHandler().post(task);
    }

    /**
     * View通过资源ID转换成View对象
     */
    public static View inflate(int id) {
        // With a null root, the inflated root view has no parent layout params until it is added
        // to a container.
        return LayoutInflater.from(getContext()).inflate(id, null);
    }

    /**
     * 在主线程执行土司
     */
    public static void showToastSafe(final String msg) {
        if (isRunInMainThread()) {
            showToast(msg);
        } else {
            post(new Runnable() {
                @Override
                public void run() {
                    showToast(msg);
                }
            });
        }
    }

    private static void showToast(String msg) {
        Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
    }


}
