// Stand-in for the old Baidu Map SDK MKLine: one bus or metro line of a transit plan.
package com.baidu.mapapi.search;

public class MKLine {
    private final String title;

    MKLine(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
