// Stand-in for RChart GraphicsProvider: makes the fonts and colours of a chart.
package com.java4less.rchart.gc;

public class GraphicsProvider {
    public static ChartFont getFont(String name, int style, int size) {
        return new ChartFont(name, style, size);
    }

    public static ChartColor getColor(int rgb) {
        return new ChartColor(rgb);
    }

    public static ChartColor getColor(int red, int green, int blue) {
        return new ChartColor((red & 0xFF) << 16 | (green & 0xFF) << 8 | (blue & 0xFF));
    }
}
