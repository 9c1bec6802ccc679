/*
 * Reaches the activity through the swipe listener that created it, and only closes the
 * confirmation dialog, so the address list stays unchanged.
 */
package com.elsavel.cm.busihall.ui.v3.home;

import android.view.View;

/**
 * 取消删除日常地址
 */
class DailyAddressDeleteCancelListener implements View.OnClickListener {

    final DailyAddressSwipeItemListener parent;

    DailyAddressDeleteCancelListener(DailyAddressSwipeItemListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        parent.activity.dismissDialog();
    }
}
