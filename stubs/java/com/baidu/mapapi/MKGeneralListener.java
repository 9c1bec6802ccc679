// Stand-in for the old Baidu Map SDK MKGeneralListener: network and key-permission reports of BMapManager.
package com.baidu.mapapi;

public interface MKGeneralListener {
    void onGetNetworkState(int error);

    void onGetPermissionState(int error);
}
