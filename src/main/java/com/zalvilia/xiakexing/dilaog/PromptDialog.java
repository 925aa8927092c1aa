/*
 * A one-button prompt built from a fixed layout, with the window sized to 220 by 160 dp. The
 * caller's click listener goes straight onto the button, and nothing here dismisses the dialog on
 * click. A touch outside the dialog closes it.
 */
package com.zalvilia.xiakexing.dilaog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.zalvilia.xiakexing.R;
import com.zalvilia.xiakexing.utils.DensityUtil;

public class PromptDialog extends Dialog {


    private Context context;
    private View view;
    private View.OnClickListener listener;



    public PromptDialog(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * clickListener is attached to the layout's button in onCreate. A null listener leaves the
     * button with no click action.
     */
    public PromptDialog(Context context, int themeResId, View.OnClickListener clickListener) {
        super(context, themeResId);
        this.context = context;
        listener=clickListener;
    }


    protected PromptDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }


    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        view = View.inflate(context, R.layout.prompt_dialog_layout, null);

        TextView ok_button=(TextView) view.findViewById(R.id.button);
        ok_button.setOnClickListener(listener);


        setContentView(view);
        setCanceledOnTouchOutside(true);

        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Width and height are set explicitly here, passed through DensityUtil.dp2px, rather than
        // taken from the theme.
        lp.height = DensityUtil.dp2px(context,160);
        lp.width = DensityUtil.dp2px(context,220);
        dialogWindow.setAttributes(lp);

    }
}
