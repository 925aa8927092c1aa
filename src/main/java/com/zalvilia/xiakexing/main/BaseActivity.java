/*
 * Base for the app's activities. Each one is added to AppManager on create and removed on destroy,
 * and a subclass can subscribe to EventBus by overriding useEventBus. The activity is its own
 * click listener with an empty default, so subclasses pass this to setOnClickListener and override
 * onClick. Helpers tint the status bar, show toasts, read trimmed text and give a view a rounded
 * background.
 */
package com.zalvilia.xiakexing.main;

import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.zalvilia.xiakexing.R;
import com.zalvilia.xiakexing.common.T;
import com.zalvilia.xiakexing.utils.AppManager;
import com.zalvilia.xiakexing.utils.SystemBarTintManager;

import org.greenrobot.eventbus.EventBus;

/**
 * 界面基类：状态栏颜色、点击事件、提示、EventBus 订阅
 */
public class BaseActivity extends FragmentActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getAppManager().addActivity(this);
        // onDestroy asks useEventBus again, so its answer must not change during the activity's
        // life or register and unregister will not match.
        if (useEventBus()) {
            //注册EventBus
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppManager.getAppManager().removeActivity(this);
        if (useEventBus()) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * 是否订阅EventBus事件。true需要，默认为false
     */
    protected boolean useEventBus() {
        return false;
    }

    /**
     * Empty default; subclasses that register this as a listener override it and switch on the
     * view id.
     */
    @Override
    public void onClick(View v) {
    }

    /**
     * 状态栏颜色
     */
    public void setTiteActionBars() {
        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setStatusBarTintResource(R.color.main_toolbar);//通知栏所需颜色
    }

    public void showTost(CharSequence text) {
        T.showShort(this, text);
    }

    /**
     * 输入框的文字，去掉前后空格
     */
    public String getTextMessage(TextView view) {
        return view.getText().toString().trim();
    }

    /**
     * 圆角矩形背景
     */
    public void setRoundRectShapeViewBackground(View view) {
        GradientDrawable drawable = new GradientDrawable();
        // The radius is 8 dp converted to pixels by the screen density: at density 3 it is 24 px.
        drawable.setCornerRadius(8 * getResources().getDisplayMetrics().density);
        drawable.setColor(getResources().getColor(R.color.main_toolbar));
        // View.setBackground requires API level 16 or later.
        view.setBackground(drawable);
    }
}
