/*
 * Stand-in for com.amap.api.location.AMapLocation (AMap location SDK, can't run here): one fix,
 * made by AMapLocationClient from the stand-in place data (stubdata.StubPlaces).
 */
package com.amap.api.location;

/**
 * Unlike the real SDK class, which extends android.location.Location, this stub stands alone and
 * holds only the fields that AMapLocationClient sets.
 */
public class AMapLocation {

    private final int errorCode;
    private final double latitude;
    private final double longitude;
    private final String address;
    private final String province;
    private final String city;
    private final String district;
    private final String street;
    private final String adCode;

    AMapLocation(int errorCode, double latitude, double longitude, String address, String province,
                 String city, String district, String street, String adCode) {
        this.errorCode = errorCode;
        this.latitude = latitude;
        this.longitude = longitude;
        this.address = address;
        this.province = province;
        this.city = city;
        this.district = district;
        this.street = street;
        this.adCode = adCode;
    }

    /** 0 on success. */
    public int getErrorCode() {
        return errorCode;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getAddress() {
        return address;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getStreet() {
        return street;
    }

    public String getAdCode() {
        return adCode;
    }

    @Override
    public String toString() {
        return "AMapLocation{errorCode=" + errorCode + ", lat=" + latitude + ", lng=" + longitude
                + ", address=" + address + ", adCode=" + adCode + "}";
    }
}
