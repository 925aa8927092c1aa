/*
 * Stand-in for com.amap.api.maps2d.model.MarkerOptions (AMap 2D map SDK, can't run here).
 */
package com.amap.api.maps2d.model;

public final class MarkerOptions {

    BitmapDescriptor icon;
    LatLng position;
    boolean draggable;

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions draggable(boolean draggable) {
        this.draggable = draggable;
        return this;
    }
}
