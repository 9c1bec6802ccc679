/*
 * Click listener bound to one FloorItemBean. A click opens that item through the activity's
 * floorHelper, then dismisses alertDialog, which must be non-null at that point.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity;

import android.view.View;

import com.elsavel.cm.busihall.ui.v4.bean.FloorItemBean;

class GestureCheckItemClickListener implements View.OnClickListener {
    final SettingGestureCheck gestureCheck;
    private final FloorItemBean item;

    GestureCheckItemClickListener(SettingGestureCheck gestureCheck, FloorItemBean item) {
        this.gestureCheck = gestureCheck;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        gestureCheck.floorHelper.openFloorItem(item);
        gestureCheck.alertDialog.dismiss();
    }
}
