// Stand-in for Baidu Map SDK PoiSearch: answers from the place table in stubs/baidu-poi.json (setting
// "stub.baidu.poi" names another file), through the listener, on the main thread.
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.CityInfo;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PoiSearch {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetPoiSearchResultListener listener;

    private PoiSearch() {
    }

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    /** Drops the listener: later searches answer no one. */
    public void destroy() {
        listener = null;
    }

    /** Places whose name or address holds the keyword, within the radius, nearest first, one page of them. */
    public boolean searchNearby(PoiNearbySearchOption option) {
        final LatLng centre = option.location;
        List<PoiInfo> inRadius = new ArrayList<PoiInfo>();
        Map<String, Integer> elsewhere = new LinkedHashMap<String, Integer>();
        for (PoiInfo poi : table()) {
            if (option.keyword != null && !poi.name.contains(option.keyword) && !poi.address.contains(option.keyword)) {
                continue;
            }
            if (distance(centre, poi.location) <= option.radius) {
                inRadius.add(poi);
            } else {
                Integer n = elsewhere.get(poi.city);
                elsewhere.put(poi.city, n == null ? 1 : n + 1);
            }
        }
        Collections.sort(inRadius, new Comparator<PoiInfo>() {
            @Override
            public int compare(PoiInfo a, PoiInfo b) {
                return Double.compare(distance(centre, a.location), distance(centre, b.location));
            }
        });
        PoiResult result = new PoiResult();
        int from = option.pageNum * option.pageCapacity;
        for (int i = from; i < inRadius.size() && i < from + option.pageCapacity; i++) {
            result.allPoi.add(inRadius.get(i));
        }
        if (!result.allPoi.isEmpty()) {
            result.error = SearchResult.ERRORNO.NO_ERROR;
        } else if (inRadius.isEmpty() && !elsewhere.isEmpty()) {
            result.error = SearchResult.ERRORNO.AMBIGUOUS_KEYWORD;
            for (Map.Entry<String, Integer> e : elsewhere.entrySet()) {
                CityInfo city = new CityInfo();
                city.city = e.getKey();
                city.num = e.getValue();
                result.suggestCities.add(city);
            }
        } else {
            result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        }
        deliver(result, null);
        return true;
    }

    public boolean searchPoiDetail(PoiDetailSearchOption option) {
        PoiInfo found = null;
        for (PoiInfo poi : table()) {
            if (poi.uid.equals(option.uid)) {
                found = poi;
            }
        }
        deliver(null, new PoiDetailResult(found));
        return true;
    }

    private void deliver(final PoiResult result, final PoiDetailResult detail) {
        final OnGetPoiSearchResultListener target = listener;
        if (target == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (result != null) {
                    target.onGetPoiResult(result);
                } else {
                    target.onGetPoiDetailResult(detail);
                }
            }
        });
    }

    static double distance(LatLng a, LatLng b) {
        double dLat = Math.toRadians(b.latitude - a.latitude);
        double dLng = Math.toRadians(b.longitude - a.longitude);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(a.latitude))
                * Math.cos(Math.toRadians(b.latitude)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }

    /** The table, read on each search; an unreadable file gives no places. */
    static List<PoiInfo> table() {
        List<PoiInfo> list = new ArrayList<PoiInfo>();
        try {
            File file = new File(System.getProperty("stub.baidu.poi", "stubs/baidu-poi.json"));
            byte[] bytes = new byte[(int) file.length()];
            InputStream in = new FileInputStream(file);
            try {
                int off = 0;
                while (off < bytes.length) {
                    off += in.read(bytes, off, bytes.length - off);
                }
            } finally {
                in.close();
            }
            JSONArray rows = new JSONArray(new String(bytes, "UTF-8"));
            for (int i = 0; i < rows.length(); i++) {
                JSONObject row = rows.getJSONObject(i);
                PoiInfo poi = new PoiInfo();
                poi.uid = row.getString("uid");
                poi.name = row.getString("name");
                poi.address = row.getString("address");
                poi.city = row.getString("city");
                poi.location = new LatLng(row.getDouble("lat"), row.getDouble("lng"));
                list.add(poi);
            }
        } catch (Exception e) {
            android.util.Log.w("PoiSearch", "no place table: " + e);
        }
        return list;
    }
}
