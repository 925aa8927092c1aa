/*
 * Stand-in for com.tencent.map.geolocation.TencentLocationRequest (Tencent location SDK, can't run
 * here): keeps the settings; TencentLocationManager reads the interval.
 */
package com.tencent.map.geolocation;

public class TencentLocationRequest {

    /** Level with the administrative area (province, city, district, street). */
    public static final int REQUEST_LEVEL_ADMIN_AREA = 3;

    private long interval = 5000;
    /**
     * Unused here; the SDK locates according to these, the stub ignores them.
     */
    private boolean gpsFirst;
    private int gpsFirstTimeOut;
    private String qq;
    private int requestLevel = REQUEST_LEVEL_ADMIN_AREA;

    public static TencentLocationRequest create() {
        return new TencentLocationRequest();
    }

    public TencentLocationRequest setInterval(long ms) {
        interval = ms;
        return this;
    }

    public TencentLocationRequest setGpsFirst(boolean b) {
        gpsFirst = b;
        return this;
    }

    public TencentLocationRequest setGpsFirstTimeOut(int ms) {
        gpsFirstTimeOut = ms;
        return this;
    }

    public TencentLocationRequest setQQ(String qq) {
        this.qq = qq;
        return this;
    }

    public TencentLocationRequest setRequestLevel(int level) {
        requestLevel = level;
        return this;
    }

    long interval() {
        return interval > 0 ? interval : 5000;
    }
}
