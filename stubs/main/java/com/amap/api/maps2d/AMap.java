/*
 * Stand-in for com.amap.api.maps2d.AMap (AMap 2D map SDK, can't run here): keeps the camera
 * position and the markers of its MapView, and the map-click listener.
 */
package com.amap.api.maps2d;

import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class AMap {

    public interface OnMapClickListener {
        void onMapClick(com.amap.api.maps2d.model.LatLng latLng);
    }

    private final MapView view;
    CameraPosition camera;
    final List<Marker> markers = new ArrayList<>();
    OnMapClickListener clickListener;

    AMap(MapView view, CameraPosition camera) {
        this.view = view;
        this.camera = camera;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        clickListener = listener;
    }

    public void moveCamera(CameraUpdate update) {
        camera = update.position;
        view.invalidate();
    }

    public Marker addMarker(MarkerOptions options) {
        final Marker[] marker = new Marker[1];
        marker[0] = new Marker(options, new Runnable() {
            @Override
            public void run() {
                markers.remove(marker[0]);
                view.invalidate();
            }
        });
        markers.add(marker[0]);
        view.invalidate();
        return marker[0];
    }
}
