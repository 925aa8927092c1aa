/*
 * Shows a modal message whose body is rendered from HTML, with an optional image loaded from a URL
 * into a GIF-capable view and two buttons wired to an onClickListener. All views are set up in
 * onCreate from fields the constructor filled. The image view appears only when the image URL is
 * non-null and non-empty. The yes button appears only when the jump URL meets the same test, and
 * that visibility check is the only use of the jump URL. Touches outside the dialog do not close
 * it.
 */
package com.zalvilia.xiakexing.dilaog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.zalvilia.xiakexing.R;
import com.zalvilia.xiakexing.utils.ImageLoaderUtils;

import pl.droidsonroids.gif.GifImageView;

public class MessageDialog extends Dialog {


    private Context context;
    private View view;
    /**
     * Defaults for the title and button labels. The full constructor replaces only the title, so
     * the two button labels keep these values.
     */
    private String titleValue="提示";
    private String yesValue="跳转";
    private String noValue="取消";
    private String m_ImageURL;
    private String m_JumpURL;
    private String value;
    private onClickListener listener;



    /**
     * Leaves value, both URLs and listener null. As a result onCreate shows empty body text, hides
     * the image and the yes button, and the no button does nothing.
     */
    public MessageDialog(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * The listener is called from both buttons when it is set; a null listener leaves the taps
     * without effect.
     */
    public MessageDialog(Context context, String titleValue, String value, int themeResId,String m_ImageURL,String m_JumpURL, onClickListener listener) {
        super(context, themeResId);
        this.context = context;
        this.titleValue=titleValue;
        this.value=value;
        this.listener = listener;
        this.m_JumpURL=m_JumpURL;
        this.m_ImageURL=m_ImageURL;
    }


    protected MessageDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }


    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        view = View.inflate(context, R.layout.message_dialog_layout, null);
        TextView textView=(TextView) view.findViewById(R.id.textView11);
        // Html.fromHtml fails on a null value, so a null value (left by the one-argument
        // constructor) is shown as empty text.
        textView.setText(Html.fromHtml(value == null ? "" : value));
        TextView title_tv=(TextView)view.findViewById(R.id.title_tv);
        TextView no_button=(TextView)view.findViewById(R.id.no_button);
        TextView yes_button=(TextView)view.findViewById(R.id.yes_button);
        GifImageView MessageImageView=(GifImageView)view.findViewById(R.id.MessageImageView);
        // Same non-null, non-empty test as the load below. For example, "" hides the view and
        // skips loading, while any non-empty URL shows the view and passes the URL to
        // ImageLoaderUtils.
        MessageImageView.setVisibility((null!=m_ImageURL&&0!=m_ImageURL.length())?View.VISIBLE:View.GONE);
        if (null!=m_ImageURL&&0!=m_ImageURL.length())
        {
            ImageLoaderUtils.display(context, MessageImageView, m_ImageURL);
        }

        title_tv.setText(titleValue);
        no_button.setText(noValue);
        yes_button.setText(yesValue);

        no_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onNo();
            }
        });
        // Hidden unless a jump URL is given. Its click handler is attached regardless, so it
        // responds whenever it is visible.
        yes_button.setVisibility((null!=m_JumpURL&&0!=m_JumpURL.length())?View.VISIBLE:View.GONE);
            yes_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) listener.onYes();
                }
            });


        setContentView(view);
        // Only outside touches are blocked; cancelable keeps the Dialog default.
        setCanceledOnTouchOutside(false);

        // The attributes are read and written back unchanged, so the window size comes from the
        // theme and layout.
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setAttributes(lp);

    }

    /**
     * Neither button dismisses the dialog by itself, so an implementation must call dismiss if the
     * dialog should close.
     */
    public interface onClickListener {
        void onYes();
        void onNo();
    }
}
