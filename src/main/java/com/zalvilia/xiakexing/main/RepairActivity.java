/*
 * Lets the user pick a point on a map and returns it to the calling screen. The start point comes
 * from intent extras. Tapping the map moves the marker, stores the point as "longitude,latitude"
 * text and requests its address by reverse geocoding. One button returns that point and address
 * directly. The other runs a nearby POI search around the point and lists the matches; choosing
 * one returns the point with that entry's text. Both paths put the point in "file" and the text in
 * "title" with RESULT_OK, and the overrides forward the activity lifecycle to the MapView.
 */
package com.zalvilia.xiakexing.main;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.zalvilia.xiakexing.R;
import com.zalvilia.xiakexing.common.L;
import com.zalvilia.xiakexing.utils.DialogUtiles;

import java.util.ArrayList;

public class RepairActivity extends BaseActivity implements AMap.OnMapClickListener, PoiSearch.OnPoiSearchListener, GeocodeSearch.OnGeocodeSearchListener {

    @InjectView(R.id.iv_back)
    ImageView ivBack;
    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.cut_out)
    TextView cutOut;
    @InjectView(R.id.cut_again)
    TextView cutAgain;
    @InjectView(R.id.map)
    MapView mapView;
    /**
     * Holds the last POI query that doSearchQuery built.
     */
    private     PoiSearch.Query query;
    private LatLng                       latlng;
    /**
     * Start coordinates read from the intent; 0 means the extra was absent.
     */
    private double                       lanti;
    private double                       longi;
    /**
     * Selected point as "longitude,latitude" text. While it is empty, both action buttons do
     * nothing.
     */
    private String location;
    /**
     * Address of the last tapped point from reverse geocoding. It stays empty until a lookup
     * succeeds.
     */
    private String locationString;
    /**
     * True while the retry search with the larger radius is running.
     */
    private boolean searchAgain;
    private Marker marker;
    private AMap aMap;
    private ArrayList<PoiItem> poiItem = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        location = "";
        locationString = "";
        searchAgain = false;
        setTiteActionBars();
        setContentView(R.layout.activity_repair);
        ButterKnife.inject(this);
        setRoundRectShapeViewBackground(cutOut);
        // The MapView receives the saved state before init asks it for the map.
        mapView.onCreate(savedInstanceState);
        getIntentData();
        init();
    }

    private void getIntentData() {
        Intent intent = getIntent();
        lanti = intent.getDoubleExtra("lanti", 0);
        longi = intent.getDoubleExtra("longi", 0);
        // location stays empty, which blocks both action buttons, until setUpMap takes a real
        // start point or the map is tapped.
    }

    private void init() {

        // The null check means setUpMap runs only once, even if init is called again.
        if (aMap == null) {
            aMap = mapView.getMap();
            setUpMap();
        }
    }

    private void setUpMap() {
        aMap.setOnMapClickListener(this);
        // If either coordinate is 0, there is no start point: no marker is added and location
        // stays empty.
        if (lanti != 0 && longi != 0) {
            latlng = new LatLng(lanti, longi);
            // For example, longi 114.3 and lanti 30.5 give "114.3,30.5", the same longitude-first
            // order that onMapClick writes. No reverse geocoding runs here, so locationString
            // stays empty.
            location = longi + "," + lanti;
            //移动地图到选择的地理位置，并以指定放大系数显示，数值越大，地图放大得越大
            aMap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(
                    latlng, 18f, 30f, 30f)));
            marker = aMap.addMarker(new MarkerOptions()
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.marker_icon)).position(latlng)
                    .draggable(true));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();

    }

    @Override
    public void onMapClick(LatLng latLng) {
        // Only one marker is kept; the previous one is removed before the new one is added.
        if (marker != null) {
            marker.remove();
        }
        // Strips the prefix and brackets from the point's text, so "lat/lng: (30.5,114.3)" becomes
        // "30.5,114.3". The two halves are then swapped to "114.3,30.5". If there is no comma,
        // location keeps its previous value, but the marker still moves.
        String latLngLocation = latLng.toString().replace("lat/lng:", "").trim().replace("(", "").trim().replace(")", "").trim();
        L.i("latLnglocation=" + latLngLocation);
        int n = latLngLocation.toString().indexOf(",");
        if (n != -1) {
            String str1 = latLngLocation.toString().substring(0, n);
            String str2 = latLngLocation.substring(n + 1);
            location = str2 + "," + str1;
            L.i("location=" + location);
        }
        MarkerOptions makerOptions =
                new MarkerOptions().icon(BitmapDescriptorFactory.fromResource(R.drawable.marker_icon))
                        .position(latLng).draggable(true);
        makerOptions.position(latLng);
        marker = aMap.addMarker(makerOptions);
        // The tapped point is stored for the POI searches that follow.
        latlng = latLng;
        // 对点击位置做逆地理编码
        try {
            GeocodeSearch search = new GeocodeSearch(this);
            search.setOnGeocodeSearchListener(this);
            LatLonPoint startpoint = new LatLonPoint(latLng.latitude, latLng.longitude);
            // Searches within radius 200 of the tapped point, and the answer arrives in
            // onRegeocodeSearched. Any exception is swallowed, which leaves locationString
            // unchanged.
            RegeocodeQuery query = new RegeocodeQuery(startpoint, 200f, "autonavi");
            search.getFromLocationAsyn(query);
        } catch (Exception e) {

        }
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {

        // Only code 1000 is treated as success. Any other code keeps the earlier address, which
        // can belong to a previous point.
        if (rCode == 1000) {
            locationString = regeocodeResult.getRegeocodeAddress().getFormatAddress();

        }
    }

    @Override
    public void onGeocodeSearched(GeocodeResult result, int rCode) {

    }

    public void doSearchQuery(Context context, String keyWord, LatLonPoint point, int pageNum, int pageSize) {

        query = new PoiSearch.Query(keyWord, "", "地名地址信息");

        query.setPageSize(pageSize);// 设置每页最多返回多少条poiitem
        query.setPageNum(pageNum);// 设置查询页码
        //构造 PoiSearch 对象，并设置监听
        if (point != null) {
            try {
                PoiSearch poiSearch = new PoiSearch(context, query);
                poiSearch.setOnPoiSearchListener(this);
                // The radius doubles from 200000 to 400000 during the retry. When point is null,
                // no search starts and onPoiSearched is not called.
                poiSearch.setBound(new PoiSearch.SearchBound(point, searchAgain? 400000:200000, true));//设置周边搜索的中心点以及区域
                poiSearch.searchPOIAsyn();; //异步搜索
            } catch (Exception e) {

            }
        }
    }

    @Override
    public void onPoiSearched(PoiResult poiResult, int rCode) {

        if (rCode == 1000) {
            if (poiResult != null && poiResult.getQuery() != null) {  //搜索poi的结果
                if (poiResult.getPois().size() == 0) {
                    // An empty first result triggers one retry with the larger radius around the
                    // selected point; a second empty result resets the flag so the search does
                    // not loop.
                    if (!searchAgain) {
                        searchAgain = true;
                        doSearchQuery(this, "", new LatLonPoint(latlng.latitude, latlng.longitude), 1, 4);
                        return;
                    }else {
                        searchAgain = false;
                    }
                }else {
                    searchAgain = false;
                }
                // Each list entry joins city, district, title and snippet with no separator.
                ArrayList<String> poiTitleItem = new ArrayList<>();
                for (PoiItem item: poiResult.getPois()) {
                    String cityName, adName, title, snippet;
                    cityName = item.getCityName();
                    adName = item.getAdName();
                    item.getBusinessArea();
                    title = item.getTitle();
                    snippet = item.getSnippet();
                    poiTitleItem.add(cityName+adName+title+snippet);
                }
                // If the retry also comes back empty, the loop adds nothing and the dialog gets an
                // empty array.
                String[] array = new String[poiTitleItem.size()];
                poiTitleItem.toArray(array);

                DialogUtiles.showAlertDialog(this, array, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Returns the selected map point, not the chosen POI's own position, as
                        // "file", and the chosen list text as "title".
                        String file = new String(location);
                        String title = new String(array[which]);
                        Intent intent = new Intent();
                        intent.putExtra("file", file);
                        intent.putExtra("title", title);
                        setResult(RESULT_OK, intent);
                        dialog.dismiss();
                        finish();
                    }
                });
            }
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }

    /**
     * The injector binds this to all three views and it branches on view id.
     */
    @Override
    @OnClick({R.id.iv_back, R.id.cut_out, R.id.cut_again})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.cut_again:
                if (!location.isEmpty()) {
                    // The search is centred on the selected point.
                    doSearchQuery(this, "", new LatLonPoint(latlng.latitude, latlng.longitude), 1, 4);
                }
                break;
            case R.id.cut_out:
                // Returns the point with the reverse-geocoded address. That address is empty if no
                // lookup has succeeded, for example when the point came from the intent.
                if (!location.isEmpty()) {
                    Intent intent = new Intent();
                    intent.putExtra("file", location);
                    intent.putExtra("title", locationString);
                    setResult(RESULT_OK, intent);
                    finish();
                }
                break;
        }
    }
}
