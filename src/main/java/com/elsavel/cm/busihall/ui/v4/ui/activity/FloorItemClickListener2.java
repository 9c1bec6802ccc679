/*
 * Opens the floor item bound at construction through the home activity's shared floor renderer,
 * then closes the corner dialog, so each instance serves exactly one item.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity;

import android.view.View;

import com.elsavel.cm.busihall.ui.v4.bean.FloorItemBean;

class FloorItemClickListener2 implements View.OnClickListener {
    final HomeActivity activity;
    private final FloorItemBean bean;

    FloorItemClickListener2(HomeActivity homeActivity, FloorItemBean floorItemBean) {
        this.activity = homeActivity;
        this.bean = floorItemBean;
    }

    @Override
    public void onClick(View v) {
        this.activity.homeFloorRenderer.openFloorItem(this.bean);
        this.activity.cornerDialog.dismiss();
    }
}
