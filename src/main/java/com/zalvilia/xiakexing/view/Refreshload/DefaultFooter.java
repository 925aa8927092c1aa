/*
 * Footer view for SpringView: a centred, fixed hint text with vertical padding.
 */
package com.zalvilia.xiakexing.view.Refreshload;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

/**
 * SpringView 的默认尾部：一行提示文字
 */
public class DefaultFooter extends TextView {

    public DefaultFooter(Context context) {
        super(context);
        setText("上拉加载更多");
        setGravity(Gravity.CENTER);
        // This is 16dp in pixels; e.g. density 2 gives 32px above and below.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        setPadding(0, pad, 0, pad);
    }
}
