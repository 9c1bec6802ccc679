/*
 * Runs when OK is pressed in the set-default dialog that DailyAddressItemClickListener opens for
 * one row.
 */
package com.elsavel.cm.busihall.ui.v3.home;

import android.view.View;

import com.sh.cm.busihall.R;

/**
 * 设置默认的日常地址
 */
class DailyAddressSetDefaultClickListener implements View.OnClickListener {

    final DailyAddressItemClickListener parent;
    private final int position;

    DailyAddressSetDefaultClickListener(DailyAddressItemClickListener parent, int position) {
        this.parent = parent;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        parent.activity.dismissDialog();
        // The chosen row is written to activity.position before the request starts and is also
        // passed to loadAddresses, along with the set-default text and request code 131074.
        parent.activity.position = position;
        parent.activity.loadAddresses(parent.activity.getResources().getString(R.string.set_daily_address), 131074, position);
    }
}
