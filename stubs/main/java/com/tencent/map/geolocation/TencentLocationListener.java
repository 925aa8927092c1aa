/*
 * Stand-in for com.tencent.map.geolocation.TencentLocationListener (Tencent location SDK, can't run here).
 */
package com.tencent.map.geolocation;

public interface TencentLocationListener {
    void onLocationChanged(TencentLocation location, int error, String reason);

    void onStatusUpdate(String name, int status, String desc);
}
