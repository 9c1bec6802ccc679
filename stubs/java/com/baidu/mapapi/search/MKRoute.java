// Stand-in for the old Baidu Map SDK MKRoute: the steps of one route and its distance in metres.
package com.baidu.mapapi.search;

import java.util.List;

public class MKRoute {
    private final List<MKStep> steps;
    private final int distance;

    MKRoute(List<MKStep> steps, int distance) {
        this.steps = steps;
        this.distance = distance;
    }

    public int getNumSteps() {
        return steps.size();
    }

    public MKStep getStep(int index) {
        return steps.get(index);
    }

    public int getDistance() {
        return distance;
    }
}
