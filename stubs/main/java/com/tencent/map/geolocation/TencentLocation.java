/*
 * Stand-in for com.tencent.map.geolocation.TencentLocation (Tencent location SDK, can't run here):
 * one fix, made by TencentLocationManager from the stand-in place data.
 */
package com.tencent.map.geolocation;

public interface TencentLocation {

    int ERROR_OK = 0;

    double getLatitude();

    double getLongitude();

    String getProvince();

    String getCity();

    String getDistrict();

    String getStreet();

    String getadCode();
}
