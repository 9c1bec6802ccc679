// Stand-in for the old Baidu Map SDK MKAddrInfo: a geocoding result (the app starts no geocoding).
package com.baidu.mapapi.search;

public class MKAddrInfo {
}
