/*
 * Dialog showing a given view with the given theme; a positive width or height overrides the
 * window size, otherwise the window keeps its own value.
 */
package com.zalvilia.xiakexing.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;

/**
 * 显示给定布局的对话框；宽高为 0 时按内容
 */
public class MyDialog extends Dialog {

    public MyDialog(Context context, int width, int height, View layout, int style) {
        super(context, style);
        setContentView(layout);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // E.g. width 600 with height 0 changes only the width.
        if (width > 0) {
            params.width = width;
        }
        if (height > 0) {
            params.height = height;
        }
        getWindow().setAttributes(params);
    }
}
