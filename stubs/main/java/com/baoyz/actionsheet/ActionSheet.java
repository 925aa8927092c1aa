/*
 * Stand-in for com.baoyz.actionsheet.ActionSheet (ActionSheet library, not served here): a dialog
 * at the bottom of the screen listing the other buttons above the cancel button. A tap on an other
 * button reports its index, then the sheet closes and reports onDismiss(false); the cancel button,
 * back or a tap outside (when allowed) report onDismiss(true).
 */
package com.baoyz.actionsheet;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;

public class ActionSheet {

    public interface ActionSheetListener {
        void onDismiss(ActionSheet actionSheet, boolean isCancel);

        void onOtherButtonClick(ActionSheet actionSheet, int index);
    }

    private final Dialog dialog;
    private boolean isCancel = true;

    /** The fragment manager is not used: the sheet is shown as a dialog of the context. */
    public static Builder createBuilder(Context context, FragmentManager fragmentManager) {
        return new Builder(context);
    }

    private ActionSheet(Builder builder) {
        final ActionSheetListener listener = builder.listener;
        Context context = builder.context;
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(Color.parseColor("#EEEEEE"));
        String[] titles = builder.otherButtonTitles == null ? new String[0] : builder.otherButtonTitles;
        for (int i = 0; i < titles.length; i++) {
            final int index = i;
            // Buttons take the platform's default look, and the library's actionSheetStyle theme
            // attributes are not read.
            Button button = new Button(context);
            button.setText(titles[i]);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    isCancel = false;
                    if (listener != null) {
                        listener.onOtherButtonClick(ActionSheet.this, index);
                    }
                    dialog.dismiss();
                }
            });
            panel.addView(button, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        Button cancel = new Button(context);
        cancel.setText(builder.cancelButtonTitle);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.topMargin = 16;
        panel.addView(cancel, params);
        dialog.setContentView(panel);
        dialog.setCanceledOnTouchOutside(builder.cancelableOnTouchOutside);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                if (listener != null) {
                    listener.onDismiss(ActionSheet.this, isCancel);
                }
            }
        });
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public static class Builder {

        private final Context context;
        private String cancelButtonTitle = "Cancel";
        private String[] otherButtonTitles;
        private boolean cancelableOnTouchOutside;
        private ActionSheetListener listener;

        Builder(Context context) {
            this.context = context;
        }

        public Builder setCancelButtonTitle(String title) {
            cancelButtonTitle = title;
            return this;
        }

        public Builder setOtherButtonTitles(String... titles) {
            otherButtonTitles = titles;
            return this;
        }

        public Builder setCancelableOnTouchOutside(boolean cancelable) {
            cancelableOnTouchOutside = cancelable;
            return this;
        }

        public Builder setListener(ActionSheetListener listener) {
            this.listener = listener;
            return this;
        }

        public ActionSheet show() {
            ActionSheet sheet = new ActionSheet(this);
            sheet.dialog.show();
            return sheet;
        }
    }
}
