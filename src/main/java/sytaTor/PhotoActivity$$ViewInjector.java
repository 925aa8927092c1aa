/*
 * Binds the photo viewer's pager, page indicator and finish button from a view source onto a
 * PhotoActivity, and routes the button's clicks to target.onViewClicked. reset clears the same
 * three fields so the activity holds no view references.
 */
package sytaTor;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.huanling.xiakexin.R;

import sytaTor.PhotoImage.HackyViewPager;

public class PhotoActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final PhotoActivity target, Object source) {
        target.mPager = (HackyViewPager) finder.findRequiredView(source, R.id.viewPager, "field 'mPager'");
        target.indicator = (TextView) finder.findRequiredView(source, R.id.indicator, "field 'indicator'");
        View view;
        // One lookup serves both the field and the click listener, so the description names both
        // for the error ButterKnife raises when the view is missing.
        view = finder.findRequiredView(source, R.id.finish_button, "field 'finishButton' and method 'onViewClicked'");
        target.finishButton = (Button) view;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(
                    View clicked
            ) {
                target.onViewClicked();
            }
        });
    }

    public static void reset(PhotoActivity target) {
        target.mPager = null;
        target.indicator = null;
        target.finishButton = null;
    }
}
