/*
 * Stand-in for info.hoang8f.android.segmented.SegmentedGroup (android-segmented, not served
 * here): a RadioGroup; its radio buttons look as the layout styles them.
 */
package info.hoang8f.android.segmented;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioGroup;

public class SegmentedGroup extends RadioGroup {

    public SegmentedGroup(Context context) {
        super(context);
    }

    public SegmentedGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
