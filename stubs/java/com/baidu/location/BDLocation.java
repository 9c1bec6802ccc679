// Stand-in for Baidu Location SDK BDLocation: one position fix (bd09ll) with its type, radius and address.
package com.baidu.location;

public class BDLocation {
    public static final int TypeGpsLocation = 61;
    public static final int TypeOffLineLocation = 66;
    public static final int TypeNetWorkLocation = 161;

    private final double latitude;
    private final double longitude;
    private final int locType;
    private final float radius;
    private final String province;
    private final String city;

    BDLocation(double latitude, double longitude, int locType, float radius, String province, String city) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.locType = locType;
        this.radius = radius;
        this.province = province;
        this.city = city;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public int getLocType() {
        return locType;
    }

    public float getRadius() {
        return radius;
    }

    /** Heading in degrees; a network fix has none, so 0. */
    public float getDerect() {
        return 0f;
    }

    /** Heading in degrees, the newer name of getDerect(); a network fix has none, so 0. */
    public float getDirection() {
        return 0f;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }
}
