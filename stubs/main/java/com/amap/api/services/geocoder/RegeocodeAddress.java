/*
 * Stand-in for com.amap.api.services.geocoder.RegeocodeAddress (AMap search SDK, can't run here).
 */
package com.amap.api.services.geocoder;

public class RegeocodeAddress {

    private final String formatAddress;

    RegeocodeAddress(String formatAddress) {
        this.formatAddress = formatAddress;
    }

    public String getFormatAddress() {
        return formatAddress;
    }
}
