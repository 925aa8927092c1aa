/*
 * Binds each view in HighwayUploadActivity's layout to its field through ButterKnife's Finder, and
 * sends clicks on six of those views to the activity's single onViewClicked handler, which tells
 * them apart by view id. inject has to run after the activity's layout is set, because
 * findRequiredView looks up the ids inside source. reset clears the same fields so the activity
 * stops holding the views.
 */
package com.zalvilia.xiakexing.android;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalvilia.xiakexing.R;
import com.zalvilia.xiakexing.view.MyGridView;

public class HighwayUploadActivity$$ViewInjector {
    /**
     * findRequiredView throws with the quoted field description if an id is missing, so a layout
     * without any one of these views stops injection at that id.
     */
    public static void inject(final ButterKnife.Finder finder, final com.zalvilia.xiakexing.android.HighwayUploadActivity target, Object source) {
        View view;
        // The found view goes into the shared local so one reference gets both the field cast and
        // the click listener; the cast fails if the layout puts a different widget class under
        // this id.
        view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = (ImageView)view;
        // Each listener passes the clicked view itself, so onViewClicked can switch on getId to
        // tell the six clickable views apart.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                target.onViewClicked(view);
            }
        });
        view = finder.findRequiredView(source, R.id.finish_text, "field 'finishText' and method 'onViewClicked'");
        target.finishText = (TextView)view;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                target.onViewClicked(view);
            }
        });
        // Views with no click binding are found and cast in one step; only the field is set, with
        // no listener.
        target.tvTitle = (TextView)finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.textView = (TextView)finder.findRequiredView(source, R.id.textView, "field 'textView'");
        target.gridview = (MyGridView)finder.findRequiredView(source, R.id.gridview, "field 'gridview'");
        target.playout1 = (CardView)finder.findRequiredView(source, R.id.playout1, "field 'playout1'");
        target.textView2 = (TextView)finder.findRequiredView(source, R.id.textView2, "field 'textView2'");
        view = finder.findRequiredView(source, R.id.map_shot, "field 'mapShot' and method 'onViewClicked'");
        target.mapShot = (ImageView)view;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                target.onViewClicked(view);
            }
        });
        view = finder.findRequiredView(source, R.id.again_get, "field 'againGet' and method 'onViewClicked'");
        target.againGet = (TextView)view;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                target.onViewClicked(view);
            }
        });
        target.road = (EditText)finder.findRequiredView(source, R.id.road, "field 'road'");
        view = finder.findRequiredView(source, R.id.error_type, "field 'errorType' and method 'onViewClicked'");
        target.errorType = (TextView)view;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                target.onViewClicked(view);
            }
        });
        target.playout4 = (CardView)finder.findRequiredView(source, R.id.playout4, "field 'playout4'");
        target.errorTypeTitleText = (TextView)finder.findRequiredView(source, R.id.error_type_title_text, "field 'errorTypeTitleText'");
        // Clicking submit reaches onViewClicked, which starts the activity's check-and-upload
        // chain.
        view = finder.findRequiredView(source, R.id.submit, "field 'submit' and method 'onViewClicked'");
        target.submit = (TextView)view;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                target.onViewClicked(view);
            }
        });
        target.describe = (TextView)finder.findRequiredView(source, R.id.describe, "field 'describe'");
    }

    /**
     * Nulls all fifteen fields that inject sets, the same set in the same order. The click
     * listeners stay attached to the views and are not removed here.
     */
    public static void reset(com.zalvilia.xiakexing.android.HighwayUploadActivity target) {
        target.ivBack = null;
        target.finishText = null;
        target.tvTitle = null;
        target.textView = null;
        target.gridview = null;
        target.playout1 = null;
        target.textView2 = null;
        target.mapShot = null;
        target.againGet = null;
        target.road = null;
        target.errorType = null;
        target.playout4 = null;
        target.errorTypeTitleText = null;
        target.submit = null;
        target.describe = null;
    }
}
