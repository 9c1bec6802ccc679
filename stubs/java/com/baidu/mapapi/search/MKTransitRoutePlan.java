// Stand-in for the old Baidu Map SDK MKTransitRoutePlan: the lines of one transit plan and its distance.
package com.baidu.mapapi.search;

import java.util.List;

public class MKTransitRoutePlan {
    private final List<MKLine> lines;
    private final int distance;

    MKTransitRoutePlan(List<MKLine> lines, int distance) {
        this.lines = lines;
        this.distance = distance;
    }

    public int getNumLines() {
        return lines.size();
    }

    public MKLine getLine(int index) {
        return lines.get(index);
    }

    public int getDistance() {
        return distance;
    }
}
