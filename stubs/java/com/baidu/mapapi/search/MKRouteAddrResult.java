// Stand-in for the old Baidu Map SDK MKRouteAddrResult: candidate places for ambiguous route ends.
package com.baidu.mapapi.search;

import java.util.ArrayList;

public class MKRouteAddrResult {
    public ArrayList<MKPoiInfo> mStartPoiList = new ArrayList<MKPoiInfo>();
    public ArrayList<MKPoiInfo> mEndPoiList = new ArrayList<MKPoiInfo>();
}
