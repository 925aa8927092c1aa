/*
 * Stand-in for com.amap.api.location.AMapLocationClient (AMap location SDK, can't run here).
 * startLocation posts a fix to the main looper: the point of the setting xiakexing.location (or the
 * first place of stub-places.json) with the address of the nearest place; "off" gives an error
 * result (error code 12, no address). Without once-location, fixes repeat at the option's interval
 * until stopLocation/onDestroy.
 */
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import stubdata.StubPlaces;

public class AMapLocationClient {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationClientOption option;
    private AMapLocationListener listener;
    private boolean started;

    private final Runnable deliver = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            if (option != null && option.isOnce()) {
                started = false;
            } else {
                handler.postDelayed(this, option != null ? option.interval() : 2000);
            }
            if (listener != null) {
                listener.onLocationChanged(makeFix());
            }
        }
    };

    public AMapLocationClient(Context context) {
    }

    public static void updatePrivacyShow(Context context, boolean isContains, boolean isShow) {
    }

    public static void updatePrivacyAgree(Context context, boolean isAgree) {
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        handler.removeCallbacks(deliver);
        started = true;
        handler.post(deliver);
    }

    public void stopLocation() {
        started = false;
        handler.removeCallbacks(deliver);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    static AMapLocation makeFix() {
        if (StubPlaces.locationOff()) {
            return new AMapLocation(12, 0, 0, null, null, null, null, null, null);
        }
        double[] p = StubPlaces.fixPoint();
        StubPlaces.Place near = StubPlaces.nearest(p[0], p[1]);
        return new AMapLocation(0, p[0], p[1], near.address, near.province, near.city, near.district,
                near.street, near.adcode);
    }
}
