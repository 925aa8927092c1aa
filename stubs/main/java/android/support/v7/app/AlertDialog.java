/*
 * Stand-in for android.support.v7.app.AlertDialog (support library, not served):
 * a platform AlertDialog, and a Builder that sets it up (title, icon, message, buttons,
 * a list of items or single-choice items, a dismiss listener).
 */
package android.support.v7.app;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

public class AlertDialog extends android.app.AlertDialog {

    protected AlertDialog(Context context) {
        super(context);
    }

    public static class Builder {

        private final Context mContext;
        private CharSequence mTitle;
        private int mIconId;
        private CharSequence mMessage;
        private CharSequence mPositiveText;
        private DialogInterface.OnClickListener mPositiveListener;
        private CharSequence mNegativeText;
        private DialogInterface.OnClickListener mNegativeListener;
        private CharSequence[] mItems;
        private DialogInterface.OnClickListener mItemsListener;
        private boolean mSingleChoice;
        private int mCheckedItem = -1;
        private boolean mCancelable = true;
        private DialogInterface.OnDismissListener mDismissListener;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder setTitle(CharSequence title) {
            mTitle = title;
            return this;
        }

        public Builder setIcon(int iconId) {
            mIconId = iconId;
            return this;
        }

        public Builder setMessage(CharSequence message) {
            mMessage = message;
            return this;
        }

        public Builder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
            mPositiveText = text;
            mPositiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
            mNegativeText = text;
            mNegativeListener = listener;
            return this;
        }

        /** The dialog is dismissed after an item is clicked. */
        public Builder setItems(CharSequence[] items, DialogInterface.OnClickListener listener) {
            mItems = items;
            mItemsListener = listener;
            mSingleChoice = false;
            return this;
        }

        /** Clicking an item checks it; the dialog stays open. */
        public Builder setSingleChoiceItems(CharSequence[] items, int checkedItem,
                                            DialogInterface.OnClickListener listener) {
            mItems = items;
            mItemsListener = listener;
            mSingleChoice = true;
            mCheckedItem = checkedItem;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            mCancelable = cancelable;
            return this;
        }

        public Builder setOnDismissListener(DialogInterface.OnDismissListener listener) {
            mDismissListener = listener;
            return this;
        }

        public AlertDialog create() {
            final AlertDialog dialog = new AlertDialog(mContext);
            if (mTitle != null) {
                dialog.setTitle(mTitle);
            }
            if (mIconId != 0) {
                dialog.setIcon(mIconId);
            }
            if (mMessage != null) {
                dialog.setMessage(mMessage);
            }
            if (mPositiveText != null) {
                dialog.setButton(BUTTON_POSITIVE, mPositiveText, mPositiveListener);
            }
            if (mNegativeText != null) {
                dialog.setButton(BUTTON_NEGATIVE, mNegativeText, mNegativeListener);
            }
            if (mItems != null) {
                ListView list = new ListView(mContext);
                list.setAdapter(new ArrayAdapter<CharSequence>(mContext, mSingleChoice
                        ? android.R.layout.simple_list_item_single_choice
                        : android.R.layout.simple_list_item_1, mItems));
                if (mSingleChoice) {
                    list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
                    if (mCheckedItem >= 0) {
                        list.setItemChecked(mCheckedItem, true);
                    }
                }
                final DialogInterface.OnClickListener listener = mItemsListener;
                final boolean singleChoice = mSingleChoice;
                list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        if (listener != null) {
                            listener.onClick(dialog, position);
                        }
                        if (!singleChoice) {
                            dialog.dismiss();
                        }
                    }
                });
                dialog.setView(list);
            }
            dialog.setCancelable(mCancelable);
            dialog.setOnDismissListener(mDismissListener);
            return dialog;
        }

        public AlertDialog show() {
            AlertDialog dialog = create();
            dialog.show();
            return dialog;
        }
    }
}
