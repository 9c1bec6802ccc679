// Stand-in for RChart PieDataSerie: slice values with their fill styles, which slices stand out (detached)
// and optional labels; values are written with valueFont at textDistanceToCenter radii from the centre.
package com.java4less.rchart;

import com.java4less.rchart.gc.ChartFont;

public class PieDataSerie {
    final double[] values;
    final FillStyle[] styles;
    final boolean[] detached;
    final String[] labels;
    public ChartFont valueFont;
    public double textDistanceToCenter = 1.0;

    public PieDataSerie(double[] values, FillStyle[] styles, boolean[] detached, String[] labels) {
        this.values = values;
        this.styles = styles;
        this.detached = detached;
        this.labels = labels;
    }
}
