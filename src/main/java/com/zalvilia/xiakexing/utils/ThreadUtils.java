/*
 * Sends a Runnable to the right thread. runOnUIThread runs it at once when the caller is already
 * on the main thread, and otherwise posts it through UIUtils' main Handler. runOnSubThread hands
 * the work to ThreadManager's long pool.
 */
package com.zalvilia.xiakexing.utils;

public class ThreadUtils {

    /**
     * 运行在主线程
     */
    public static void runOnUIThread(Runnable runnable) {
        if (UIUtils.isRunInMainThread()) {
            // 运行在主线程
            runnable.run();
        } else {
            // 子线程，借助于handler进行切换，借助于发消息，消息轮询，然后回调到主线程执行
            UIUtils.post(runnable);
        }
    }

    /**
     * 运行在子线程
     */
    public static void runOnSubThread(Runnable runnable) {
        // 返回之前的线程池对象
        ThreadManager.getLongPool().execute(runnable);
    }
}
