/*
 * Builds full-screen PopupWindows around a given view and shows them at the bottom of the
 * activity's content root. Each builder returns the window so the caller can dismiss it later. The
 * two builders differ only in focus and animation: initPopupWindow is focusable and applies a
 * style only when it is nonzero, while initPopupWindowNotHide is not focusable and always applies
 * the style.
 */
package com.zalvilia.xiakexing.utils.dialog;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

public class ShowPopupWindowHelp {

    public PopupWindow initPopupWindow(Activity context, View showView, int style) {
        PopupWindow window = new PopupWindow(context);
        window.setBackgroundDrawable(new BitmapDrawable());
        window.setFocusable(true);
        window.setTouchable(true);
        window.setOutsideTouchable(true);
        window.setContentView(showView);
        window.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        window.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // A style of 0 keeps the window's default animation.
        if (style != 0) {
            window.setAnimationStyle(style);//动画效果
        }
        window.update();

        // Any exception from showing is logged and swallowed, so the caller still gets the window
        // even if it never appeared.
        try {
            window.showAtLocation((View) context.findViewById(android.R.id.content), Gravity.BOTTOM, 0, 0);
        } catch (Exception e) {
            Log.i("lzz", "error:" + e.toString());
        }

        return window;
    }

    public PopupWindow initPopupWindowNotHide(Activity context, View showView, int style) {
        PopupWindow window = new PopupWindow(context);
        window.setBackgroundDrawable(new BitmapDrawable());
        // Not focusable, so key events such as Back go to the activity rather than to the popup.
        window.setFocusable(false);
        window.setTouchable(true);
        window.setOutsideTouchable(true);
        window.setContentView(showView);
        window.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        window.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        window.setAnimationStyle(style);//动画效果
        window.update();

        try {
            window.showAtLocation((View) context.findViewById(android.R.id.content), Gravity.BOTTOM, 0, 0);
        } catch (Exception e) {
            Log.i("lzz", "error:" + e.toString());
        }

        return window;
    }


}
