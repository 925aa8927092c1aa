/*
 * Loading dialog that shows a spinner and one line of text. createDialog applies the custom style,
 * sets the layout, centers the window and fills in the message.
 */
package com.zalvilia.xiakexing.common;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.zalvilia.xiakexing.R;

/**
 * 加载中对话框：转圈和一行提示文字
 */
public class CustomProgressDialog extends Dialog {

    public CustomProgressDialog(Context context, int theme) {
        super(context, theme);
    }

    public static CustomProgressDialog createDialog(Context context, String msg) {
        CustomProgressDialog dialog = new CustomProgressDialog(context, R.style.CustomProgressDialog);
        // The content view must be set before setMessage, because the message view is looked up
        // inside it.
        dialog.setContentView(R.layout.customprogressdialog);
        dialog.getWindow().getAttributes().gravity = Gravity.CENTER;
        dialog.setMessage(msg);
        return dialog;
    }

    public void setMessage(String msg) {
        TextView tvMsg = (TextView) findViewById(R.id.id_tv_loadingmsg);
        // If the dialog was built with the constructor alone, no layout is set and the lookup
        // finds nothing, so this line fails. Use createDialog, or set the content view first.
        tvMsg.setText(msg);
    }
}
