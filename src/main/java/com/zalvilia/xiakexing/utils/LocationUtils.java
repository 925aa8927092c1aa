/*
 * Wraps an AMap location client for single fixes. startLocation builds and configures the client
 * on first use and then starts it, and each result or setup error goes to OnLocationListener.
 * destroyLocation releases the client and clears the field, so a later startLocation builds a new
 * one.
 */
package com.zalvilia.xiakexing.utils;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.zalvilia.xiakexing.listener.OnLocationListener;

/**
 * 高德单次定位，结果交给OnLocationListener
 */
public class LocationUtils {

    private Context mContext;
    private OnLocationListener mOnLocationListener;
    private AMapLocationClient mlocationClient;

    public LocationUtils(Context context, OnLocationListener onLocationListener) {
        this.mContext = context;
        this.mOnLocationListener = onLocationListener;
    }

    /**
     * 开始定位
     */
    public void startLocation() {
        try {
            // The client is built once per instance; later calls reuse it and just start it again.
            if (mlocationClient == null) {
                // The privacy flags are set before the client is constructed.
                AMapLocationClient.updatePrivacyShow(mContext, true, true);
                AMapLocationClient.updatePrivacyAgree(mContext, true);
                mlocationClient = new AMapLocationClient(mContext);
                AMapLocationClientOption option = new AMapLocationClientOption();
                option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
                option.setNeedAddress(true);
                // Once-only mode: each startLocation yields a single result.
                option.setOnceLocation(true);
                mlocationClient.setLocationOption(option);
                mlocationClient.setLocationListener(mAMapLocationListener);
            }
            mlocationClient.startLocation();
        } catch (Exception e) {
            // Any exception thrown during setup or start reaches OnLocationFailure with its
            // message.
            mOnLocationListener.OnLocationFailure(e.getMessage());
        }
    }

    /**
     * 停止并销毁定位
     */
    public void destroyLocation() {
        if (mlocationClient != null) {
            mlocationClient.onDestroy();
            mlocationClient = null;
        }
    }

    private AMapLocationListener mAMapLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            // Error code 0 means success. Otherwise the failure text is the prefix plus the code,
            // or the prefix alone when the location is null.
            if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {
                mOnLocationListener.OnLocationSucceed(aMapLocation);
            } else {
                mOnLocationListener.OnLocationFailure("错误码" + (aMapLocation == null ? "" : aMapLocation.getErrorCode()));
            }
        }
    };
}
