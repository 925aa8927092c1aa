/*
 * Stand-in for com.amap.api.maps2d.MapView (AMap 2D map SDK, can't run here): a plain view that
 * shows the camera target and the markers as dots on a flat background. A tap reports a map click
 * at the tapped point (worked out from the camera target and zoom; a click without a touch
 * reports the camera target). The camera starts at the first place of stub-places.json, zoom 10.
 */
package com.amap.api.maps2d;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;

import stubdata.StubPlaces;

public class MapView extends View {

    private final AMap map;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float tapX = -1, tapY = -1;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        StubPlaces.Place first = StubPlaces.all().get(0);
        map = new AMap(this, new CameraPosition(new LatLng(first.lat, first.lng), 10f, 0f, 0f));
        setClickable(true);
    }

    /**
     * These lifecycle calls do nothing here. The AMap MapView needs onCreate before it can draw,
     * and the others to pause and free the map.
     */
    public void onCreate(Bundle savedInstanceState) {
    }

    public AMap getMap() {
        return map;
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onDestroy() {
    }

    /** Degrees of longitude per pixel at the camera zoom (256-pixel tiles). */
    private double degreesPerPixel() {
        return 360.0 / (256.0 * Math.pow(2, map.camera.zoom));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            tapX = event.getX();
            tapY = event.getY();
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean performClick() {
        boolean handled = super.performClick();
        LatLng target = map.camera.target;
        LatLng point = target;
        if (tapX >= 0) {
            double d = degreesPerPixel();
            double lng = target.longitude + (tapX - getWidth() / 2f) * d;
            double lat = target.latitude - (tapY - getHeight() / 2f) * d * Math.cos(Math.toRadians(target.latitude));
            point = new LatLng(lat, lng);
            tapX = tapY = -1;
        }
        if (map.clickListener != null) {
            map.clickListener.onMapClick(point);
            return true;
        }
        return handled;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(Color.rgb(0xE8, 0xF0, 0xE0));
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        paint.setColor(Color.GRAY);
        canvas.drawLine(cx - 10, cy, cx + 10, cy, paint);
        canvas.drawLine(cx, cy - 10, cx, cy + 10, paint);
        double d = degreesPerPixel();
        LatLng target = map.camera.target;
        paint.setColor(Color.RED);
        for (Marker m : map.markers) {
            LatLng p = m.getPosition();
            if (p == null) {
                continue;
            }
            float x = (float) (cx + (p.longitude - target.longitude) / d);
            float y = (float) (cy - (p.latitude - target.latitude) / (d * Math.cos(Math.toRadians(target.latitude))));
            canvas.drawCircle(x, y, 12, paint);
        }
    }
}
