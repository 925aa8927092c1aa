/*
 * SeekBar that paints its current progress as text that follows the thumb across the track.
 * Changing the text size or colour updates the shared Paint and redraws the bar.
 */
package com.zalvilia.xiakexing.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * 在滑块上方显示当前数值的SeekBar
 */
public class NumberSeekBar extends SeekBar {

    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public NumberSeekBar(Context context) {
        this(context, null);
    }

    public NumberSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(Color.WHITE);
        mPaint.setTextAlign(Paint.Align.CENTER);
        // The default text is white, centred on its x position, at 30 pixels.
        mPaint.setTextSize(30);
    }

    public void setTextSize(int size) {
        mPaint.setTextSize(size);
        invalidate();
    }

    public void setTextColor(int color) {
        mPaint.setColor(color);
        invalidate();
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // x maps progress into the padded track width: with width 600, left padding 20, max 100
        // and progress 25, x = 20 + 600*25/100 = 170.
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        // The float cast avoids integer division, and a max of 0 pins the text at the left padding
        // instead of dividing by zero.
        float x = getPaddingLeft() + (getMax() > 0 ? width * getProgress() / (float) getMax() : 0);
        // The baseline sits at the text size, so the digits are drawn along the top of the view.
        canvas.drawText(String.valueOf(getProgress()), x, mPaint.getTextSize(), mPaint);
    }
}
