// Stand-in for RChart FillStyle: the solid colour a pie slice is filled with.
package com.java4less.rchart;

import com.java4less.rchart.gc.ChartColor;

public class FillStyle {
    final ChartColor color;

    public FillStyle(ChartColor color) {
        this.color = color;
    }
}
