/*
 * Static helpers that build, configure and show dialogs in a single call: a custom progress dialog
 * that blocks normal cancelling, a bottom action sheet, and a plain progress dialog. Progress
 * dialogs are returned already showing so the caller can dismiss them once its work ends.
 */
package com.zalvilia.xiakexing.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.app.FragmentManager;
import android.widget.ListView;

import com.zalvilia.xiakexing.common.CustomProgressDialog;
import com.baoyz.actionsheet.ActionSheet;

public class DialogUtils {

    public interface OnSelectClickListener {
        void onSelectClick(int position, int status);
    }

    private static ListView listView;

    public static CustomProgressDialog showCustomProgressDialog(final Context context,
                                                                String dialogMessage, final DialogInterface.OnKeyListener mOnKeyListener) {
        // Both touch-outside and back-key cancelling are turned off, so the dialog only closes
        // when the caller dismisses the returned object or handles keys through mOnKeyListener.
        final CustomProgressDialog mCustomProgressDialog = CustomProgressDialog
                .createDialog(context, dialogMessage);

        mCustomProgressDialog.setCanceledOnTouchOutside(false);
        mCustomProgressDialog.setCancelable(false);
        mCustomProgressDialog.setOnKeyListener(mOnKeyListener);
        mCustomProgressDialog.show();
        return mCustomProgressDialog;
    }

    /**
     * 模拟拍照选择的底部弹窗
     *
     * @param context
     * @param manager
     * @param otherButtonTitles  还有的item数据
     * @param actionSheetListener
     */
    public static void showActionSheetDialog(Context context, FragmentManager manager, String[] otherButtonTitles,
                                             ActionSheet.ActionSheetListener actionSheetListener) {
        // Builds the same sheet as DialogUtiles.showActionSheetDialog: a fixed cancel title,
        // dismissal on an outside tap, and choices reported to the listener.
        ActionSheet.createBuilder(context, manager)
                .setCancelButtonTitle("取消")
                .setOtherButtonTitles(otherButtonTitles)
                .setCancelableOnTouchOutside(true)
                .setListener(actionSheetListener).show();
    }


    public static ProgressDialog showProgressDialog(final Context context,
                                                    String message) {
        // Unlike DialogUtiles.showLoadDialog, this one is shown right away. Only outside touches
        // are blocked, so the back key still cancels it.
        final ProgressDialog mProgressDialog = new ProgressDialog(context);
        mProgressDialog.setMessage(message);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.show();
        return mProgressDialog;
    }

}
