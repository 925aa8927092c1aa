/*
 * Static helpers that build and show the app's dialogs: list dialogs, action sheets, a date
 * picker, confirm and login prompts, a version-update dialog that drives an APK download, and
 * centered popup windows. The update flow relies on shared static state. showVersionDialog stores
 * the context and a fresh UpdateDialog in static fields, and the single IFileHttp callback reads
 * them later, so showVersionDialog must run before any download callback fires. A download starts
 * only from that dialog's confirm button, which gives the callback to a new
 * OkHttpDownloadFileHelp. The callback shows the progress dialog, updates it, and on completion
 * dismisses it and installs the downloaded file.
 */
package com.zalvilia.xiakexing.utils;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Environment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalvilia.xiakexing.App;
import com.zalvilia.xiakexing.R;
import com.zalvilia.xiakexing.bean.FileDownloadBean;
import com.zalvilia.xiakexing.bean.RedpacketBean;
import com.zalvilia.xiakexing.dilaog.UpdateDialog;
import com.zalvilia.xiakexing.entity.Version;
import com.zalvilia.xiakexing.me.LoginActivity;
import com.zalvilia.xiakexing.net.IFileHttp;
import com.zalvilia.xiakexing.net.OkHttpDownloadFileHelp;
import com.zalvilia.xiakexing.widget.CustomPopWindow;
import com.baoyz.actionsheet.ActionSheet;

import java.io.File;
import java.util.Calendar;

public class DialogUtiles {


    /**
     * 弹出虚拟店铺
     */
    public static Dialog showVirtualSpaceDialog(final Activity context, ListAdapter adapter,
                                                AdapterView.OnItemClickListener itemClickListener) {

        // show() runs before setContentView so the window is already set up; the custom layout set
        // afterwards then replaces the alert's default content. The same order appears in
        // showVersionDialog.
        final Dialog vDialog = new AlertDialog.Builder(context).create();
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_virtual_space, null);
        vDialog.show();
        vDialog.getWindow().setContentView(dialogView);

        /** 获取window的宽高 */
        Window dialogWindow = vDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics metrics = new DisplayMetrics(); // 获取屏幕宽、高用
        ((WindowManager) context.getSystemService(Activity.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(metrics);

        // Dialog width is 89% of the screen width, e.g. 1080 px gives (int) 961.2 = 961.
        lp.width = (int) (metrics.widthPixels * 0.89);
        dialogWindow.setAttributes(lp);

        // List clicks go only to the caller's listener; nothing here dismisses the dialog, so the
        // caller uses the returned Dialog for that.
        ListView listItem = (ListView) dialogView.findViewById(R.id.list_item);
        listItem.setAdapter(adapter);
        listItem.setOnItemClickListener(itemClickListener);

        return vDialog;
    }

    /**
     * 用actionsheet模拟拍照选择的底部弹窗
     *
     * @param context
     * @param manager
     * @param otherButtonTitles  还有的item数据
     * @param actionSheetListener
     */
    public static void showPhotographDialog(Context context, FragmentManager manager, String[] otherButtonTitles,
                                            ActionSheet.ActionSheetListener actionSheetListener) {
        // The cancel title is fixed, tapping outside dismisses the sheet, and the choice is
        // reported to actionSheetListener.
        ActionSheet.createBuilder(context, manager)
                .setCancelButtonTitle("取消")
                .setOtherButtonTitles(otherButtonTitles)
                .setCancelableOnTouchOutside(true)
                .setListener(actionSheetListener).show();
    }

    /**
     * 弹出Alert选择列表
     *
     * @param context
     */
    public static void showAlertDialog(final Context context, String[] contents,
                                       DialogInterface.OnClickListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("请选择");
        // Tapping an item reports its index to the listener and closes the dialog.
        builder.setItems(contents, listener);
        builder.show();
    }

    public interface OnSureClickListener {
        void OnSureClick();
    }

    /**
     * 仿ios的actionsheet图的弹窗
     *
     * @param context
     * @param manager
     * @param otherButtonTitles
     * @param actionSheetListener
     */
    public static void showActionSheetDialog(Context context, FragmentManager manager, String[] otherButtonTitles,
                                             ActionSheet.ActionSheetListener actionSheetListener) {
        // Builds the same sheet as showPhotographDialog.
        ActionSheet.createBuilder(context, manager)
                .setCancelButtonTitle("取消")
                .setOtherButtonTitles(otherButtonTitles)
                .setCancelableOnTouchOutside(true)
                .setListener(actionSheetListener).show();
    }


    /**
     * 弹出DatePickerDialog 选择年月日
     *
     * @param activity
     * @param listener
     */
    public static void showdataTimeDialog(Activity activity, DatePickerDialog.OnDateSetListener listener) {
        // Calendar months are zero-based, which DatePickerDialog also expects, so the listener
        // receives a zero-based month as well.
        long date = System.currentTimeMillis(); //获取当前日期的long形式
        Calendar calendar = Calendar.getInstance();//创建一个Calendar实例
        calendar.setTimeInMillis(date);//设置当前时间
        new DatePickerDialog(
                activity,
                listener,
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH)).show();
    }


