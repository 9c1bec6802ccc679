// Stand-in for the old Baidu Map SDK MKPoiInfo: a candidate place for an ambiguous route end (the stand-in's route ends are never ambiguous).
package com.baidu.mapapi.search;

public class MKPoiInfo {
}
