/*
 * Holds floor state in static fields only, so every caller shares one copy. selectedIndex starts
 * at -1 and loaded starts at false until something assigns them.
 */
package com.elsavel.cm.busihall.ui.v4;

import com.elsavel.cm.busihall.ui.v4.bean.FloorItemBean;

import java.util.List;

public class FloorState {
    
    public static List<FloorItemBean> floorItems;
    
    public static String lastModelCode;
    
    public static int selectedIndex = -1;
    
    public static boolean loaded = false;
    
    public static String lastSurfaceCode;
    
}
