/*
 * Stand-in for com.amap.api.maps2d.model.BitmapDescriptor (AMap 2D map SDK, can't run here): the
 * resource id of a marker icon.
 */
package com.amap.api.maps2d.model;

public final class BitmapDescriptor {

    final int resId;

    BitmapDescriptor(int resId) {
        this.resId = resId;
    }
}
