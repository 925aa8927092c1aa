/*
 * Decides from the device's current location whether the user counts as on a highway, for two
 * callers that differ only in what they report. Each call can show a loading dialog, then starts a
 * LocationUtils lookup and checks the province and the street address in its callback. Only a
 * Hunan address without "高速" needs a network round trip, built with IURL's citykaitong URL and
 * sent through GetData. Every path that calls the listener first dismisses the dialog if one was
 * created. isGaoSuPaiShe adds a second flag telling whether the answer came from the address
 * itself.
 */
package com.zalvilia.xiakexing.utils;

import android.content.Context;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.zalvilia.xiakexing.common.CustomProgressDialog;
import com.zalvilia.xiakexing.common.IURL;
import com.zalvilia.xiakexing.common.MyCallback;
import com.zalvilia.xiakexing.listener.OnLocationListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 高速请求接口
 */
public class GaoSuUtils {

    /**
     * Callback for isGaoSu; it receives the single yes/no result once location and, when needed,
     * the server check have finished.
     */
    public interface  OnGaoSuListener {
        void onGaoSuRequestDone(boolean isGaoSu);
    }
    /**
     * Callback for isGaoSuPaiShe: isGaoSu carries the same answer isGaoSu would give, and isPaiShe
     * is true only when that answer came from a Hunan address containing "高速" rather than from the
     * server.
     */
    public interface  OnGaoSuPaiSheListener {
        void onRequestDone(boolean isGaoSu,boolean isPaiShe);
    }
    /**
     * Resolves the current location and reports through the listener. The answer is true if the
     * province is "湖南省" and the address contains "高速", or if citykaitong answers errcode 200. If
     * location fails, a toast shows, a visible dialog is dismissed and the listener gets false.
     */
    public static void isGaoSu(final Context context, boolean isDialogVisible, final OnGaoSuListener onGaoSuListener){

        // Null when no dialog is wanted, which is why every dismiss below is guarded; it is final
        // so the anonymous callbacks can capture it.
        final CustomProgressDialog dialogs;
        if(isDialogVisible) {
            dialogs = CustomProgressDialog.createDialog(context, "加载中...");
            dialogs.show();
        } else {
            dialogs = null;
        }
        new LocationUtils(context, new OnLocationListener() {
            @Override
            public void OnLocationSucceed(AMapLocation aMapLocation) {
                // Calling equals on the literal means a null province counts as outside Hunan and
                // reaches the false branch instead of throwing.
                if("湖南省".equals(aMapLocation.getProvince())){
                    // indexOf gives -1 when "高速" is absent, and only then is the server asked,
                    // keyed by the location's adcode; for example, a Hunan address with no "高速"
                    // goes to the request, while one containing it returns true at once.
                    if(-1 == aMapLocation.getAddress().indexOf("高速")){
                        // Reads the saved member mobile through SPUtils so it can be sent along
                        // with the adcode.
                        String check_mobile = (String) SPUtils.get(context, "member_mobile", "");
                        String url = IURL.getInstance().citykaitong(aMapLocation.getAdCode(),check_mobile);

                        IURL.getInstance().GetData(context, url,new MyCallback(context, new MyCallback.Myback() {
                            @Override
                            public void execute(JSONObject result) {
                                try {
                                    // Only errcode 200 yields true; any other code yields false.
                                    int code = result.getInt("errcode");
                                    result.getString("errmsg");
                                    if(code==200){
                                        if(dialogs!=null){
                                            dialogs.dismiss();
                                        }
                                        onGaoSuListener.onGaoSuRequestDone(true);
                                    }else {
                                        if(dialogs!=null){
                                            dialogs.dismiss();
                                        }
                                        onGaoSuListener.onGaoSuRequestDone(false);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        },false));
                    }else{
                        if(dialogs!=null){
                            dialogs.dismiss();
                        }
                        onGaoSuListener.onGaoSuRequestDone(true);
                    }
                }else {
                    if(dialogs!=null){
                        dialogs.dismiss();
                    }
                    onGaoSuListener.onGaoSuRequestDone(false);
                }
            }

            @Override
            public void OnLocationFailure(String error) {
                // A location failure is shown to the user as a toast with the error text before
                // the listener gets false.
                Toast.makeText(context,"定位失败："+error,Toast.LENGTH_SHORT).show();
                if(dialogs!=null){
                    dialogs.dismiss();
                }
                onGaoSuListener.onGaoSuRequestDone(false);
            }
        }).startLocation();
    }


    /**
     * Runs the same location and server checks as isGaoSu but reports two flags: (true, true) for
     * a Hunan address containing "高速", (true, false) when citykaitong returns errcode 200, and
     * (false, false) for any other code, a location outside Hunan or a location failure.
     */
    public static void  isGaoSuPaiShe(final Context context, boolean isDialogVisible,final OnGaoSuPaiSheListener onGaoSuListener){

        final CustomProgressDialog dialogs;
        if(isDialogVisible) {
            dialogs = CustomProgressDialog.createDialog(context, "加载中...");
            dialogs.show();
        } else {
            dialogs = null;
        }
        new LocationUtils(context, new OnLocationListener() {
            @Override
            public void OnLocationSucceed(AMapLocation aMapLocation) {
                if("湖南省".equals(aMapLocation.getProvince())){
                    if(-1 == aMapLocation.getAddress().indexOf("高速")){
                        String check_mobile = (String) SPUtils.get(context, "member_mobile", "");
                        String url = IURL.getInstance().citykaitong(aMapLocation.getAdCode(),check_mobile);

                        IURL.getInstance().GetData(context, url,new MyCallback(context, new MyCallback.Myback() {
                            @Override
                            public void execute(JSONObject result) {
                                try {
                                    int code = result.getInt("errcode");
                                    result.getString("errmsg");
                                    if(code==200){
                                        if(dialogs!=null){
                                            dialogs.dismiss();
                                        }
                                        onGaoSuListener.onRequestDone(true,false);
                                    }else {
                                        if(dialogs!=null){
                                            dialogs.dismiss();
                                        }
                                        onGaoSuListener.onRequestDone(false,false);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        },false));
                    }else{
                        if(dialogs!=null){
                            dialogs.dismiss();
                        }
                        // The only place the second flag is set, because here the answer comes
                        // straight from the address and no request is made.
                        onGaoSuListener.onRequestDone(true,true);
                    }
                }else {
                    if(dialogs!=null){
                        dialogs.dismiss();
                    }
                    onGaoSuListener.onRequestDone(false,false);
                }
            }

            @Override
            public void OnLocationFailure(String error) {
                Toast.makeText(context,"定位失败："+error,Toast.LENGTH_SHORT).show();
                if(dialogs!=null){
                    dialogs.dismiss();
                }
                onGaoSuListener.onRequestDone(false,false);
            }
        }).startLocation();
    }

}
