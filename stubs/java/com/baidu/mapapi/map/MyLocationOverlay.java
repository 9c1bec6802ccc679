// Stand-in for the old Baidu Map SDK MyLocationOverlay: the user's position layer of a MapView.
package com.baidu.mapapi.map;

public class MyLocationOverlay extends Overlay {
    private final MapView mapView;
    LocationData data;
    boolean compass;

    public MyLocationOverlay(MapView mapView) {
        this.mapView = mapView;
    }

    public void enableCompass() {
        compass = true;
        mapView.sync();
    }

    public void setData(LocationData data) {
        this.data = data;
        mapView.sync();
    }
}
