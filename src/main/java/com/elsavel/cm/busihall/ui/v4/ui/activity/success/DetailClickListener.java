/*
 * Handles a click on the success page's advertisement area by opening the activity's floorItem
 * through FloorNavigator with login. floorItem is read at click time, so a banner that replaced it
 * is the one opened.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity.success;

import android.view.View;

import com.elsavel.cm.busihall.util.FloorNavigator;

class DetailClickListener implements View.OnClickListener {

    final SuccessActivity activity;

    DetailClickListener(SuccessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        FloorNavigator.launchFloorItemWithLogin(activity, activity.floorItem);
    }
}
