package com.elsavel.cm.busihall.ui.v3.list;

import java.util.ArrayList;
import java.util.List;

/** The buttons revealed behind one row of a SwipeMenuListView. */
public class SwipeMenu {
    private final List<SwipeMenuItem> menuItems = new ArrayList<SwipeMenuItem>();

    public void addMenuItem(SwipeMenuItem item) {
        menuItems.add(item);
    }

    List<SwipeMenuItem> getMenuItems() {
        return menuItems;
    }
}
