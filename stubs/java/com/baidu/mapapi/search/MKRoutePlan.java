// Stand-in for the old Baidu Map SDK MKRoutePlan: driving or walking routes and their distance in metres.
package com.baidu.mapapi.search;

import java.util.List;

public class MKRoutePlan {
    private final List<MKRoute> routes;
    private final int distance;

    MKRoutePlan(List<MKRoute> routes, int distance) {
        this.routes = routes;
        this.distance = distance;
    }

    public int getNumRoutes() {
        return routes.size();
    }

    public MKRoute getRoute(int index) {
        return routes.get(index);
    }

    public int getDistance() {
        return distance;
    }
}
