/*
 * Closes the confirmation dialog, then calls loadAddresses with the delete-address text, request
 * code 131073, and the row position that was captured when the swipe menu item was tapped.
 */
package com.elsavel.cm.busihall.ui.v3.home;

import android.view.View;

import com.sh.cm.busihall.R;

/**
 * 确定删除日常地址
 */
class DailyAddressDeleteConfirmListener implements View.OnClickListener {

    final DailyAddressSwipeItemListener parent;
    private final int position;

    DailyAddressDeleteConfirmListener(DailyAddressSwipeItemListener parent, int position) {
        this.parent = parent;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        parent.activity.dismissDialog();
        parent.activity.loadAddresses(parent.activity.getResources().getString(R.string.delete_daily_address), 131073, position);
    }
}
