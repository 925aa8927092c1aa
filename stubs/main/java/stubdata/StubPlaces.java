/*
 * Shared by the location, search and map stand-ins (AMap, Tencent location): reads the place list
 * stub-places.json from the classpath and the location setting (system property xiakexing.location:
 * "off" = no fix, "lat,lng" = fix at that point, unset = the first place of the file).
 */
package stubdata;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public final class StubPlaces {

    public static final class Place {
        public String name, address, province, city, district, street, adcode;
        public double lat, lng;
    }

    private static List<Place> places;

    private StubPlaces() {
    }

    public static synchronized List<Place> all() {
        if (places == null) {
            List<Place> list = new ArrayList<>();
            try (InputStream in = StubPlaces.class.getResourceAsStream("/stub-places.json")) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                int n;
                while ((n = in.read(buf)) > 0) {
                    out.write(buf, 0, n);
                }
                JSONArray array = new JSONArray(new String(out.toByteArray(), "UTF-8"));
                for (int i = 0; i < array.length(); i++) {
                    JSONObject o = array.getJSONObject(i);
                    Place p = new Place();
                    p.name = o.getString("name");
                    p.address = o.getString("address");
                    p.province = o.getString("province");
                    p.city = o.getString("city");
                    p.district = o.getString("district");
                    p.street = o.getString("street");
                    p.adcode = o.getString("adcode");
                    p.lat = o.getDouble("lat");
                    p.lng = o.getDouble("lng");
                    list.add(p);
                }
            } catch (Exception e) {
                throw new IllegalStateException("stub-places.json unreadable", e);
            }
            places = list;
        }
        return places;
    }

    /** True when the setting turns location off. */
    public static boolean locationOff() {
        return "off".equalsIgnoreCase(System.getProperty("xiakexing.location", "").trim());
    }

    /** The point of the current fix: {lat, lng}. */
    public static double[] fixPoint() {
        String v = System.getProperty("xiakexing.location", "").trim();
        int comma = v.indexOf(',');
        if (comma > 0) {
            return new double[]{Double.parseDouble(v.substring(0, comma).trim()),
                    Double.parseDouble(v.substring(comma + 1).trim())};
        }
        Place first = all().get(0);
        return new double[]{first.lat, first.lng};
    }

    /** Distance in metres (plain equirectangular approximation). */
    public static double distance(double lat1, double lng1, double lat2, double lng2) {
        double x = Math.toRadians(lng2 - lng1) * Math.cos(Math.toRadians((lat1 + lat2) / 2));
        double y = Math.toRadians(lat2 - lat1);
        return Math.sqrt(x * x + y * y) * 6371000;
    }

    /** The places nearest first. */
    public static List<Place> byDistance(final double lat, final double lng) {
        List<Place> list = new ArrayList<>(all());
        Collections.sort(list, new Comparator<Place>() {
            @Override
            public int compare(Place a, Place b) {
                return Double.compare(distance(lat, lng, a.lat, a.lng), distance(lat, lng, b.lat, b.lng));
            }
        });
        return list;
    }

    public static Place nearest(double lat, double lng) {
        return byDistance(lat, lng).get(0);
    }
}
