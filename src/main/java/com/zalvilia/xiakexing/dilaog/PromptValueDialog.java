/*
 * A one-button prompt that reuses PromptDialog's layout and puts caller-supplied text into its
 * textView11. Only the window width is fixed, at 220 dp, so the height follows the text. Touching
 * outside does not close it. The caller's listener is attached to the button, and nothing here
 * dismisses the dialog on click.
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

public class PromptValueDialog extends Dialog {


    private Context context;
    private View view;
    private View.OnClickListener listener;
    private String value;



    /**
     * Leaves value and listener null, so the text view shows nothing and the button has no click
     * action.
     */
    public PromptValueDialog(Context context) {
        super(context);
        this.context = context;
    }

    public PromptValueDialog(Context context, String str, int themeResId, View.OnClickListener clickListener) {
        super(context, themeResId);
        this.context = context;
        value=str;
        listener=clickListener;
    }


    protected PromptValueDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }


    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        view = View.inflate(context, R.layout.prompt_dialog_layout, null);

        TextView ok_button=(TextView) view.findViewById(R.id.button);
        TextView textView=(TextView) view.findViewById(R.id.textView11);
        textView.setText(value);



        ok_button.setOnClickListener(listener);


        setContentView(view);
        setCanceledOnTouchOutside(false);

        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Only the width is overridden; the height stays whatever the theme and layout produce.
        lp.width = DensityUtil.dp2px(context,220);
        dialogWindow.setAttributes(lp);

    }
}
