/*
 * Handles each BLE scan result for CowryBeaconService. It parses the advertisement into a Beacon
 * and adds named beacons to the service's shared beaconList. Once scanInterval has passed since
 * service.lastScanTime, it picks the nearest collected beacon. If that beacon is closer than one
 * metre while no beacon activity is open, it is uploaded and the cached beacon info from shared
 * preferences is parsed. The list is then cleared and scanning stopped, so each window's results
 * are judged once.
 */
package com.elsavel.cm.busihall.ui.v4.cowrybeacon;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.text.TextUtils;
import android.util.Log;

import com.elsavel.cm.busihall.util.SharedPrefsHelper;

class BeaconScanCallback implements BluetoothAdapter.LeScanCallback {
    
    BeaconScanCallback(CowryBeaconService service) {
        this.service = service;
    }
    
    final CowryBeaconService service;

    @Override
    public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {

        // fromScanRecord may return null, and unnamed beacons are kept out of the list, but the
        // interval check below still runs for them.
        Beacon beacon = Beacon.fromScanRecord(device, scanRecord, rssi);
        if (beacon != null && !TextUtils.isEmpty(beacon.getName())) {
            Log.d("BLE", "name:" + beacon.getName() + "  major:" + beacon.getMajor() + 
                    "  minor:" + beacon.getMinor() + "  rssi" + beacon.getRssi() + "  uuid" + beacon.getUuid() + " distance" + beacon.getDistance() );
            service.beaconList.add(beacon);                    
        }

        // This check runs on every callback, including unparsable records, so the window closes on
        // the first result after the interval elapses.
        if (System.currentTimeMillis() - service.lastScanTime > CowryBeaconService.scanInterval) {
            // 超过扫描间隔后，刷新数据
            Beacon nearestBeacon = service.findNearest(service.beaconList);
            Log.d("BLE", "send1  距离" +(nearestBeacon!=null?String.valueOf(nearestBeacon.getDistance()):""));
            // Zero or negative distances are excluded, so only readings strictly between 0 and 1
            // metre lead to an upload.
            if (nearestBeacon != null && nearestBeacon.getDistance() < 1 && !CowryBeaconService.activityOpen && nearestBeacon.getDistance()>0) {
                /*距离小于1米，而且activity是关闭的，做处理*/
                Log.d("BLE", "send 2 内部，发送，处理");
                service.uploadBeacon(nearestBeacon);
                
                String beaconJson = SharedPrefsHelper.getBeaconInfo(service);
                service.parseServerResponse(beaconJson);
            }
            
            service.beaconList.clear();
            service.stopScan();
        }

    }

}
