/*
 * Stand-in for com.amap.api.services.poisearch.PoiSearch (AMap search SDK, can't run here).
 * searchPOIAsyn posts to the main looper the places of stub-places.json whose name or address holds
 * the keyword (all for an empty keyword), within the bound's radius (plain distance), nearest
 * first, one page of the query; result code 1000. The query's city is not used.
 */
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.List;

import stubdata.StubPlaces;

public class PoiSearch {

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    public static class Query {
        private final String query;
        private final String ctgr;
        private final String city;
        private int pageSize = 20;
        private int pageNum = 1;

        public Query(String query, String ctgr, String city) {
            this.query = query;
            // ctgr is kept but never matched, whereas the SDK limits results to that category.
            this.ctgr = ctgr;
            this.city = city;
        }

        public void setPageSize(int size) {
            pageSize = size;
        }

        public void setPageNum(int num) {
            pageNum = num;
        }
    }

    public static class SearchBound {
        private final LatLonPoint center;
        private final int radius;

        public SearchBound(LatLonPoint center, int radiusInMeters) {
            this(center, radiusInMeters, true);
        }

        /**
         * isDistanceSort is ignored: with a bound, results always come nearest first, while the
         * SDK sorts by distance only when it is true.
         */
        public SearchBound(LatLonPoint center, int radiusInMeters, boolean isDistanceSort) {
            this.center = center;
            this.radius = radiusInMeters;
        }
    }

    private final Query query;
    private SearchBound bound;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void searchPOIAsyn() {
        final OnPoiSearchListener l = listener;
        // The search runs at once on the calling thread and only the callback is posted, whereas
        // the SDK searches in the background.
        final PoiResult result = search();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (l != null) {
                    l.onPoiSearched(result, 1000);
                }
            }
        });
    }

    private PoiResult search() {
        String kw = query.query == null ? "" : query.query;
        List<StubPlaces.Place> places = bound == null ? StubPlaces.all()
                : StubPlaces.byDistance(bound.center.getLatitude(), bound.center.getLongitude());
        ArrayList<PoiItem> found = new ArrayList<>();
        for (StubPlaces.Place p : places) {
            if (!kw.isEmpty() && !p.name.contains(kw) && !p.address.contains(kw)) {
                continue;
            }
            if (bound != null && StubPlaces.distance(bound.center.getLatitude(), bound.center.getLongitude(),
                    p.lat, p.lng) > bound.radius) {
                continue;
            }
            found.add(new PoiItem(p.name, p.address, new LatLonPoint(p.lat, p.lng), p.city, p.district,
                    p.street));
        }
        int size = query.pageSize > 0 ? query.pageSize : 20;
        int from = Math.max(query.pageNum, 1) * size - size;
        ArrayList<PoiItem> page = new ArrayList<>();
        for (int i = from; i < found.size() && i < from + size; i++) {
            page.add(found.get(i));
        }
        return new PoiResult(query, page);
    }
}
