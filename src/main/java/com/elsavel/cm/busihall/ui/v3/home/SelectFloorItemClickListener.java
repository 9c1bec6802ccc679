/*
 * Click listener bound to one FloorItemBean: it opens that item through AddAccountActivity's
 * floorParser, then dismisses alertDialog.
 */
package com.elsavel.cm.busihall.ui.v3.home;

import android.view.View;

import com.elsavel.cm.busihall.ui.v4.bean.FloorItemBean;

class SelectFloorItemClickListener implements android.view.View.OnClickListener {
    final AddAccountActivity activity;

    /**
     * Fixed at construction, so each entry needs its own listener instance.
     */
    private final FloorItemBean item;

    SelectFloorItemClickListener(AddAccountActivity activity, FloorItemBean item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        activity.floorParser.openFloorItem(this.item);
        activity.alertDialog.dismiss();
    }
}
