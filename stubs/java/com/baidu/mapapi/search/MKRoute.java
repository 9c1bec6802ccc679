// Stand-in for the old Baidu Map SDK MKRoute: the steps of one route.
package com.baidu.mapapi.search;

import java.util.List;

public class MKRoute {
    private final List<MKStep> steps;

    MKRoute(List<MKStep> steps) {
        this.steps = steps;
    }

    public int getNumSteps() {
        return steps.size();
    }

    public MKStep getStep(int index) {
        return steps.get(index);
    }
}
