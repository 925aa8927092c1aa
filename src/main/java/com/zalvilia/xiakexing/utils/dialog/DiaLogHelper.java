/*
 * Shows a two-button confirmation overlay with a caller-supplied title and reports the user's
 * choice through IDiaLog. One shared instance from getInit holds both the latest callback and the
 * latest popup. Each showDialog call replaces both, so onClick always reports to, and dismisses,
 * the most recently shown dialog. The popup itself is built by
 * ShowPopupWindowHelp.initPopupWindowNotHide.
 */
package com.zalvilia.xiakexing.utils.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalvilia.xiakexing.R;

public class DiaLogHelper implements View.OnClickListener{

    private static DiaLogHelper diaLogHelper;

    /**
     * Lazily creates the shared instance on first call, without synchronization.
     */
    public static DiaLogHelper getInit() {

        if (diaLogHelper == null) {
            diaLogHelper = new DiaLogHelper();
        }

        return diaLogHelper;
    }

    private IDiaLog iDiaLog;

    public void showDialog(Context context, String title, IDiaLog iDiaLog) {

        this.iDiaLog = iDiaLog;

        View actionSheetView = LayoutInflater.from(context).inflate(R.layout.dia_log_layout, null);
        RelativeLayout layout = (RelativeLayout) actionSheetView.findViewById(R.id.dia_log_layout);
        // Drawable alpha runs from 0 to 255, so 100 leaves the background partly see-through.
        layout.getBackground().setAlpha(100);
        TextView titleText = (TextView) actionSheetView.findViewById(R.id.title_text);
        titleText.setText(title);

        Button yesButton = (Button) actionSheetView.findViewById(R.id.yes_button);
        Button noButton = (Button) actionSheetView.findViewById(R.id.no_button);
        yesButton.setOnClickListener(this);
        noButton.setOnClickListener(this);

        // The cast requires context to be an Activity; any other Context throws ClassCastException
        // here. Style 0 is passed, so the window keeps its default animation.
        actionSheet = new ShowPopupWindowHelp().initPopupWindowNotHide((Activity) context, actionSheetView, 0);

    }

    public interface IDiaLog {
        void onSuccess();

        void onFailure();
    }

    private PopupWindow actionSheet;

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.yes_button:
                iDiaLog.onSuccess();
                dismiss();
                break;
            case R.id.no_button:
                iDiaLog.onFailure();
                dismiss();
                break;
        }
    }


    /**
     * Safe to call before any dialog was shown, because the null check skips the dismiss.
     */
    public void dismiss() {
        if (actionSheet != null) {
            actionSheet.dismiss();

        }
    }
}
