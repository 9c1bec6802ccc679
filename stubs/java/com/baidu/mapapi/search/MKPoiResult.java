// Stand-in for the old Baidu Map SDK MKPoiResult: a POI search result (the app starts no POI search through MKSearch).
package com.baidu.mapapi.search;

public class MKPoiResult {
}
