/*
 * Tapping a row opens an OK/Cancel dialog. OK gets a listener that holds that row's position, and
 * Cancel gets one that only closes the dialog, so nothing changes until OK is pressed.
 */
package com.elsavel.cm.busihall.ui.v3.home;

import android.view.View;
import android.widget.AdapterView;

/**
 * 点击后询问是否将地址设为默认的地址
 */
class DailyAddressItemClickListener implements AdapterView.OnItemClickListener {

    final DailyAddressActivity activity;

    DailyAddressItemClickListener(DailyAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.showOkCancelDialog(activity, "是否设为默认地址", new DailyAddressSetDefaultClickListener(this, position), new DailyAddressSetDefaultCancelListener(this));
    }
}
