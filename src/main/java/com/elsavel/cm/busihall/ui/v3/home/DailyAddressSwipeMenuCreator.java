/*
 * Builds each row's swipe menu with a single delete item. The item has a red-orange background of
 * RGB (249, 63, 37), a width from the activity's dpToPx(90), and the ic_delete icon, and is built
 * on the application context.
 */
package com.elsavel.cm.busihall.ui.v3.home;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.elsavel.cm.busihall.ui.v3.list.SwipeMenu;
import com.elsavel.cm.busihall.ui.v3.list.SwipeMenuCreator;
import com.elsavel.cm.busihall.ui.v3.list.SwipeMenuItem;
import com.sh.cm.busihall.R;

/**
 * 给ListView添加一个滑动的菜单
 */
class DailyAddressSwipeMenuCreator implements SwipeMenuCreator {

    final DailyAddressActivity activity;

    DailyAddressSwipeMenuCreator(DailyAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void create(SwipeMenu menu) {
        // create "delete" item
        SwipeMenuItem item = new SwipeMenuItem(activity.getApplicationContext());
        // set item background
        item.setBackground(new ColorDrawable(Color.rgb(0xF9, 0x3F, 0x25)));
        // set item width
        item.setWidth(activity.dpToPx(90));
        // set a icon
        item.setIcon(R.drawable.ic_delete);
        // add to menu
        menu.addMenuItem(item);
    }
}
