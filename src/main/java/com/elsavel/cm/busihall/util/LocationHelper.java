/*
 * Runs a location client and stores the latest fix in static latitude and longitude fields shared
 * by every instance. start() registers the nested receiver and applies options before starting the
 * client, so fixes arrive with those settings. Each callback refreshes the coordinates, and a fix
 * is also sent to the map screen's static handler only while updateCount equals 1.
 */
package com.elsavel.cm.busihall.util;

import android.content.Context;
import android.os.Message;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.elsavel.cm.busihall.ui.more.MoreGeneralMapActivity20160303;

public class LocationHelper {

    /**
     * Both stay 0 until a fix arrives and go back to 0 after a fix of an unaccepted type.
     */
    public static double latitude = 0.00;
    public static double longitude = 0.00;
    private Context context;

    /**
     * Only the value 1 forwards a fix, and it is incremented after sending, so a helper built with
     * 1 forwards once and any other value never forwards.
     */
    private int updateCount;

    public LocationClient locationClient = null;

    public BDLocationListener locationListener = new LocationReceiver();

    public LocationHelper(Context context, int updateCount) {

        this.context = context;

        this.updateCount = updateCount;
    }

    public void start() {
        locationClient = new LocationClient(this.context);
        locationClient.registerLocationListener(locationListener);

        applyOptions();

        locationClient.start();
    }


    private void applyOptions() {
        
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setCoorType("bd09ll");
        option.setScanSpan(10000);
        option.setIsNeedAddress(true);
        option.setOpenGps(true);
        option.setLocationNotify(true);
        option.setIsNeedLocationDescribe(true);
        option.setIsNeedLocationPoiList(true);
        option.setIgnoreKillProcess(false);
        option.SetIgnoreCacheException(false);
        option.setEnableSimulateGps(false);

        locationClient.setLocOption(option);
    }

    public class LocationReceiver implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {

            if (location != null) {
                // GPS, network and offline fixes are accepted; other types reset both coordinates.
                if (location.getLocType() == BDLocation.TypeGpsLocation
                    || location.getLocType() == BDLocation.TypeNetWorkLocation
                    || location.getLocType() == BDLocation.TypeOffLineLocation) {
                    latitude = location.getLatitude();

                    longitude = location.getLongitude();

                } else {
                    latitude = 0.00;
                    
                    longitude = 0.00;
                }
            }
            
            // Forward the location to the map screen only while the count is 1
            if (updateCount == 1) {

                Message msg = null;
                msg = Message.obtain();
                // The raw location goes as obj with what code 511, even when it is null.
                msg.obj = location;
                msg.what = 511;
                MoreGeneralMapActivity20160303.handler.sendMessage(msg);

                updateCount++;

            }
        }
    }

}
