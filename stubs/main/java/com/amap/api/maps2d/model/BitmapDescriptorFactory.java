/*
 * Stand-in for com.amap.api.maps2d.model.BitmapDescriptorFactory (AMap 2D map SDK, can't run here).
 */
package com.amap.api.maps2d.model;

public final class BitmapDescriptorFactory {

    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromResource(int resId) {
        return new BitmapDescriptor(resId);
    }
}
