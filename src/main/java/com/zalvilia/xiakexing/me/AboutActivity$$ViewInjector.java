/*
 * Binds the views of an AboutActivity to its fields and wires the back arrow's click to the
 * activity's onClick(). ButterKnife.inject in AboutActivity drives it, and reset clears the same
 * five fields.
 */
package com.zalvilia.xiakexing.me;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalvilia.xiakexing.R;

public class AboutActivity$$ViewInjector {
    /**
     * Each id is looked up as a required view, so a layout lacking any of these five ids makes
     * injection fail rather than leave a field null. The view is cast to the field's type, and
     * only iv_back also gets a listener, which calls the no-argument onClick().
     */
    public static void inject(ButterKnife.Finder finder, final AboutActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
        target.ivBack = (ImageView) view;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View p0) {
                target.onClick();
            }
        });
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = (TextView) view;
        view = finder.findRequiredView(source, R.id.title_root, "field 'titleRoot'");
        target.titleRoot = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.version, "field 'version'");
        target.version = (TextView) view;
        view = finder.findRequiredView(source, R.id.Text_About, "field 'Text_About'");
        target.Text_About = (TextView) view;
    }

    /**
     * Drops exactly the five references that inject set, so the activity no longer holds its
     * views.
     */
    public static void reset(AboutActivity target) {
        target.ivBack = null;
        target.tvTitle = null;
        target.titleRoot = null;
        target.version = null;
        target.Text_About = null;
    }
}
