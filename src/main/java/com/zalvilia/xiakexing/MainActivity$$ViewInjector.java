/*
 * Binds MainActivity's twenty-three view fields by id and gives fourteen of them a click listener
 * that forwards to the activity's one onClick, so that method must tell the views apart by id.
 * reset nulls every field set here. Each lookup is required, so the layout must contain all these
 * ids, and each cast must match the view's real type.
 */
package com.zalvilia.xiakexing;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.xiaosu.view.text.VerticalRollingTextView;

public class MainActivity$$ViewInjector {
    /**
     * target is final because each anonymous listener captures it; every listener holds a
     * reference to the activity for as long as the view keeps that listener.
     */
    public static void inject(ButterKnife.Finder finder, final MainActivity target, Object source) {
        // Reused for each clickable view: it keeps the untyped view so the listener can be
        // attached after the typed field is assigned.
        View view;
        // Display-only fields like this one are cast inline and get no listener.
        target.tvTitle = (TextView) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        // The first three clickable entries are LinearLayouts; onClick receives the layout itself,
        // so the id it sees is R.id.ll_shangchaun, R.id.ll_quzhen or R.id.ll_jubao.
        view = finder.findRequiredView(source, R.id.ll_shangchaun, "field 'llShangchaun' and method 'onClick'");
        target.llShangchaun = (LinearLayout) view;
        view.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View p1)
            {
                target.onClick(p1);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_quzhen, "field 'llQuzhen' and method 'onClick'");
        target.llQuzhen = (LinearLayout) view;
        view.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View p1)
            {
                target.onClick(p1);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_jubao, "field 'llJubao' and method 'onClick'");
        target.llJubao = (LinearLayout) view;
        view.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View p1)
            {
                target.onClick(p1);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_solve, "field 'llSolve' and method 'onClick'");
        // llSolve is cast to FrameLayout, unlike its neighbours, so the layout's ll_solve view
        // must be a FrameLayout or this cast throws.
        target.llSolve = (FrameLayout) view;
        view.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View p1)
            {
                target.onClick(p1);
            }
        });
        // The five llButton fields are TextViews despite their prefix; each gets its own listener,
        // and all five reach the same onClick.
        view = finder.findRequiredView(source, R.id.ll_button1, "field 'llButton1' and method 'onClick'");
        target.llButton1 = (TextView) view;
        view.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View p1)
            {
                target.onClick(p1);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_button2, "field 'llButton2' and method 'onClick'");
        target.llButton2 = (TextView) view;
        view.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View p1)
            {
                target.onClick(p1);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_button3, "field 'llButton3' and method 'onClick'");
        target.llButton3 = (TextView) view;
        view.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View p1)
            {
                target.onClick(p1);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_button4, "field 'llButton4' and method 'onClick'");
        target.llButton4 = (TextView) view;
        view.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View p1)
            {
                target.onClick(p1);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_button5, "field 'llButton5' and method 'onClick'");
        target.llButton5 = (TextView) view;
        view.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View p1)
            {
                target.onClick(p1);
            }
        });
        view = finder.findRequiredView(source, R.id.rl_paishe, "field 'rlPaishe' and method 'onClick'");
        target.rlPaishe = (ImageView) view;
        view.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View p1)
            {
                target.onClick(p1);
            }
        });
        // The field name differs from the id: home is bound to R.id.id_tv_home. Further down,
        // urgencyTxt comes from R.id.urgency and barLay from R.id.sf_version_bar.
        target.home = (TextView) finder.findRequiredView(source, R.id.id_tv_home, "field 'home'");
        view = finder.findRequiredView(source, R.id.imageView, "field 'imageView' and method 'onClick'");
        target.imageView = (ImageView) view;
        view.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View p1)
            {
                target.onClick(p1);
            }
        });
        target.messageNum = (TextView) finder.findRequiredView(source, R.id.message_num, "field 'messageNum'");
        target.urgencyTxt = (TextView) finder.findRequiredView(source, R.id.urgency, "field 'urgencyTxt'");
        // imageCenterXia is bound to R.id.ll_center_xia and cast to ImageView, so renaming either
        // the field or the id must keep this pairing.
        view = finder.findRequiredView(source, R.id.ll_center_xia, "field 'imageCenterXia' and method 'onClick'");
        target.imageCenterXia = (ImageView) view;
        view.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View p1)
            {
                target.onClick(p1);
            }
        });
        view = finder.findRequiredView(source, R.id.sign_in_text, "field 'signInText' and method 'onClick'");
        target.signInText = (TextView) view;
        view.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View p1)
            {
                target.onClick(p1);
            }
        });
        // barLay gets no listener; of the two sf_version views, only sfVersion is clickable.
        target.barLay = (RelativeLayout) finder.findRequiredView(source, R.id.sf_version_bar, "field 'barLay'");
        view = finder.findRequiredView(source, R.id.sf_version, "field 'sfVersion' and method 'onClick'");
        target.sfVersion = (TextView) view;
        view.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View p1)
            {
                target.onClick(p1);
            }
        });
        // The last four views, including the VerticalRollingTextView, are display-only and get no
        // listener.
        target.sfCity = (TextView) finder.findRequiredView(source, R.id.sf_city, "field 'sfCity'");
        target.urgencyLl = (TextView) finder.findRequiredView(source, R.id.urgency_ll, "field 'urgencyLl'");
        target.urgencyL2 = (TextView) finder.findRequiredView(source, R.id.urgency_l2, "field 'urgencyL2'");
        target.rollingView = (VerticalRollingTextView) finder.findRequiredView(source, R.id.rollingView, "field 'rollingView'");
    }

    /**
     * Clears exactly the fields inject sets; a field added to inject should be added here too, or
     * the activity keeps that view after unbinding.
     */
    public static void reset(MainActivity mainActivity) {
        mainActivity.tvTitle = null;
        mainActivity.llShangchaun = null;
        mainActivity.llQuzhen = null;
        mainActivity.llJubao = null;
        mainActivity.llSolve = null;
        mainActivity.llButton1 = null;
        mainActivity.llButton2 = null;
        mainActivity.llButton3 = null;
        mainActivity.llButton4 = null;
        mainActivity.llButton5 = null;
        mainActivity.rlPaishe = null;
        mainActivity.home = null;
        mainActivity.imageView = null;
        mainActivity.messageNum = null;
        mainActivity.urgencyTxt = null;
        mainActivity.imageCenterXia = null;
        mainActivity.signInText = null;
        mainActivity.barLay = null;
        mainActivity.sfVersion = null;
        mainActivity.sfCity = null;
        mainActivity.urgencyLl = null;
        mainActivity.urgencyL2 = null;
        mainActivity.rollingView = null;
    }
}
