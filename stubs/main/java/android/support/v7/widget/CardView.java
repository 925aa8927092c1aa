/*
 * Stand-in for android.support.v7.widget.CardView (support library, not served):
 * a FrameLayout drawn as a raised white card with rounded corners.
 */
package android.support.v7.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class CardView extends FrameLayout {

    public CardView(Context context) {
        this(context, null);
    }

    public CardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        if (getBackground() == null) {
            GradientDrawable card = new GradientDrawable();
            card.setColor(Color.WHITE);
            card.setCornerRadius(2 * density);
            setBackground(card);
        }
        setElevation(2 * density);
    }
}
