/*
 * Requests each listed permission from an activity and reports overall success or per-permission
 * denial to a PermissionListener. The expected order is add for each permission, then
 * commitPermission, then forwarding the activity's onRequestPermissionsResult here. Each result
 * re-runs checkPermission, which again requests every entry still missing and still flagged. A
 * denied entry is unflagged, so the cycle ends once every entry is granted or refused. The
 * remaining public methods act on a single permission and leave the list alone.
 */
package com.zalvilia.xiakexing.utils.permissionUtil;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;

import com.zalvilia.xiakexing.common.DeviceUtils;

import java.util.ArrayList;
import java.util.List;

public class PermissionManager {


    private List<PermissionBean> mPermissionList;//权限列表
    private Context mContext;
    private boolean isPermission = true;
    private Activity activity;
    private PermissionListener listener;

    public PermissionManager() {
        mPermissionList = new ArrayList<>();
    }

    /**
     * The context is overwritten on each call; checkPermission needs it only when the list is
     * non-empty.
     */
    public void add(Context context, String permission, String value) {

        this.mContext = context;

        mPermissionList.add(new PermissionBean(permission,
                true, value));

    }


    //提交Permission
    public void commitPermission(Activity mActivity, PermissionListener listener) {

        this.activity = mActivity;
        this.listener = listener;

        isPermission = true;
        checkPermission();

    }


    /**
     * Requests one missing permission with request code 1, the same code the list flow uses.
     */
    public void requestPermission(String permission, Context mContext, Activity mActivity) {
        if (ContextCompat.checkSelfPermission(mContext, permission)
                != PackageManager.PERMISSION_GRANTED) {
            mActivity.requestPermissions(new String[]{permission}, 1);
        }
    }

    public boolean checkPermission(String permission, String title, Context mContext,
                                   Activity mActivity, PermissionListener listener) {

        return !(ContextCompat.checkSelfPermission(mContext, permission)
                != PackageManager.PERMISSION_GRANTED);

    }

    /**
     * Returns true if the permission is granted. Otherwise it returns false and does one of two
     * things. When a rationale is due or the DeviceUtils device check passes, it shows an alert
     * offering to open this app's settings page. Otherwise it requests the permission directly
     * with code 1.
     */
    public boolean checkPermissionWithAlert(String permission, final String title, Context mContext,
                                            final Activity mActivityFinal, PermissionListener listener) {

        if (ContextCompat.checkSelfPermission(mContext, permission)
                != PackageManager.PERMISSION_GRANTED) {

            if (ActivityCompat.shouldShowRequestPermissionRationale(mActivityFinal, permission) || DeviceUtils.isHUAWEI()) {

                AlertDialog.Builder alertbBuilder = new AlertDialog.Builder(mContext);
                alertbBuilder.setMessage("需要打开" + title + "权限用以正常使用功能，请去设置中开启所有需要的权限以便正常使用");


                alertbBuilder.setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int i) {
                        if (mActivityFinal != null) {
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            Uri uri = Uri.parse("package:" + mActivityFinal.getPackageName());
                            intent.setData(uri);
                            mActivityFinal.startActivity(intent);
                        }
                    }
                });
                alertbBuilder.show();
            } else {
                ActivityCompat.requestPermissions(mActivityFinal,
                        new String[]{permission},
                        1);
            }
            return false;

        } else {
            return true;
        }
    }

    private void checkPermission() {

        isPermission = true;
        //检查是否需要申请权限
        if (Build.VERSION.SDK_INT >= 23) {
            for (PermissionBean permissionBean : mPermissionList) {
                //检查权限是否授权
                if (ContextCompat.checkSelfPermission(mContext.getApplicationContext(),
                        permissionBean.getPermission()) != PackageManager.PERMISSION_GRANTED
                        && permissionBean.isRequest()) {
                    isPermission = false;
                    // Each missing entry is requested separately with code 1, so a single pass can
                    // issue several requests.
                    activity.requestPermissions(
                            new String[]{permissionBean.getPermission()},
                            1);

                }
            }
        }


        // Denied entries are unflagged, so a pass after a refusal can still report success once
        // the other flagged entries are granted.
        if (isPermission && listener != null) {
            listener.requestAllPermissionSuccess();
        }

    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {


        // Only the first permission and the first result are read. For example, permissions
        // {CAMERA} with grantResults {DENIED} unflags the CAMERA entry and reports its label with
        // the denial suffix. It then re-runs the pass for the rest.
        if (requestCode == 1 && permissions.length != 0) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                checkPermission();
            } else if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                for (int i = 0; i < mPermissionList.size(); i++) {
                    if (mPermissionList.get(i).getPermission().equals(permissions[0])) {
                        mPermissionList.get(i).setRequest(false);
                        if (listener != null) {
                            listener.requestPermissionFailure(mPermissionList.get(i).getPermissionValue() + "权限被拒绝");
                        }
                    }
                }
                checkPermission();
            }
        }
    }


}
