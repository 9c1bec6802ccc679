// Stand-in for the old Baidu Map SDK MKStep: one instruction of a route.
package com.baidu.mapapi.search;

public class MKStep {
    private final String content;

    MKStep(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
