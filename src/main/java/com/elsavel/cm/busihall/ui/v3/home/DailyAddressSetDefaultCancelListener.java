/*
 * Only closes the set-default confirmation dialog, leaving the tapped row and the activity's
 * position field as they were.
 */
package com.elsavel.cm.busihall.ui.v3.home;

import android.view.View;

/**
 * 取消设置地址
 */
class DailyAddressSetDefaultCancelListener implements View.OnClickListener {

    final DailyAddressItemClickListener parent;

    DailyAddressSetDefaultCancelListener(DailyAddressItemClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        parent.activity.dismissDialog();
    }
}
