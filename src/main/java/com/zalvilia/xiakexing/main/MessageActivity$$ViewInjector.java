/*
 * Binds MessageActivity's back button, title, RecyclerView and SwipeRefreshLayout to its fields,
 * and sends back-button clicks to onClick(View); reset clears the four fields.
 */
package com.zalvilia.xiakexing.main;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalvilia.xiakexing.R;

public class MessageActivity$$ViewInjector
{
    public static void inject(ButterKnife.Finder finder, final MessageActivity target, Object source)
    {
        // Each lookup fails with an error naming the quoted field when the id is missing from the
        // layout.
        View localView = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
        target.ivBack = ((ImageView)localView);
        localView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View paramAnonymousView)
            {
                target.onClick(paramAnonymousView);
            }
        });
        target.mTitle = ((TextView)finder.findRequiredView(source, R.id.tv_title, "field 'mTitle'"));
        target.recyclerView = ((RecyclerView)finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'"));
        target.swipeRefresh = ((SwipeRefreshLayout)finder.findRequiredView(source, R.id.swipe_refresh, "field 'swipeRefresh'"));
    }
    
    /**
     * The back button's listener stays on the view after its field is cleared.
     */
    public static void reset(MessageActivity target)
    {
        target.ivBack = null;
        target.mTitle = null;
        target.recyclerView = null;
        target.swipeRefresh = null;
    }
}
