// Stand-in for the old Baidu Map SDK PopupOverlay: bitmaps shown side by side above a point of a MapView.
package com.baidu.mapapi.map;

import android.graphics.Bitmap;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class PopupOverlay extends Overlay {
    private final MapView mapView;
    final PopupClickListener listener;
    Bitmap[] bitmaps;
    GeoPoint point;
    int yOffset;

    public PopupOverlay(MapView mapView, PopupClickListener listener) {
        this.mapView = mapView;
        this.listener = listener;
        mapView.popups.add(this);
    }

    public void showPopup(Bitmap[] bitmaps, GeoPoint point, int yOffset) {
        this.bitmaps = bitmaps;
        this.point = point;
        this.yOffset = yOffset;
        mapView.sync();
    }

    public void hidePop() {
        bitmaps = null;
        mapView.sync();
    }
}
