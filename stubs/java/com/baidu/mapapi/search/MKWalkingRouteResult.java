// Stand-in for the old Baidu Map SDK MKWalkingRouteResult: the walking plans found by MKSearch.
package com.baidu.mapapi.search;

import java.util.List;

public class MKWalkingRouteResult {
    private final List<MKRoutePlan> plans;
    private final MKRouteAddrResult addrResult = new MKRouteAddrResult();

    MKWalkingRouteResult(List<MKRoutePlan> plans) {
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
