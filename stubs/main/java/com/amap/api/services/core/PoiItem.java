/*
 * Stand-in for com.amap.api.services.core.PoiItem (AMap search SDK, can't run here): one place
 * found by PoiSearch in stub-places.json.
 */
package com.amap.api.services.core;

public class PoiItem {

    private final String title;
    private final String snippet;
    private final LatLonPoint point;
    private final String cityName;
    private final String adName;
    private final String businessArea;

    /**
     * Unlike the SDK's PoiItem(id, point, title, snippet), this takes no id and adds cityName,
     * adName and businessArea.
     */
    public PoiItem(String title, String snippet, LatLonPoint point, String cityName, String adName,
                   String businessArea) {
        this.title = title;
        this.snippet = snippet;
        this.point = point;
        this.cityName = cityName;
        this.adName = adName;
        this.businessArea = businessArea;
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }

    public String getCityName() {
        return cityName;
    }

    public String getAdName() {
        return adName;
    }

    public String getBusinessArea() {
        return businessArea;
    }

    @Override
    public String toString() {
        return title;
    }
}
