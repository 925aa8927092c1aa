/*
 * WebView that still passes each touch to the base class but always reports it as unconsumed.
 */
package com.zalvilia.xiakexing;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.webkit.WebView;

public class MyWebView extends WebView {



    public MyWebView(Context context, AttributeSet attrs, int defStyleAttr, boolean privateBrowsing) {
        super(context, attrs, defStyleAttr, privateBrowsing);
    }

    public MyWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MyWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyWebView(Context context) {
        super(context);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
            // super runs inside the log message, so it runs on every event. Because false is
            // returned even for ACTION_DOWN, the rest of each gesture goes to parent views instead
            // of this one.
            Log.d("touchevent","touchevent"+super.onTouchEvent(event));
        return false;
    }
}
