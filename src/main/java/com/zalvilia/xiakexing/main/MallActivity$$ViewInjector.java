/*
 * Binds the views of a MallActivity layout to its fields and sends clicks on the back button,
 * title background image and value image to onViewClicked(View). inject stores each looked-up view
 * in a field of the matching type, and reset nulls the same ten fields.
 */
package com.zalvilia.xiakexing.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalvilia.xiakexing.R;

public class MallActivity$$ViewInjector
{
    /**
     * Each findRequiredView fails with an error naming the quoted field if the id is missing from
     * the layout, and a view of the wrong type fails on the cast.
     */
    public static void inject(ButterKnife.Finder finder, final MallActivity target, Object source)
    {
        // Each clickable view is looked up once into localView, stored, and then given a listener
        // that passes the clicked view to target.onViewClicked, where the activity switches on its
        // id.
        View localView = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = ((ImageView)localView);
        localView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View paramAnonymousView)
            {
                target.onViewClicked(paramAnonymousView);
            }
        });
        target.tvTitle = ((TextView)finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"));
        target.tvDetails = ((TextView)finder.findRequiredView(source, R.id.tv_details, "field 'tvDetails'"));
        localView = finder.findRequiredView(source, R.id.title_background_image, "field 'titleBackgroundImage' and method 'onViewClicked'");
        target.titleBackgroundImage = ((ImageView)localView);
        localView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View paramAnonymousView)
            {
                target.onViewClicked(paramAnonymousView);
            }
        });
        // These text, layout and list views are only stored; the activity wires the list's item
        // clicks itself.
        target.amountText = ((TextView)finder.findRequiredView(source, R.id.amount_text, "field 'amountText'"));
        target.xiekelingLayout = ((RelativeLayout)finder.findRequiredView(source, R.id.xiekeling_layout, "field 'xiekelingLayout'"));
        target.recordingText = ((TextView)finder.findRequiredView(source, R.id.recording_text, "field 'recordingText'"));
        target.jiluLayout = ((RelativeLayout)finder.findRequiredView(source, R.id.jilu_layout, "field 'jiluLayout'"));
        target.listItem = ((ListView)finder.findRequiredView(source, R.id.list_item, "field 'listItem'"));
        localView = finder.findRequiredView(source, R.id.value_image, "field 'valueImage' and method 'onViewClicked'");
        target.valueImage = ((ImageView)localView);
        localView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View paramAnonymousView)
            {
                target.onViewClicked(paramAnonymousView);
            }
        });
    }
    
    /**
     * Listeners attached in inject stay on the views after these fields are cleared.
     */
    public static void reset(MallActivity target)
    {
        target.ivBack = null;
        target.tvTitle = null;
        target.tvDetails = null;
        target.titleBackgroundImage = null;
        target.amountText = null;
        target.xiekelingLayout = null;
        target.recordingText = null;
        target.jiluLayout = null;
        target.listItem = null;
        target.valueImage = null;
    }
}
