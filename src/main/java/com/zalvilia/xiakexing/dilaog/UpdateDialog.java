/*
 * A progress dialog for an update. onCreate inflates the layout and looks up the bar and its
 * percentage label, and setProgressBar then writes into both. setProgressBar uses views that are
 * assigned only in onCreate, so calling it before the dialog has been created hits null fields.
 * The user cannot dismiss the dialog, so the calling code has to close it.
 */
package com.zalvilia.xiakexing.dilaog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalvilia.xiakexing.R;
import com.zalvilia.xiakexing.utils.DensityUtil;

public class UpdateDialog extends Dialog {

    private View view;
    private Context context;
    private String value;
    private View.OnClickListener listener;
    private ProgressBar progressBar;
    private TextView progressText;

    public UpdateDialog(Context context) {
        super(context);
        this.context = context;
    }

    public UpdateDialog(Context context, String title, int theme) {
        super(context, theme);
        this.context = context;
    }

    /**
     * Clamps the value before showing it. Anything at or below 0 shows as 1, and exactly 100 shows
     * as 99, so 0 gives "1%", 100 gives "99%" and 57 gives "57%". Values above 100 pass through
     * unchanged.
     */
    public void setProgressBar(int progress) {
        if (progress <= 0) {
            progress = 1;
        }
        if (progress == 100) {
            progress = 99;
        }
        progressBar.setProgress(progress);
        progressText.setText(progress+"%");
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        view = View.inflate(context, R.layout.dialog_update_layout, null);
        progressText = (TextView) view.findViewById(R.id.progress_text);
        progressBar = (ProgressBar) view.findViewById(R.id.step_progress_bar_2);

        setContentView(view);
        setCanceledOnTouchOutside(true);
        // This call must come after setCanceledOnTouchOutside(true), which turns cancelable back
        // on. In this order the final state is not cancelable, so neither back nor an outside tap
        // dismisses the dialog. Swapping the two calls would make it dismissable.
        setCancelable(false);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.height = DensityUtil.dp2px(context, 160);
        lp.width = DensityUtil.dp2px(context, 220);
        dialogWindow.setAttributes(lp);
    }

}
