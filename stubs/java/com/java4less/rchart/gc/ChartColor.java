// Stand-in for RChart ChartColor: an RGB colour; the constants are RGB values.
package com.java4less.rchart.gc;

public class ChartColor {
    public static final int RED = 0xFF0000;
    public static final int GREEN = 0x00FF00;
    public static final int YELLOW = 0xFFFF00;
    public static final int CYAN = 0x00FFFF;

    private final int rgb;

    public ChartColor(int rgb) {
        this.rgb = rgb & 0xFFFFFF;
    }

    /** As an opaque android colour. */
    public int getRGB() {
        return 0xFF000000 | rgb;
    }
}
