package com.zalvilia.xiakexing;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * 应用入口：保存全局的 Context、SharedPreferences 和主线程信息
 */
public class App extends Application {
    /** common.SPUtils、utils.SPUtils 和 UIUtils 共用的配置文件 */
    public static final String SP_NAME = "config";

    private static App application;
    private static int mainThreadId;

    @Override
    public void onCreate() {
        super.onCreate();
        application = this;
        mainThreadId = android.os.Process.myTid();
    }

    public static App getApplication() {
        return application;
    }

    public static SharedPreferences getSp() {
        return application.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static SharedPreferences.Editor getEdit() {
        return getSp().edit();
    }

    public static int getMainThreadId() {
        return mainThreadId;
    }

    /** 初始化第三方库 */
    public void initThings() {
    }

    /** 初始化推送 */
    public void initPush() {
    }
}
