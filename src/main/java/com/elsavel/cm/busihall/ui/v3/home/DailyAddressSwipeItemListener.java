/*
 * Turns taps on a row's swipe menu into a delete confirmation whose OK and Cancel listeners keep
 * this listener as their parent.
 */
package com.elsavel.cm.busihall.ui.v3.home;

import com.elsavel.cm.busihall.ui.v3.list.SwipeMenu;
import com.elsavel.cm.busihall.ui.v3.list.SwipeMenuListView;

/**
 * 监听菜单Item的点击事件
 */
class DailyAddressSwipeItemListener implements SwipeMenuListView.OnMenuItemClickListener {

    final DailyAddressActivity activity;

    DailyAddressSwipeItemListener(DailyAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMenuItemClick(int position, SwipeMenu menu, int index) {
        // Only index 0 is handled. DailyAddressSwipeMenuCreator adds a single item, so that index
        // is the delete button, and any other index does nothing.
        switch (index) {
            case 0:
                activity.showOkCancelDialog(activity, "确定删除？", new DailyAddressDeleteConfirmListener(this, position), new DailyAddressDeleteCancelListener(this));
                break;
        }
    }
}
