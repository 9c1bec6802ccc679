/*
 * Opens the floor item at the wheel's current centred position when a list row is clicked. It
 * ignores the tapped position argument and launches through FloorNavigator's login-aware path.
 */
package com.elsavel.cm.busihall.ui.v4.cowrybeacon;

import android.view.View;
import android.widget.AdapterView;

import com.elsavel.cm.busihall.util.FloorNavigator;

class CowryBeaconItemClickListener implements AdapterView.OnItemClickListener {
    
    CowryBeaconItemClickListener(CowryBeacon20170412Activity act) {
        activity = act;
    }
    
    final CowryBeacon20170412Activity activity;
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        final int currentPosition = activity.wheelView.getCurrentPosition();

        // Guards against a null list or a wheel position past the end, e.g. position 4 with three
        // items does nothing.
        if (activity.floorItems != null && currentPosition < activity.floorItems.size()) {
            FloorNavigator.launchFloorItemWithLogin(activity, activity.floorItems.get(currentPosition));
        }
    }
    
}
