/*
 * Keeps the overlays drawn on a map in step with a list of options supplied by a subclass.
 * addOverlays clears what was drawn before, collects options from buildOptions, adds each one to
 * the map and keeps the returned overlay. clearOverlays and zoomToFit later use those kept
 * overlays to remove them or to fit the camera to the marker positions. All three do nothing when
 * map is null. Subclasses are also the map's marker and polyline click listeners.
 */
package com.elsavel.cm.busihall.ui.more;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLngBounds;

import java.util.ArrayList;
import java.util.List;

/**
 * 提供一个覆盖物管理的基类。<br>
 * 实现类似功能的时候，覆写buildOptions()提供覆盖物要素，在构造方法中初始化成员BaiduMap map</p>
 */
public abstract class OverlayManager implements BaiduMap.OnMarkerClickListener,
        BaiduMap.OnPolylineClickListener {
    // BaiduMap maintainer
    BaiduMap map = null;
    // OverlayOptions for the map
    private List<OverlayOptions> optionsList = null;
    // marker or polyline for the map
    List<Overlay> overlays = null;

    /**
     * Both lists are created here, so later methods can use them without checking for null.
     */
    public OverlayManager(BaiduMap map) {
        this.map = map;
        if (optionsList == null) {
            optionsList = new ArrayList<OverlayOptions>();
        }
        if (overlays == null) {
            overlays = new ArrayList<Overlay>();
        }
    }

    /**
     * Returns the options to draw, or null for none. addOverlays calls it twice per refresh, once
     * to test for null and once to collect the list, so both calls should return the same content.
     */
    public abstract List<OverlayOptions> buildOptions();

    public final void addOverlays() {
        if (map != null) {
            // Clearing first removes the previous overlays from the map and empties both lists, so
            // repeated calls do not stack duplicates.
            clearOverlays();
            if (buildOptions() != null) {
                optionsList.addAll(buildOptions());
            }
            // Overlays are stored in the same order as their options, so index n in overlays came
            // from index n in optionsList.
            for (OverlayOptions overlayOption : optionsList) {
                Overlay overlay = map.addOverlay(overlayOption);
                overlays.add(overlay);
            }
        }
    }

    public final void clearOverlays() {
        if (null == map) {
            return;
        }

        for (Overlay m : overlays) {
            m.remove();
        }
        optionsList.clear();
        overlays.clear();
    }

    public void zoomToFit() {
        if (map == null) {
            return;
        }
        // With no overlays the camera is left unchanged.
        if (overlays.size() > 0) {
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            for (Overlay map : overlays) {
                // Only markers add points to the bounds; polylines and other overlay types are
                // skipped.
                if (map instanceof Marker) {
                    builder.include(((Marker) map).getPosition());
                }
            }
            // The loop variable named map is an Overlay and shadows the field only inside the
            // loop. Here map is the BaiduMap field again.
            if (map != null) {
                map.setMapStatus(MapStatusUpdateFactory.newLatLngBounds(builder.build()));
            }
        }
    }

}
