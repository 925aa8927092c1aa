/*
 * Binds the views of a MainCgActivity layout to that activity's fields and sends their clicks to
 * its onClick(View). inject looks up each id through the given finder, casts the result to the
 * field's declared type and stores it. For views that take clicks, it also attaches a listener
 * that calls target.onClick with the clicked view, so one handler serves all of them and must tell
 * them apart by id. reset sets every stored field back to null, so it is meant to run after
 * inject, once the views are no longer needed.
 */
package com.zalvilia.xiakexing.main;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalvilia.xiakexing.R;
import com.xiaosu.view.text.VerticalRollingTextView;

/**
 * Holds static helpers only and keeps no state of its own; everything is written into the target
 * passed in.
 */
public class MainCgActivity$$ViewInjector
{
    /**
     * source is whatever the finder searches. findRequiredView fails with an error naming the
     * quoted field or method when the id is absent, so every id here must exist in the layout. A
     * view whose type differs from its field's cast throws ClassCastException at that lookup.
     */
    public static void inject(ButterKnife.Finder finder, final MainCgActivity target, Object source)
    {
        target.tvTitle = (TextView)finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        // localView is reused for each clickable view: it is stored in the field and then given
        // the listener, so both steps must use the same lookup before localView is reassigned.
        View localView = finder.findRequiredView(source, R.id.cg_shangchaun, "field 'llShangchaun' and method 'onClick'");
        target.llShangchaun = ((LinearLayout)localView);
        // The anonymous listener captures the final target, so each click calls the activity that
        // was injected here.
        localView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View paramAnonymousView)
            {
                target.onClick(paramAnonymousView);
            }
        });
        localView = finder.findRequiredView(source, R.id.cg_quzhen, "field 'llQuzhen' and method 'onClick'");
        target.llQuzhen = ((LinearLayout)localView);
        localView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View paramAnonymousView)
            {
                target.onClick(paramAnonymousView);
            }
        });
        localView = finder.findRequiredView(source, R.id.cg_solve, "field 'llSolve' and method 'onClick'");
        target.llSolve = ((FrameLayout)localView);
        localView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View paramAnonymousView)
            {
                target.onClick(paramAnonymousView);
            }
        });
        // All five ll_button ids are stored as TextView, and all of them share target.onClick.
        localView = finder.findRequiredView(source, R.id.ll_button1, "field 'llButton1' and method 'onClick'");
        target.llButton1 = ((TextView)localView);
        localView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View paramAnonymousView)
            {
                target.onClick(paramAnonymousView);
            }
        });
        localView = finder.findRequiredView(source, R.id.ll_button2, "field 'llButton2' and method 'onClick'");
        target.llButton2 = ((TextView)localView);
        localView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View paramAnonymousView)
            {
                target.onClick(paramAnonymousView);
            }
        });
        localView = finder.findRequiredView(source, R.id.ll_button3, "field 'llButton3' and method 'onClick'");
        target.llButton3 = ((TextView)localView);
        localView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View paramAnonymousView)
            {
                target.onClick(paramAnonymousView);
            }
        });
        localView = finder.findRequiredView(source, R.id.ll_button4, "field 'llButton4' and method 'onClick'");
        target.llButton4 = ((TextView)localView);
        localView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View paramAnonymousView)
            {
                target.onClick(paramAnonymousView);
            }
        });
        localView = finder.findRequiredView(source, R.id.ll_button5, "field 'llButton5' and method 'onClick'");
        target.llButton5 = ((TextView)localView);
        localView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View paramAnonymousView)
            {
                target.onClick(paramAnonymousView);
            }
        });
        localView = finder.findRequiredView(source, R.id.cg_paishe, "field 'rlPaishe' and method 'onClick'");
        target.rlPaishe = ((TextView)localView);
        localView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View paramAnonymousView)
            {
                target.onClick(paramAnonymousView);
            }
        });
        // Views with no click binding, such as this one, are only looked up and stored.
        target.home = ((TextView)finder.findRequiredView(source, R.id.id_tv_home, "field 'home'"));
        localView = finder.findRequiredView(source, R.id.cg_paizhao, "field 'imageView' and method 'onClick'");
        target.imageView = ((TextView)localView);
        localView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View paramAnonymousView)
            {
                target.onClick(paramAnonymousView);
            }
        });
        target.messageNum = ((TextView)finder.findRequiredView(source, R.id.message_num, "field 'messageNum'"));
        target.urgencyTxt = ((TextView)finder.findRequiredView(source, R.id.urgency, "field 'urgencyTxt'"));
        // This clickable view is cast to ImageView; the other clickable views here are
        // LinearLayout, FrameLayout or TextView.
        localView = finder.findRequiredView(source, R.id.cg_center_xia, "field 'imageCenterXia' and method 'onClick'");
        target.imageCenterXia = ((ImageView)localView);
        localView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View paramAnonymousView)
            {
                target.onClick(paramAnonymousView);
            }
        });
        localView = finder.findRequiredView(source, R.id.sign_in_text, "field 'signInText' and method 'onClick'");
        target.signInText = ((TextView)localView);
        localView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View paramAnonymousView)
            {
                target.onClick(paramAnonymousView);
            }
        });
        target.barLay = ((RelativeLayout)finder.findRequiredView(source, R.id.sf_version_bar, "field 'barLay'"));
        localView = finder.findRequiredView(source, R.id.sf_version, "field 'sfVersion' and method 'onClick'");
        target.sfVersion = ((TextView)localView);
        localView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View paramAnonymousView)
            {
                target.onClick(paramAnonymousView);
            }
        });
        target.sfCity = ((TextView)finder.findRequiredView(source, R.id.sf_city, "field 'sfCity'"));
        target.urgencyLl = ((TextView)finder.findRequiredView(source, R.id.urgency_ll, "field 'urgencyLl'"));
        target.urgencyL2 = ((TextView)finder.findRequiredView(source, R.id.urgency_l2, "field 'urgencyL2'"));
        // Only the lookup and cast to VerticalRollingTextView happen here; its content is set
        // elsewhere.
        target.rollingView = ((VerticalRollingTextView)finder.findRequiredView(source, R.id.rollingView, "field 'rollingView'"));
        // ll_jubao gets a click listener but is kept in no field, so the listener is the only
        // thing bound for it and reset has nothing to clear for it.
        finder.<View>findRequiredView(source, R.id.ll_jubao, "method 'onClick'").setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View paramAnonymousView)
            {
                target.onClick(paramAnonymousView);
            }
        });
    }
    
    /**
     * Clears the same fields that inject filled. Listeners already attached to the views are not
     * removed, so they still call target.onClick if the views receive clicks.
     */
    public static void reset(MainCgActivity target)
    {
        target.tvTitle = null;
        target.llShangchaun = null;
        target.llQuzhen = null;
        target.llSolve = null;
        target.llButton1 = null;
        target.llButton2 = null;
        target.llButton3 = null;
        target.llButton4 = null;
        target.llButton5 = null;
        target.rlPaishe = null;
        target.home = null;
        target.imageView = null;
        target.messageNum = null;
        target.urgencyTxt = null;
        target.imageCenterXia = null;
        target.signInText = null;
        target.barLay = null;
        target.sfVersion = null;
        target.sfCity = null;
        target.urgencyLl = null;
        target.urgencyL2 = null;
        target.rollingView = null;
    }
}
