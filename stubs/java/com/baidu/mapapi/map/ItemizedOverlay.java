// Stand-in for the old Baidu Map SDK ItemizedOverlay: a layer of marked items that its MapView draws;
// taps reach onTap(index) for an item and onTap(point, view) elsewhere.
package com.baidu.mapapi.map;

import android.graphics.drawable.Drawable;

import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;
import java.util.List;

public class ItemizedOverlay extends Overlay {
    final Drawable defaultMarker;
    private final MapView mapView;
    final List<OverlayItem> items = new ArrayList<OverlayItem>();

    public ItemizedOverlay(Drawable defaultMarker, MapView mapView) {
        this.defaultMarker = defaultMarker;
        this.mapView = mapView;
    }

    public void addItem(OverlayItem item) {
        items.add(item);
        mapView.sync();
    }

    public OverlayItem getItem(int index) {
        return items.get(index);
    }

    public void removeAll() {
        items.clear();
        mapView.sync();
    }

    /** Returns whether the tap was handled; the base layer handles none. */
    public boolean onTap(int index) {
        return false;
    }

    public boolean onTap(GeoPoint point, MapView mapView) {
        return false;
    }
}
