/*
 * Stand-in for com.amap.api.maps2d.model.Marker (AMap 2D map SDK, can't run here): a marker kept
 * by the map; remove() takes it off.
 */
package com.amap.api.maps2d.model;

public final class Marker {

    private final MarkerOptions options;
    private final Runnable onRemove;

    public Marker(MarkerOptions options, Runnable onRemove) {
        this.options = options;
        this.onRemove = onRemove;
    }

    public LatLng getPosition() {
        return options.position;
    }

    public void remove() {
        onRemove.run();
    }
}
