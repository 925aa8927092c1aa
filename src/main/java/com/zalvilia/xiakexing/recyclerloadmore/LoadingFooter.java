/*
 * A footer row for a list that loads more: a spinner with text while loading, text only at the
 * end, and hidden in the Normal state. setState keeps the stored state, the spinner, the text and
 * the footer's own visibility in step.
 */
package com.zalvilia.xiakexing.recyclerloadmore;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 列表底部的加载状态：Normal 不显示，Loading 正在加载，TheEnd 已经到底
 */
public class LoadingFooter extends LinearLayout {

    public enum State {
        Normal, Loading, TheEnd
    }

    private State mState = State.Normal;
    private ProgressBar mProgressBar;
    private TextView mText;

    public LoadingFooter(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        // 12 dp converted to pixels and truncated; at density 2.0 this gives 24 px on every side.
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mProgressBar = new ProgressBar(context);
        // The spinner is 20 dp square, which is 40 px at density 2.0.
        int size = (int) (20 * context.getResources().getDisplayMetrics().density);
        addView(mProgressBar, new LayoutParams(size, size));
        mText = new TextView(context);
        mText.setPadding(padding, 0, 0, 0);
        addView(mText);
        // The footer starts in Normal, so it stays gone until setState is called with another
        // state.
        setState(State.Normal, true);
    }

    public State getState() {
        return mState;
    }

    public void setState(State state) {
        setState(state, true);
    }

    /**
     * @param showView 是否显示底部
     */
    public void setState(State state, boolean showView) {
        mState = state;
        switch (state) {
            case Loading:
                mProgressBar.setVisibility(View.VISIBLE);
                mText.setText("正在加载...");
                break;
            case TheEnd:
                mProgressBar.setVisibility(View.GONE);
                mText.setText("已经到底了");
                break;
            default:
                mProgressBar.setVisibility(View.GONE);
                mText.setText("");
                break;
        }
        // The footer is visible only when showView is true and the state is not Normal. For
        // example, (TheEnd, false) stores TheEnd and sets the text but keeps the footer gone.
        setVisibility(showView && state != State.Normal ? View.VISIBLE : View.GONE);
    }
}
