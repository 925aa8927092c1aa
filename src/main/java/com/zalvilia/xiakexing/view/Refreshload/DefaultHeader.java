/*
 * Header view for SpringView: a centred, fixed hint text with vertical padding.
 */
package com.zalvilia.xiakexing.view.Refreshload;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

/**
 * SpringView 的默认头部：一行提示文字
 */
public class DefaultHeader extends TextView {

    public DefaultHeader(Context context) {
        super(context);
        setText("下拉刷新");
        setGravity(Gravity.CENTER);
        // This is 16dp in pixels; e.g. density 1.5 gives 24px above and below.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        setPadding(0, pad, 0, pad);
    }
}
