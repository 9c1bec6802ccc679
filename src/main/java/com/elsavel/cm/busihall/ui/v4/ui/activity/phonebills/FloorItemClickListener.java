/*
 * When clicked, launches the floor item captured at construction through FloorNavigator's
 * login-aware launch.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity.phonebills;

import android.view.View;

import com.elsavel.cm.busihall.ui.v4.bean.FloorItemBean;
import com.elsavel.cm.busihall.util.FloorNavigator;

class FloorItemClickListener implements View.OnClickListener {
    final PhoneBillsActivity activity;
    /**
     * Fixed for the listener's lifetime, so each floor view needs its own instance bound to its
     * own item.
     */
    private final FloorItemBean floorItem;

    FloorItemClickListener(PhoneBillsActivity activity, FloorItemBean floorItemBean) {
        this.activity = activity;
        this.floorItem = floorItemBean;
    }

    @Override
    public void onClick(View v) {
        FloorNavigator.launchFloorItemWithLogin(this.activity, this.floorItem);
    }
}
