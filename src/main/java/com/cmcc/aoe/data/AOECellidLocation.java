/*
 * Plain holder for a location record; mLocType starts at LOC_TYPE_NONE and the four numeric fields
 * start at -1 until filled.
 */
package com.cmcc.aoe.data;

public class AOECellidLocation {
    public int mLocType = 0;
    public static final int LOC_TYPE_NONE = 0;
    public static final int LOC_TYPE_LAC = 1;
    public static final int LOC_TYPE_OTHER = 2;
    public int mLocCellid = -1;
    public int mLocLac = -1;
    public double mLocLati = -1;
    public double mLocLong = -1;
}
