/*
 * Slideshow of local image resources in one ImageView. setViewRes shows the first image and, when
 * there are two or more, starts a timer that advances every DELAY ms while attached; clicks also
 * advance. Attaching restarts the timer and detaching stops it.
 */
package com.zalvilia.xiakexing.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.List;

/**
 * 本地图片轮播：setViewRes 传入图片资源，每 3 秒换下一张，点击也换下一张
 */
public class BannerLayout extends FrameLayout {

    private static final int DELAY = 3000;
    private ImageView imageView;
    private List<Integer> viewRes;
    private int index;

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            showNext();
            // Reposts itself, forming a single chain of ticks until removeCallbacks cancels it.
            postDelayed(this, DELAY);
        }
    };

    public BannerLayout(Context context) {
        this(context, null);
    }

    public BannerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showNext();
            }
        });
    }

    public void setViewRes(List<Integer> res) {
        viewRes = res;
        index = 0;
        if (res != null && res.size() > 0) {
            imageView.setImageResource(res.get(0));
        }
        // Removing the callback first keeps only one chain running when the list is replaced.
        removeCallbacks(next);
        // If the view is not attached yet, onAttachedToWindow starts the timer instead.
        if (res != null && res.size() > 1 && isAttachedToWindow()) {
            postDelayed(next, DELAY);
        }
    }

    private void showNext() {
        if (viewRes == null || viewRes.size() < 2) {
            return;
        }
        // Wraps to the start; e.g. with three images, index 2 goes to 0. A click does not reset
        // the timer.
        index = (index + 1) % viewRes.size();
        imageView.setImageResource(viewRes.get(index));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (viewRes != null && viewRes.size() > 1) {
            // Removing before posting keeps a repeated attach from starting a second chain.
            removeCallbacks(next);
            postDelayed(next, DELAY);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(next);
        super.onDetachedFromWindow();
    }
}
