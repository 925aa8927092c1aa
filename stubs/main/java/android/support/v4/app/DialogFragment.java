/*
 * Stand-in for android.support.v4.app.DialogFragment (support library, not served):
 * a support Fragment whose platform host shows it in a dialog.
 */
package android.support.v4.app;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

public class DialogFragment extends Fragment implements DialogInterface.OnCancelListener,
        DialogInterface.OnDismissListener {

    public static final int STYLE_NORMAL = android.app.DialogFragment.STYLE_NORMAL;
    public static final int STYLE_NO_TITLE = android.app.DialogFragment.STYLE_NO_TITLE;
    public static final int STYLE_NO_FRAME = android.app.DialogFragment.STYLE_NO_FRAME;
    public static final int STYLE_NO_INPUT = android.app.DialogFragment.STYLE_NO_INPUT;

    public void setStyle(int style, int theme) {
        mHost.setStyle(style, theme);
    }

    public void show(FragmentManager manager, String tag) {
        mHost.show(manager.mManager, tag);
    }

    public void dismiss() {
        mHost.dismiss();
    }

    public Dialog getDialog() {
        return mHost.getDialog();
    }

    public void setCancelable(boolean cancelable) {
        mHost.setCancelable(cancelable);
    }

    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return mHost.superCreateDialog(savedInstanceState);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        mHost.superCancel(dialog);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        mHost.superDismiss(dialog);
    }
}
