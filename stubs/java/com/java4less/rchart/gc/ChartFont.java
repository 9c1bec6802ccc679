// Stand-in for RChart ChartFont: a font name, style and size (px).
package com.java4less.rchart.gc;

import android.graphics.Typeface;

public class ChartFont {
    public static final int PLAIN = Typeface.NORMAL;
    public static final int BOLD = Typeface.BOLD;

    private final Typeface typeface;
    private final int size;

    ChartFont(String name, int style, int size) {
        this.typeface = Typeface.create(name, style);
        this.size = size;
    }

    public Typeface getTypeface() {
        return typeface;
    }

    public int getSize() {
        return size;
    }
}
