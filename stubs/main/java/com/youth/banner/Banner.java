/*
 * Stand-in for com.youth.banner.Banner (Banner library, not served here): a FrameLayout that
 * shows its images one at a time through the ImageLoader, moves to the next one every delay
 * (from the last back to the first), reports each page shown to the page listener and taps to
 * the banner listener.
 */
package com.youth.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class Banner extends FrameLayout {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<ImageView> pages = new ArrayList<>();
    private List<?> images = new ArrayList<>();
    private ImageLoader imageLoader;
    private OnBannerListener bannerListener;
    private ViewPager.OnPageChangeListener pageListener;
    private int delayTime = 2000;
    private int current;

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            showPage((current + 1) % pages.size());
            handler.postDelayed(this, delayTime);
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Banner setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    public Banner setDelayTime(int delayTime) {
        this.delayTime = delayTime;
        return this;
    }

    public Banner setImages(List<?> images) {
        this.images = images;
        return this;
    }

    public Banner setOnBannerListener(OnBannerListener listener) {
        this.bannerListener = listener;
        return this;
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.pageListener = listener;
    }

    public Banner start() {
        stopAutoPlay();
        removeAllViews();
        pages.clear();
        for (int i = 0; i < images.size(); i++) {
            ImageView view = imageLoader.createImageView(getContext());
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            final int position = i;
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (bannerListener != null) {
                        bannerListener.OnBannerClick(position);
                    }
                }
            });
            imageLoader.displayImage(getContext(), images.get(i), view);
            addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            pages.add(view);
        }
        if (pages.isEmpty()) {
            return this;
        }
        showPage(0);
        if (pages.size() > 1) {
            handler.postDelayed(next, delayTime);
        }
        return this;
    }

    /** A tap on the banner is a tap on the page it shows. */
    @Override
    public boolean performClick() {
        return pages.isEmpty() ? super.performClick() : pages.get(current).performClick();
    }

    public void stopAutoPlay() {
        handler.removeCallbacks(next);
    }

    /**
     * Pages switch by visibility, with no sliding: the listener gets one onPageScrolled at offset
     * 0 and then the idle state, where the library's ViewPager reports offsets while the page
     * slides.
     */
    private void showPage(int position) {
        boolean changed = position != current;
        current = position;
        for (int i = 0; i < pages.size(); i++) {
            pages.get(i).setVisibility(i == position ? VISIBLE : GONE);
        }
        if (pageListener != null) {
            if (changed) {
                pageListener.onPageSelected(position);
            }
            pageListener.onPageScrolled(position, 0f, 0);
            pageListener.onPageScrollStateChanged(0);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopAutoPlay();
    }
}
