/*
 * A small share dialog with two clickable rows, both wired to one click listener from the caller,
 * which has to tell the rows apart by view id. The layout is inflated, wired and sized in
 * onCreate, which runs when the dialog is first created or shown. Until then the rows do not
 * exist.
 */
package com.zalvilia.xiakexing.dilaog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.zalvilia.xiakexing.R;
import com.zalvilia.xiakexing.utils.DensityUtil;

public class ShareDialog extends Dialog {

    private View view;
    private Context context;
    /**
     * Only the three-argument constructor stores a listener. With the other constructors the rows
     * get a null listener, so clicks on them do nothing.
     */
    private View.OnClickListener listener;
    private LinearLayout qqLayout;
    private LinearLayout wxLayout;

    public ShareDialog(Context context) {
        super(context);
        this.context = context;
    }

    public ShareDialog(Context context, int theme, View.OnClickListener listener) {
        super(context, theme);
        this.context = context;
        this.listener = listener;
    }

    protected ShareDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener listener) {
        super(context, cancelable, listener);
    }

    /**
     * 标准初始化
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        view = View.inflate(context, R.layout.share_dialog_layout, null);
        qqLayout = (LinearLayout) view.findViewById(R.id.id_layout_share_qq);
        wxLayout = (LinearLayout) view.findViewById(R.id.id_layout_share_wx);
        // The same listener serves both rows, so its onClick has to check the clicked view's id to
        // know which share target was picked.
        qqLayout.setOnClickListener(listener);
        wxLayout.setOnClickListener(listener);

        setContentView(view);
        setCanceledOnTouchOutside(true);

        // The window size is set after setContentView, to 220 wide by 160 high passed through
        // DensityUtil.dp2px. The dialog keeps that size whatever the layout's own measurements
        // are.
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.height = DensityUtil.dp2px(context, 160);
        lp.width = DensityUtil.dp2px(context, 220);
        dialogWindow.setAttributes(lp);
    }
}
