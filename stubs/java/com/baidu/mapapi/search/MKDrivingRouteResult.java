// Stand-in for the old Baidu Map SDK MKDrivingRouteResult: the driving plans found by MKSearch.
package com.baidu.mapapi.search;

import java.util.List;

public class MKDrivingRouteResult {
    private final List<MKRoutePlan> plans;
    private final MKRouteAddrResult addrResult = new MKRouteAddrResult();

    MKDrivingRouteResult(List<MKRoutePlan> plans) {
        this.plans = plans;
    }

    public int getNumPlan() {
        return plans.size();
    }

    public MKRoutePlan getPlan(int index) {
        return plans.get(index);
    }

    public MKRouteAddrResult getAddrResult() {
        return addrResult;
    }
}
