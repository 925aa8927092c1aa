/*
 * Stand-in for com.amap.api.location.AMapLocationClientOption (AMap location SDK, can't run here):
 * keeps the settings; AMapLocationClient reads the once-location flag and the interval.
 */
package com.amap.api.location;

public class AMapLocationClientOption {

    public enum AMapLocationMode {
        Battery_Saving, Device_Sensors, Hight_Accuracy
    }

    public enum AMapLocationProtocol {
        HTTP, HTTPS
    }

    private static AMapLocationProtocol protocol = AMapLocationProtocol.HTTP;

    /**
     * The stub stores the protocol, mode, GPS-first, timeout, address, sensor and cache settings
     * but never reads them, whereas the real SDK applies them when locating.
     */
    private AMapLocationMode locationMode = AMapLocationMode.Hight_Accuracy;
    private boolean gpsFirst;
    private long httpTimeOut = 30000;
    private long interval = 2000;
    private boolean needAddress = true;
    private boolean onceLocation;
    private boolean onceLocationLatest;
    private boolean sensorEnable;
    private boolean locationCacheEnable = true;

    public static void setLocationProtocol(AMapLocationProtocol p) {
        protocol = p;
    }

    public AMapLocationClientOption setLocationMode(AMapLocationMode mode) {
        locationMode = mode;
        return this;
    }

    public AMapLocationClientOption setGpsFirst(boolean b) {
        gpsFirst = b;
        return this;
    }

    public AMapLocationClientOption setHttpTimeOut(long ms) {
        httpTimeOut = ms;
        return this;
    }

    public AMapLocationClientOption setInterval(long ms) {
        interval = ms;
        return this;
    }

    public AMapLocationClientOption setNeedAddress(boolean b) {
        needAddress = b;
        return this;
    }

    public AMapLocationClientOption setOnceLocation(boolean b) {
        onceLocation = b;
        return this;
    }

    public AMapLocationClientOption setOnceLocationLatest(boolean b) {
        onceLocationLatest = b;
        return this;
    }

    public AMapLocationClientOption setSensorEnable(boolean b) {
        sensorEnable = b;
        return this;
    }

    public AMapLocationClientOption setLocationCacheEnable(boolean b) {
        locationCacheEnable = b;
        return this;
    }

    boolean isOnce() {
        return onceLocation || onceLocationLatest;
    }

    long interval() {
        return interval > 0 ? interval : 2000;
    }
}
