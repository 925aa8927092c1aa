/*
 * Base for untitled, full-screen support-library dialog fragments. onCreate applies the style,
 * caches the host activity and its resources, and registers with the default EventBus when a
 * subclass overrides useEventBus to return true. onDestroy unregisters under the same check.
 * Subclasses implement initView and may override initListener. They also get helpers to hide the
 * soft keyboard and to read trimmed text. show(FragmentManager) logs, rather than throws, any
 * exception raised while showing, and returns the fragment either way.
 */
package com.zalvilia.xiakexing.dilaog;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.zalvilia.xiakexing.R;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseDialogFragment extends DialogFragment {

    protected Resources resources;
    protected Activity activity;
    private int height;
    private int width;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to run before the dialog is built, which is why it comes first in onCreate,
        // ahead of any view work.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.Dialog_FullScreen);
        // getActivity() is read here, so the fragment must already be attached. resources and
        // activity then keep that host for the fragment's life.
        resources = getActivity().getResources();
        activity = getActivity();
        if (useEventBus()) {
            //注册EventBus
            EventBus.getDefault().register(this);
        }
    }

    public Resources getResource() {
        return resources;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // useEventBus must return the same value it returned in onCreate, so that each register is
        // matched by exactly one unregister.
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
     * 初始化布局
     */
    protected abstract void initView();

    /**
     * 初始化事件
     */
    protected void initListener() {

    }


    /**
     * 隐藏键盘
     */
    public void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * 强制隐藏虚拟键盘
     */
    public void hideKeyboard() {
        // Unlike the View overload, this uses the activity's decor view token, so no particular
        // focused view is needed, but the fragment must be attached.
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    /**
     * 避免前后空格
     */
    protected String getText(TextView view) {
        return view.getText().toString().trim();
    }

    /**
     * 触发显示dialog，显示时的异常只记录日志
     */
    public BaseDialogFragment show(FragmentManager manager) {
        try {
            // The tag is the current time in milliseconds, so each call normally gets its own tag
            // and no fixed tag can find this dialog later. Any exception is logged under "TAG",
            // and this fragment is still returned, so chained calls run even if nothing appeared.
            super.show(manager, String.valueOf(System.currentTimeMillis()));
        } catch (Exception e) {
            Log.e("TAG", "BaseDialogFragment " + e.toString());
        }
        return this;
    }

}
