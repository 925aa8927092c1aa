/*
 * Stand-in for com.amap.api.location.AMapLocationListener (AMap location SDK, can't run here).
 */
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
