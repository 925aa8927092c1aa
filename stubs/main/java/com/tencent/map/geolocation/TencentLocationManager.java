/*
 * Stand-in for com.tencent.map.geolocation.TencentLocationManager (Tencent location SDK, can't run
 * here). A request posts a fix to the given looper (single fix) or to the calling thread's looper
 * (updates, repeated at the request's interval until removeUpdates): the point of the setting
 * xiakexing.location (or the first place of stub-places.json) with the address of the nearest
 * place; "off" gives error 1 and an empty location.
 */
package com.tencent.map.geolocation;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

import stubdata.StubPlaces;

/**
 * In this stub, no device position is read: each fix comes from StubPlaces, unlike the real SDK.
 * setUserAgreePrivacy does nothing, and getInstance ignores its context. Both requests always
 * return 0. Updates repeat at the request's interval only while the listener still maps to the
 * same tick, so removeUpdates or a new request stops the old loop.
 */
public class TencentLocationManager {

    private static TencentLocationManager instance;

    private final Map<TencentLocationListener, Runnable> updates = new HashMap<>();

    private TencentLocationManager() {
    }

    public static void setUserAgreePrivacy(boolean agree) {
    }

    public static synchronized TencentLocationManager getInstance(Context context) {
        if (instance == null) {
            instance = new TencentLocationManager();
        }
        return instance;
    }

    /** Returns 0: the request was accepted. */
    public int requestSingleFreshLocation(TencentLocationRequest request, final TencentLocationListener listener,
                                          Looper looper) {
        new Handler(looper != null ? looper : Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                deliver(listener);
            }
        });
        return 0;
    }

    /** Returns 0: the request was accepted. */
    public int requestLocationUpdates(final TencentLocationRequest request, final TencentLocationListener listener) {
        Looper looper = Looper.myLooper();
        final Handler handler = new Handler(looper != null ? looper : Looper.getMainLooper());
        Runnable tick = new Runnable() {
            @Override
            public void run() {
                synchronized (updates) {
                    if (updates.get(listener) != this) {
                        return;
                    }
                }
                handler.postDelayed(this, request.interval());
                deliver(listener);
            }
        };
        synchronized (updates) {
            updates.put(listener, tick);
        }
        handler.post(tick);
        return 0;
    }

    public void removeUpdates(TencentLocationListener listener) {
        synchronized (updates) {
            updates.remove(listener);
        }
    }

    private static void deliver(TencentLocationListener listener) {
        if (StubPlaces.locationOff()) {
            listener.onLocationChanged(new Fix(0, 0, null), 1, "location off");
            return;
        }
        double[] p = StubPlaces.fixPoint();
        listener.onLocationChanged(new Fix(p[0], p[1], StubPlaces.nearest(p[0], p[1])), TencentLocation.ERROR_OK, "OK");
    }

    private static class Fix implements TencentLocation {
        private final double lat, lng;
        private final StubPlaces.Place place;

        Fix(double lat, double lng, StubPlaces.Place place) {
            this.lat = lat;
            this.lng = lng;
            this.place = place;
        }

        public double getLatitude() {
            return lat;
        }

        public double getLongitude() {
            return lng;
        }

        public String getProvince() {
            return place == null ? null : place.province;
        }

        public String getCity() {
            return place == null ? null : place.city;
        }

        public String getDistrict() {
            return place == null ? null : place.district;
        }

        public String getStreet() {
            return place == null ? null : place.street;
        }

        public String getadCode() {
            return place == null ? null : place.adcode;
        }
    }
}
