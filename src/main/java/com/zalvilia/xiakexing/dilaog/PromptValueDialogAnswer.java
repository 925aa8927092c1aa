/*
 * A two-choice quiz dialog that shows a title and two options. Tapping an option sets selectIndex
 * and highlights that option in blue, while the other returns to white with black text. Commit
 * reports through onClickListener.isTrue whether selectIndex equals trueIndex. Texts must come
 * from setValue before show so onCreate can bind them, or from setValueWithCreated once onCreate
 * has inflated the view. Neither outside touches nor the back key close it.
 */
package com.zalvilia.xiakexing.dilaog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.zalvilia.xiakexing.R;
import com.zalvilia.xiakexing.utils.DensityUtil;

public class PromptValueDialogAnswer extends Dialog {


    private Context context;
    private View view;
    private onClickListener listener;
    private String title,value1,value2;
    /**
     * Options are numbered 1 and 2. selectIndex starts at 1, so committing without tapping counts
     * as choosing the first option, and trueIndex is 1 until a value is set. A trueIndex outside 1
     * and 2 can never match, so isTrue then always gets false.
     */
    private int selectIndex = 1,trueIndex = 1;



    public PromptValueDialogAnswer(Context context) {

        super(context);
        this.context = context;
    }

    public PromptValueDialogAnswer(Context context, int themeResId, onClickListener clickListener) {
        super(context, themeResId);
        this.context = context;
        listener=clickListener;
    }
    protected PromptValueDialogAnswer(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }


    /**
     * Only stores the values; onCreate binds them, so call this before the dialog is shown. For
     * example, setValue(q, "A", "B", 2), then tapping "B" and committing, reports isTrue(true).
     */
    public void setValue(String str,String str1,String str2,int iid){
        title=str;
        value1=str1;
        value2=str2;
        trueIndex=iid;
    }
    /**
     * For a dialog that is already created: stores the values and rewrites the three text views
     * directly. It reads the view field set in onCreate, so it must come after onCreate. Neither
     * the highlight nor selectIndex is reset.
     */
    public void setValueWithCreated(String str,String str1,String str2,int iid){
        title=str;
        value1=str1;
        value2=str2;
        trueIndex=iid;
        TextView title_tv=(TextView)view.findViewById(R.id.title_tv);
        if(title_tv!=null){
            TextView valueText1=(TextView)view.findViewById(R.id.textView11);
            TextView valueText2=(TextView)view.findViewById(R.id.textView12);
            title_tv.setText(str);
            valueText1.setText(str1);
            valueText2.setText(str2);
        }
    }
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        view = View.inflate(context, R.layout.prompt_dialog_answer_layout, null);
        TextView title_tv=(TextView)view.findViewById(R.id.title_tv);
        final TextView valueText1=(TextView)view.findViewById(R.id.textView11);
        final TextView valueText2=(TextView)view.findViewById(R.id.textView12);
        Button commit_bn=(Button)view.findViewById(R.id.commit_bn);
        Button cancel_bn=(Button)view.findViewById(R.id.cancel_bn);

        title_tv.setText(title);
        valueText1.setText(value1);
        valueText2.setText(value2);
        // The two handlers mirror each other. Each sets selectIndex and swaps both options'
        // colours, so the most recent tap is the one shown as chosen.
        valueText1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectIndex = 1;
                valueText1.setBackgroundColor(context.getResources().getColor(R.color.liji_material_blue_700));
                valueText1.setTextColor(context.getResources().getColor(R.color.white));
                valueText2.setBackgroundColor(context.getResources().getColor(R.color.white));
                valueText2.setTextColor(context.getResources().getColor(R.color.black));
            }
        });
        valueText2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectIndex = 2;
                valueText1.setBackgroundColor(context.getResources().getColor(R.color.white));
                valueText1.setTextColor(context.getResources().getColor(R.color.black));
                valueText2.setBackgroundColor(context.getResources().getColor(R.color.liji_material_blue_700));
                valueText2.setTextColor(context.getResources().getColor(R.color.white));
            }
        });


        commit_bn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Example with trueIndex 2: tapping the second option and committing gives
                // isTrue(true), while committing untouched leaves selectIndex at 1 and gives
                // isTrue(false). Unlike the cancel handler, this calls the listener without a null
                // check, so it needs one from the constructor.
                if (selectIndex==trueIndex){
                    listener.isTrue(true);
                }else{
                    listener.isTrue(false);
                }
            }
        });
        cancel_bn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null!=listener){
                    listener.onCancel();
                }
            }
        });


        setContentView(view);
        setCanceledOnTouchOutside(false);
        // With both disabled, the dialog closes only through an explicit dismiss call.
        setCancelable(false);

        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = DensityUtil.dp2px(context,250);
        dialogWindow.setAttributes(lp);

    }
    public interface onClickListener {
        void isTrue(boolean bl);
        void onCancel();
    }
}
