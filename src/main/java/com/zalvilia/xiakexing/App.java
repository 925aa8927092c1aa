package com.zalvilia.xiakexing;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.umeng.message.IUmengCallback;
import com.umeng.message.PushAgent;
import com.zalvilia.xiakexing.common.L;

/**
 * 应用入口：保存全局的 Context、SharedPreferences 和主线程信息
 */
public class App extends Application {
    /** common.SPUtils、utils.SPUtils 和 UIUtils 共用的配置文件 */
    public static final String SP_NAME = "config";

    private static App application;
    private static int mainThreadId;
    private Handler mainThreadHandler;

    @Override
    public void onCreate() {
        super.onCreate();
        application = this;
        mainThreadId = android.os.Process.myTid();
        mainThreadHandler = new Handler();
        registerActivityLifecycleCallbacks(MyActivityManager.getInstance());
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

    public Handler getMainThreadHandler() {
        return mainThreadHandler;
    }

    /** 初始化第三方库 */
    public void initThings() {
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        }
    }

    /** 初始化推送 */
    public void initPush() {
        PushAgent.getInstance(this).enable(new IUmengCallback() {
            @Override
            public void onSuccess() {
                L.i("推送已开启");
            }

            @Override
            public void onFailure(String s, String s1) {
                L.i("推送开启失败：" + s + " " + s1);
            }
        });
    }
}
