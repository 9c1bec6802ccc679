// Stand-in for Baidu Map SDK MyLocationConfiguration: how the map shows the user's position.
package com.baidu.mapapi.map;

public class MyLocationConfiguration {
    public enum LocationMode { NORMAL, FOLLOWING, COMPASS }

    final LocationMode mode;
    final boolean enableDirection;
    final BitmapDescriptor icon;
    final int accuracyFillColor;
    final int accuracyStrokeColor;

    public MyLocationConfiguration(LocationMode mode, boolean enableDirection, BitmapDescriptor icon) {
        this(mode, enableDirection, icon, 0x334A90E2, 0x664A90E2);
    }

    public MyLocationConfiguration(LocationMode mode, boolean enableDirection, BitmapDescriptor icon,
            int accuracyFillColor, int accuracyStrokeColor) {
        this.mode = mode;
        this.enableDirection = enableDirection;
        this.icon = icon;
        this.accuracyFillColor = accuracyFillColor;
        this.accuracyStrokeColor = accuracyStrokeColor;
    }
}
