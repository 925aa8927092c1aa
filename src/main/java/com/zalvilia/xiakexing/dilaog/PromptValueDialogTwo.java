/*
 * A two-button confirm dialog with caller text, a title and button labels that default to fixed
 * strings, and an onClickListener for both buttons. With isStart true it inflates a different
 * layout. That layout's Drop_button1 opens the main banner activity on the liability page URL,
 * casting the context to Activity. The setters take effect only if called before show, because
 * onCreate reads the fields once. The back key is swallowed and outside touches do nothing, so the
 * dialog stays up until something dismisses it.
 */
package com.zalvilia.xiakexing.dilaog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.zalvilia.xiakexing.R;
import com.zalvilia.xiakexing.common.IURL;
import com.zalvilia.xiakexing.utils.ActivityUtils;

public class PromptValueDialogTwo extends Dialog {


    private Context context;
    private View view;
    /**
     * These defaults are read in onCreate. setTitleValue, setYesValue and setNoValue change what
     * is shown only before the dialog is first created.
     */
    private String titleValue="提示";
    private String yesValue="设置";
    private String noValue="取消";
    private String value;
    private onClickListener listener;
    private boolean isStart = false;



    /**
     * Leaves value and listener null and isStart false.
     */
    public PromptValueDialogTwo(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Same as the five-argument constructor with isStart false, so the plain layout is used.
     */
    public PromptValueDialogTwo(Context context, String str, int themeResId, onClickListener listener) {
        super(context, themeResId);
        this.context = context;
        this.value=str;
        this.listener=listener;
    }

    public PromptValueDialogTwo(Context context, String str, int themeResId, boolean isStart, onClickListener listener) {
        super(context, themeResId);
        this.context = context;
        this.value=str;
        this.listener=listener;
        this.isStart = isStart;
    }


    protected PromptValueDialogTwo(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public void setTitleValue(String titleValue) {
        this.titleValue = titleValue;
    }

    public void setYesValue(String yesValue) {
        this.yesValue = yesValue;
    }

    public void setNoValue(String noValue) {
        this.noValue = noValue;
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both layouts must contain textView11, title_tv, no_button and yes_button, because the
        // code after this branch looks them up in whichever view was inflated.
        if (isStart){
            view = View.inflate(context, R.layout.prompt_dialog_two_start_layout, null);
            TextView tv = (TextView)view.findViewById(R.id.Drop_button1);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The cast holds only when the dialog was built with an Activity context. The
                    // type "213" is passed as is to liabilityurlWithType.
                    ActivityUtils.startMainBannerActivity((Activity) context, IURL.getInstance().liabilityurlWithType("213"),"免责条款");
                }
            });
        }else{
            view = View.inflate(context, R.layout.prompt_dialog_two_layout, null);
        }

        TextView textView=(TextView) view.findViewById(R.id.textView11);
        textView.setText(value);
        TextView title_tv=(TextView)view.findViewById(R.id.title_tv);
        TextView no_button=(TextView)view.findViewById(R.id.no_button);
        TextView yes_button=(TextView)view.findViewById(R.id.yes_button);

        title_tv.setText(titleValue);
        no_button.setText(noValue);
        yes_button.setText(yesValue);

        // Both buttons call the listener without a null check, so a shown dialog needs one from
        // the constructor. Neither click dismisses the dialog by itself.
        no_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onNo();
            }
        });
        yes_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onYes();
            }
        });


        setContentView(view);
        setCanceledOnTouchOutside(false);

        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setAttributes(lp);

    }

    public interface onClickListener {
        void onYes();
        void onNo();
    }

    /**
     * Left empty so the back key cannot close the dialog; closing must come from dismiss.
     */
    @Override
    public void onBackPressed() {
        //屏蔽后退事件
    }

}
