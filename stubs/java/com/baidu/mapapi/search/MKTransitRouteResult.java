// Stand-in for the old Baidu Map SDK MKTransitRouteResult: transit plans (the stand-in has no timetable data,
// so transit searches answer "not found" and build none).
package com.baidu.mapapi.search;

import java.util.List;

public class MKTransitRouteResult {
    private final List<MKTransitRoutePlan> plans;
    private final MKRouteAddrResult addrResult = new MKRouteAddrResult();

    MKTransitRouteResult(List<MKTransitRoutePlan> plans) {
        this.plans = plans;
    }

    public int getNumPlan() {
        return plans.size();
    }

    public MKTransitRoutePlan getPlan(int index) {
        return plans.get(index);
    }

    public MKRouteAddrResult getAddrResult() {
        return addrResult;
    }
}
