// Stand-in for RChart PiePlotter: how the pie is drawn. The radius is the chart's smaller side divided by
// radiusModifier; detached slices move out by space pixels; effect3D adds a darker rim under the pie;
// labelFormat is the slice text, with #VALUE#, #PERCENTAGE# and #LABEL# replaced.
package com.java4less.rchart;

public class PiePlotter {
    public boolean effect3D;
    public String labelFormat = "#PERCENTAGE#";
    public double radiusModifier = 2;
    public int space;
}
