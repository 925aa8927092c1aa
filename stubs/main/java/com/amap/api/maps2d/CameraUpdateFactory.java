/*
 * Stand-in for com.amap.api.maps2d.CameraUpdateFactory (AMap 2D map SDK, can't run here).
 */
package com.amap.api.maps2d;

import com.amap.api.maps2d.model.CameraPosition;

public final class CameraUpdateFactory {

    private CameraUpdateFactory() {
    }

    public static CameraUpdate newCameraPosition(CameraPosition position) {
        return new CameraUpdate(position);
    }
}
