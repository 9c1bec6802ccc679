// Stand-in for the old Baidu Map SDK MKPlanNode: a route end given by its position.
package com.baidu.mapapi.search;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MKPlanNode {
    public GeoPoint pt;
}
