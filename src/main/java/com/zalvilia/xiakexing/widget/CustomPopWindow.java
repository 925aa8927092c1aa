/*
 * Popup helper: the builder fills in the content view and a dim flag, then create builds the
 * PopupWindow, so create must come before showAtLocation or dissmiss. When dimming is on and the
 * context is an Activity, showing halves that window's alpha and remembers the window. The dismiss
 * callback, registered on the PopupWindow, sets the alpha back to 1.
 */
package com.zalvilia.xiakexing.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * 自定义弹窗：用 PopupWindowBuilder 设置内容，可让背后的界面变暗
 */
public class CustomPopWindow implements PopupWindow.OnDismissListener {

    private Context mContext;
    private View mContentView;
    private boolean isBackgroundDark;
    private PopupWindow mPopupWindow;
    private Window mWindow;

    private CustomPopWindow(Context context) {
        mContext = context;
    }

    private void build() {
        // Sized to wrap its content view.
        mPopupWindow = new PopupWindow(mContentView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // A transparent colour drawable, together with focusable and outside-touchable, lets a
        // touch outside the popup dismiss it.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setOnDismissListener(this);
    }

    public CustomPopWindow showAtLocation(View parent, int gravity, int x, int y) {
        if (isBackgroundDark && mContext instanceof Activity) {
            //背景变暗
            mWindow = ((Activity) mContext).getWindow();
            WindowManager.LayoutParams params = mWindow.getAttributes();
            params.alpha = 0.5f;
            mWindow.setAttributes(params);
        }
        mPopupWindow.showAtLocation(parent, gravity, x, y);
        return this;
    }

    public void dissmiss() {
        mPopupWindow.dismiss();
    }

    @Override
    public void onDismiss() {
        // mWindow is set only when dimming happened, so an undimmed popup leaves the host window
        // alone.
        if (mWindow != null) {
            WindowManager.LayoutParams params = mWindow.getAttributes();
            params.alpha = 1.0f;
            mWindow.setAttributes(params);
        }
    }

    public static class PopupWindowBuilder {
        /**
         * Holds the instance being configured; the setters write its private fields directly.
         */
        private CustomPopWindow mCustomPopWindow;

        public PopupWindowBuilder(Context context) {
            mCustomPopWindow = new CustomPopWindow(context);
        }

        public PopupWindowBuilder setView(View view) {
            mCustomPopWindow.mContentView = view;
            return this;
        }

        public PopupWindowBuilder enableBackgroundDark(boolean isDark) {
            mCustomPopWindow.isBackgroundDark = isDark;
            return this;
        }

        public CustomPopWindow create() {
            mCustomPopWindow.build();
            return mCustomPopWindow;
        }
    }
}
