// Stand-in for the old Baidu Map SDK MapController: moves and zooms its MapView.
package com.baidu.mapapi.map;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MapController {
    private final MapView view;

    MapController(MapView view) {
        this.view = view;
    }

    public void enableClick(boolean enabled) {
        view.clickEnabled = enabled;
    }

    public void setZoom(float zoom) {
        view.moveTo(view.getMap().status.target, Math.max(3, Math.min(19, zoom)));
    }

    public void setCenter(GeoPoint point) {
        view.moveTo(MapView.toLatLng(point), view.getMap().status.zoom);
    }

    /** The stand-in moves at once and then reports the animation finished. */
    public void animateTo(GeoPoint point) {
        setCenter(point);
        view.animationFinished();
    }
}
