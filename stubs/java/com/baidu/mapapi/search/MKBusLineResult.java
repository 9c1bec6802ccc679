// Stand-in for the old Baidu Map SDK MKBusLineResult: a bus line result (the app starts no bus line search).
package com.baidu.mapapi.search;

public class MKBusLineResult {
}
