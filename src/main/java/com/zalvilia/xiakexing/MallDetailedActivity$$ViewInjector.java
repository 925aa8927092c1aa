/*
 * Binds MallDetailedActivity's nine view fields by id. The back icon and both product images get
 * listeners that call onViewClicked, not onClick, so that method name must stay as it is. reset
 * nulls all nine fields.
 */
package com.zalvilia.xiakexing;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

public class MallDetailedActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final MallDetailedActivity target, Object source) {
        View view;
        // The description names onViewClicked, so a missing iv_back is reported against both the
        // field and the handler.
        view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = (ImageView) view;
        view.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View p1)
            {
                target.onViewClicked(p1);
            }
        });
        // The text views here are display-only; init fills valueText, xiakelingText and priceText
        // from the product passed in the intent.
        target.idTvTextView = (TextView) finder.findRequiredView(source, R.id.id_tv_textView, "field 'idTvTextView'");
        target.tvTitle = (TextView) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvDetails = (TextView) finder.findRequiredView(source, R.id.tv_details, "field 'tvDetails'");
        // imageView1 and imageView2 are clickable, but onViewClicked does nothing for them; init
        // sets both to the same product drawable.
        view = finder.findRequiredView(source, R.id.imageView1, "field 'imageView1' and method 'onViewClicked'");
        target.imageView1 = (ImageView) view;
        view.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View p1)
            {
                target.onViewClicked(p1);
            }
        });
        target.valueText = (TextView) finder.findRequiredView(source, R.id.value_text, "field 'valueText'");
        target.xiakelingText = (TextView) finder.findRequiredView(source, R.id.xiakeling_text, "field 'xiakelingText'");
        target.priceText = (TextView) finder.findRequiredView(source, R.id.price_text, "field 'priceText'");
        view = finder.findRequiredView(source, R.id.imageView2, "field 'imageView2' and method 'onViewClicked'");
        target.imageView2 = (ImageView) view;
        view.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View p1)
            {
                target.onViewClicked(p1);
            }
        });
    }

    /**
     * Clears the same set of fields that inject assigns; keep the two lists matched when adding a
     * view.
     */
    public static void reset(MallDetailedActivity mallDetailedActivity) {
        mallDetailedActivity.ivBack = null;
        mallDetailedActivity.idTvTextView = null;
        mallDetailedActivity.tvTitle = null;
        mallDetailedActivity.tvDetails = null;
        mallDetailedActivity.imageView1 = null;
        mallDetailedActivity.valueText = null;
        mallDetailedActivity.xiakelingText = null;
        mallDetailedActivity.priceText = null;
        mallDetailedActivity.imageView2 = null;
    }
}
