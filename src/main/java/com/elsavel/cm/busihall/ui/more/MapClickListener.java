/*
 * Map tap handler for MyMapModelActivity. Tapping a point of interest builds two
 * external-navigation intents from the point's name and coordinates. It launches
 * com.baidu.BaiduMap if installed, otherwise com.autonavi.minimap, and nothing happens if neither
 * is present. Plain map taps read the coordinates and take no action.
 */
package com.elsavel.cm.busihall.ui.more;

import android.content.Intent;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.model.LatLng;

import java.net.URISyntaxException;

class MapClickListener implements BaiduMap.OnMapClickListener {

    MyMapModelActivity activity;

    MapClickListener(MyMapModelActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMapPoiClick(MapPoi poi) {
        String poname = poi.getName();
        LatLng latLng = poi.getPosition();
        double lat = latLng.latitude;
        double lon = latLng.longitude;
        try {
            // Both URIs are parsed before the installed-app check, so a URISyntaxException from
            // either one skips both launches.
            Intent androidamap = Intent.getIntent("androidamap://viewMap?sourceApplication=高德地图&poiname=" + poname + "&lat=" + lat + "&lon=" + lon + "&dev=0");

            Intent bdapp = Intent.getIntent("intent://map/direction?" +
                    "origin=latlng:" +
                    "" + lat + "," +
                    lon
                    + "|name:" + "我的位置" +
                    "&destination=" + poname +
                    "&mode=driving&region=上海" +
                    "&referer=Autohome|GasStation#Intent;" +
                    "scheme=bdapp;package=com.baidu.BaiduMap;end");

            if (activity.isAppInstalled("com.baidu.BaiduMap")) {
                activity.startActivity(bdapp);//com.baidu.BaiduMap
            } else if (activity.isAppInstalled("com.autonavi.minimap")) {
                activity.startActivity(androidamap);//com.autonavi.minimap
            }

        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
        // Returns false whether or not an app was launched.
        return false;
    }

    @Override
    public void onMapClick(LatLng latLng) {
        double lat = latLng.latitude;
        double lon = latLng.longitude;
    }
}
