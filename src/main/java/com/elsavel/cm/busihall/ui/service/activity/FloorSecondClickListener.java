/*
 * Opens the second floor item of a list through the host's floor renderer when the view is
 * clicked.
 */
package com.elsavel.cm.busihall.ui.service.activity;

import android.view.View;

import com.elsavel.cm.busihall.ui.v4.bean.FloorItemBean;

import java.util.List;

class FloorSecondClickListener implements View.OnClickListener {
    final MyActivity20160706 activity;
    private final List floorItems;

    FloorSecondClickListener(MyActivity20160706 activity, List floorItems) {
        this.activity = activity;
        this.floorItems = floorItems;
    }

    @Override
    public void onClick(View view) {
        // Needs floorRenderer to be set and a FloorItemBean at index 1; a null renderer or a list
        // shorter than two throws.
        this.activity.floorRenderer.openFloorItem(((FloorItemBean)(this.floorItems.get(1))));
    }
}
