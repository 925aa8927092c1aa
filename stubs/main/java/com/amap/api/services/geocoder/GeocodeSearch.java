/*
 * Stand-in for com.amap.api.services.geocoder.GeocodeSearch (AMap search SDK, can't run here).
 * getFromLocationAsyn posts to the main looper the address of the point: the address of the nearest
 * place in stub-places.json, with that place's name when it lies within the query's radius;
 * result code 1000.
 */
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import stubdata.StubPlaces;

public class GeocodeSearch {

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }

    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public void getFromLocationAsyn(final RegeocodeQuery query) {
        double lat = query.point.getLatitude();
        double lng = query.point.getLongitude();
        StubPlaces.Place p = StubPlaces.nearest(lat, lng);
        String address = p.address;
        if (StubPlaces.distance(lat, lng, p.lat, p.lng) <= query.radius) {
            address += p.name;
        }
        final RegeocodeResult result = new RegeocodeResult(query, new RegeocodeAddress(address));
        final OnGeocodeSearchListener l = listener;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (l != null) {
                    l.onRegeocodeSearched(result, 1000);
                }
            }
        });
    }
}
