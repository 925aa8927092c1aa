/*
 * Binds RepairActivity's view fields to its layout and sends clicks on the back, cut_out and
 * cut_again views to the activity's single onClick, which tells them apart by view id. Each
 * required view is found by id in source and cast to its field type. reset sets every field that
 * inject assigned back to null.
 */
package com.zalvilia.xiakexing.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.amap.api.maps2d.MapView;
import com.zalvilia.xiakexing.R;

public class RepairActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final RepairActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
        target.ivBack = (ImageView) view;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(
                    android.view.View p0
            ) {
                target.onClick(p0);
            }
        });
        target.tvTitle = (TextView) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        // Follows the same pattern as iv_back: the view is kept in a local so it can be cast into
        // cutOut and given a listener that passes the tapped view on.
        view = finder.findRequiredView(source, R.id.cut_out, "field 'cutOut' and method 'onClick'");
        target.cutOut = (TextView) view;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(
                    android.view.View p0
            ) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.cut_again, "field 'cutAgain' and method 'onClick'");
        target.cutAgain = (TextView) view;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(
                    android.view.View p0
            ) {
                target.onClick(p0);
            }
        });
        // The map view needs no listener here; the activity forwards lifecycle calls to it.
        target.mapView = (MapView) finder.findRequiredView(source, R.id.map, "field 'mapView'");
    }

    public static void reset(RepairActivity target) {
        target.ivBack = null;
        target.tvTitle = null;
        target.cutOut = null;
        target.cutAgain = null;
        target.mapView = null;
    }
}
