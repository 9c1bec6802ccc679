/*
 * Click listener bound to one FloorItemBean: a click hands that item to the activity's
 * floorRenderer to open it, then dismisses alertDialog. The open runs before the dismiss, and
 * alertDialog must exist.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity;

import android.view.View;

import com.elsavel.cm.busihall.ui.v4.bean.FloorItemBean;

/**
 * 点击选择后的响应动作
 * 
 * 
 */
class FloorItemClickListener implements View.OnClickListener {
    final GestureStartActivityCheck activity;
    private final FloorItemBean floor;

    /**
    * @param activity the main activity
    */
    FloorItemClickListener(GestureStartActivityCheck activity,
            com.elsavel.cm.busihall.ui.v4.bean.FloorItemBean floor) {
        this.activity = activity;
        this.floor = floor;
    }

    @Override
    public void onClick(View v) {
        activity.floorRenderer.openFloorItem(floor);
        activity.alertDialog.dismiss();
    }
}
