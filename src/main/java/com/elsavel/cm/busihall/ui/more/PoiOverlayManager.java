/*
 * Turns a POI search result into map markers. buildOptions makes one MarkerOptions for each POI
 * that has a location, up to ten. Each marker gets an icon from a numbered asset and stores the
 * POI's index in the result in its extra bundle. Marker clicks are traced back through that index
 * to onPoiClick, which returns false here and can be overridden. Polyline clicks return false.
 */
package com.elsavel.cm.busihall.ui.more;

import android.os.Bundle;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.search.poi.PoiResult;

import java.util.ArrayList;
import java.util.List;

public class PoiOverlayManager extends OverlayManager {

    /**
     * Set through setPoiResult before addOverlays. A null result, or one with no POI list,
     * produces no markers.
     */
    private PoiResult poiResult = null;

    public PoiOverlayManager(BaiduMap map) {
        super(map);
    }

    public void setPoiResult(PoiResult result) {
        this.poiResult = result;
    }

    @Override
    public final List<OverlayOptions> buildOptions() {
        if (poiResult == null || poiResult.getAllPoi() == null) {
            return null;
        }
        List<OverlayOptions> markerList = new ArrayList<OverlayOptions>();
        int counter = 0;
        // The limit counts markers, not POIs. Example: with POIs 0 to 3 where POI 1 has no
        // location, markers are made for 0, 2 and 3 with icons Icon_mark1 to Icon_mark3. Their
        // bundles keep the original indexes 0, 2 and 3.
        for (int i = 0; i < poiResult.getAllPoi().size() && counter < 10; i++) {
            if (poiResult.getAllPoi().get(i).location == null) {
                continue;
            }
            counter++;
            Bundle b = new Bundle();
            b.putInt("index", i);
            markerList.add(new MarkerOptions().icon(BitmapDescriptorFactory.fromAssetWithDpi("Icon_mark" + counter
                    + ".png")).extraInfo(b).position(poiResult.getAllPoi().get(i).location));

        }
        return markerList;
    }

    public PoiResult getPoiResult() {
        return poiResult;
    }

    public boolean onPoiClick(int index) {
        return false;
    }

    @Override
    public final boolean onMarkerClick(Marker marker) {
        // Markers not created by this manager, or without an extra bundle, fall through to false.
        if (overlays.contains(marker)) {
            if (marker.getExtraInfo() != null) {
                return onPoiClick(marker.getExtraInfo().getInt("index"));
            }
        }
        return false;
    }

    @Override
    public boolean onPolylineClick(Polyline polyline) {
        return false;
    }

}
