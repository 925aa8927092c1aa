/*
 * Stand-in for com.luozm.captcha.Captcha (slide-puzzle captcha, not served here): a picture with
 * a gap at a random place and a slider (SeekBar) that moves the piece. Releasing the slider at the
 * gap reports access with the time taken; elsewhere it reports a failure, puts the slider back and
 * moves the gap, until the third failure, which is reported as the last and locks the slider.
 * A tap on the picture moves the gap and starts over. The text each report returns is shown
 * under the slider.
 */
package com.luozm.captcha;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.Random;

public class Captcha extends LinearLayout {

    private static final int MAX = 100;
    private static final int PIECE = 16;
    private static final int TOLERANCE = 3;
    private static final int MAX_FAILED = 3;

    public interface CaptchaListener {
        String onAccess(long time);

        String onFailed(int failCount);

        String onMaxFailed();
    }

    private final Random random = new Random();
    private final SeekBar seekBar;
    private final TextView info;
    private final View picture;
    private CaptchaListener listener;
    private int gap;
    private int failCount;
    private long startTime;

    public Captcha(Context context) {
        this(context, null);
    }

    public Captcha(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        final Paint paint = new Paint();
        picture = new View(context) {
            @Override
            protected void onDraw(Canvas canvas) {
                float unit = getWidth() / (float) (MAX + PIECE);
                canvas.drawColor(Color.parseColor("#8FB3D9"));
                paint.setColor(Color.parseColor("#404040"));
                canvas.drawRect(gap * unit, getHeight() / 3f, (gap + PIECE) * unit, getHeight() * 2 / 3f, paint);
                paint.setColor(Color.parseColor("#F0C040"));
                int at = seekBar.getProgress();
                canvas.drawRect(at * unit, getHeight() / 3f, (at + PIECE) * unit, getHeight() * 2 / 3f, paint);
            }
        };
        picture.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                reset();
            }
        });
        addView(picture, new LayoutParams(LayoutParams.MATCH_PARENT, (int) (160 * getResources().getDisplayMetrics().density)));
        seekBar = new SeekBar(context);
        seekBar.setMax(MAX);
        addView(seekBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        info = new TextView(context);
        info.setText("拖动滑块，把拼图移到缺口处");
        addView(info);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                picture.invalidate();
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
                startTime = SystemClock.uptimeMillis();
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                check(bar.getProgress());
            }
        });
        reset();
    }

    public void setCaptchaListener(CaptchaListener listener) {
        this.listener = listener;
    }

    private void reset() {
        if (failCount >= MAX_FAILED) {
            return;
        }
        gap = MAX / 3 + random.nextInt(MAX * 2 / 3 - PIECE / 2);
        seekBar.setProgress(0);
        seekBar.setEnabled(true);
        picture.invalidate();
    }

    private void check(int progress) {
        if (listener == null) {
            return;
        }
        if (Math.abs(progress - gap) <= TOLERANCE) {
            seekBar.setEnabled(false);
            info.setText(listener.onAccess(SystemClock.uptimeMillis() - startTime));
        } else if (++failCount >= MAX_FAILED) {
            seekBar.setEnabled(false);
            info.setText(listener.onMaxFailed());
        } else {
            info.setText(listener.onFailed(failCount));
            reset();
        }
    }
}