    /**
     * 未登录情况下的提示框
     * 将传值
     */
    public static void showLoginDialog(final Context contxt, DialogInterface.OnClickListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(contxt);
        builder.setMessage("未登录请先登录");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Only the confirm button acts: it opens LoginActivity through ActivityUtils with
                // the "isback" value. The cancel button just closes the dialog.
                ActivityUtils.startActivityForData(contxt, LoginActivity.class,"isback");
            }
        });

        builder.setNegativeButton("取消", null);
        builder.show();
    }


    /**
     * 普通确认提示框
     *
     * @param context
     * @param content
     * @param listener
     */
    public static void ShowNormalDialog(Context context, String content, DialogInterface.OnClickListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(content);
        // Only the confirm button reports to the caller; cancel has no listener and only
        // dismisses.
        builder.setPositiveButton("确定", listener);
        builder.setNegativeButton("取消", null);
        builder.show();
    }

    /**
     * 提示性持续样式的请求对话框
     *
     * @param context
     * @param content
     * @return
     */
    public static ProgressDialog showLoadDialog(Context context, CharSequence content) {
        // Returned without being shown, so the caller must call show(). Only touches outside are
        // blocked from cancelling; the back key can still cancel.
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setMessage(content);
        return dialog;
    }



    /**
     * Replaced on every showVersionDialog call, and read by iFileHttp when the download starts,
     * progresses and finishes.
     */
    private static UpdateDialog updateDialog ;
    private static OkHttpDownloadFileHelp downloadHelp;
    /**
     * Kept so the failure callback has a context for its toast; it holds the context from the
     * latest showVersionDialog call.
     */
    private static Context mContext;
    //整个下载过程在这个接口里面实现
    private static IFileHttp iFileHttp = new IFileHttp() {
        @Override
        public void onFileDownloadProgress(FileDownloadBean fileDownLoad) {


            // On completion the progress dialog closes first, then the APK at the external storage
            // root is installed. That file name matches the one passed to postAsyn in
            // showVersionDialog.
            if (fileDownLoad.isDone()){
                //关闭进度条显示
                updateDialog.dismiss();
                //下载完成之后直接调用安装
                File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/xiakexing.apk");
                ApkInstallHelper.installAPK(App.getApplication(), file);

            }else {
                // The progress value is cast to int, which drops its fractional part.
                int progress = (int) fileDownLoad.getProgress();
                updateDialog.setProgressBar(progress);

            }
        }

        @Override
        public void onFileDownloadStart() {
            //开启进度条显示
            Log.i("TAG","下载开始");
            // Uses the UpdateDialog that showVersionDialog stored; it must have run first.
            updateDialog.show();

        }

        @Override
        public void onFileDownloadFailure(String Error) {
            Log.i("TAG","下载失败："+Error);
            // The download error text is shown as-is to the user.
            Toast.makeText(mContext, Error, Toast.LENGTH_SHORT).show();

        }
    };

    /**
     * 显示app更新的dialog
     * @param e
     */
    public static Dialog showVersionDialog(final Context context, final Version e) {
        // The static fields are set before either button can start a download, so the callback
        // sees this call's context and dialog.
        mContext = context;
        updateDialog = new UpdateDialog(context,"",R.style.Dialog);
        updateDialog.create();
        LayoutInflater factory = LayoutInflater.from(context);
        View textEntryView = factory.inflate(R.layout.dialog_layout, null);
        final Dialog dialog = new android.app.AlertDialog.Builder(context).create();
        dialog.show();
        // Outside touches do not close this dialog; only its buttons act on it.
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        window.setContentView(textEntryView);

        final WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // Width is 80% of the window width. The context is cast to Activity, so passing any other
        // Context throws ClassCastException.
        lp.width = (int) (com.zalvilia.xiakexing.common.DensityUtils.getWindowWidth((Activity) context) * 0.8);
        dialog.getWindow().setAttributes(lp);

        TextView versionShort = (TextView) textEntryView.findViewById(R.id.versionShort);
        TextView fsize = (TextView) textEntryView.findViewById(R.id.fsize);
        TextView changelog = (TextView) textEntryView.findViewById(R.id.changelog);
        versionShort.setText(e.getApp_versions()+"");
        // The size is shown with a fixed "M" suffix appended to the raw value.
        fsize.setText(e.getApp_size() + "M");
        changelog.setText(e.getApp_content());
        Button dialogtool_unwrap_mquxioa = (Button) textEntryView.findViewById(R.id.dialogtool_unwrap_mquxioa);
        Button dialogtool_unwrap_quding = (Button) textEntryView.findViewById(R.id.dialogtool_unwrap_quding);

        dialogtool_unwrap_mquxioa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                showVersionDialog(context, e);
            }

        });

        dialogtool_unwrap_quding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                    //点击后开始下载,dialog的现实也在下载接口中实现
                    downloadHelp = new OkHttpDownloadFileHelp();
                    downloadHelp.setIFileHttp(iFileHttp);
                    downloadHelp.postAsyn(e.getApp_address(), "xiakexing.apk");

            }
        });
        return dialog;
    }

    /**
     * 弹出举报提示
     *
     * @param context
     * @param rootView
     */
    public CustomPopWindow showPopReportLoss(Context context, View rootView, String content, View.OnClickListener listener) {
        // Inflates the popup layout, looks up its views, shows it centered over rootView, and
        // returns the window so the caller can close it.
        View popView = LayoutInflater.from(context).inflate(R.layout.rp_open_packet_dialog, null);

        //红包信息
        TextView textOpenTitle = (TextView) popView.findViewById(R.id.tv_open_title);
        Button buttonOpenMoney = (Button) popView.findViewById(R.id.btn_open_money);

        //红包关闭时的信息
        RelativeLayout layoutClose = (RelativeLayout) popView.findViewById(R.id.layout_closed);
        TextView tvCheckLuck = (TextView) popView.findViewById(R.id.tv_check_lucky);

        // Shown immediately, centered on rootView's window, without darkening the background.
        final CustomPopWindow mReportLossWindow = new CustomPopWindow.PopupWindowBuilder(context)
                .setView(popView)
                .enableBackgroundDark(false)
                .create()
                .showAtLocation(rootView, Gravity.CENTER, 0, 0);


        // 退出对话框
        layoutClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mReportLossWindow.dissmiss();
            }
        });
        //红包关闭和打开按钮监听
        buttonOpenMoney.setOnClickListener(listener);

        return mReportLossWindow;
    }


    /**
     * Shows a centered popup with the bean's name. No window reference is returned, so callers
     * cannot dismiss it from outside.
     */
    public static void redPacket(final Context context, View rootView , RedpacketBean redpacketBean){
        final CustomPopWindow mRedPacketWindow;
        View popView = LayoutInflater.from(context).inflate(R.layout.red_packet_dialog, null);

        Button separateButton = (Button)popView.findViewById(R.id.separate_btn) ;
        TextView sumW =(TextView)popView.findViewById(R.id.going_out);
        TextView name =(TextView)popView.findViewById(R.id.name);
        ImageView imageView  = (ImageView)popView.findViewById(R.id.iv_open_bg);

        name.setText(redpacketBean.getName());
        mRedPacketWindow= new CustomPopWindow.PopupWindowBuilder(context)
                .setView(popView)
                .create()
                .showAtLocation(rootView, Gravity.CENTER, 0, 0);

        separateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

    }
}
