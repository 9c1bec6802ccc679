/*
 * Opens the map view activity and passes three extras: lat and lng from the static current
 * location, and mapBean holding the activity's list of beans. The list is cast to Serializable for
 * putExtra, so a list type that is not serializable fails with a ClassCastException.
 */
package com.elsavel.cm.busihall.ui.more;

import android.content.Intent;
import android.view.View;

import com.elsavel.cm.busihall.ui.v4.ui.activity.BaiduMapModelActivity;

import java.io.Serializable;

class MapToBaiduClickListener implements View.OnClickListener{

    private final MoreGeneralMapActivity20160303 activity;

    MapToBaiduClickListener(MoreGeneralMapActivity20160303 activity){
        this.activity =activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, BaiduMapModelActivity.class);
        intent.putExtra("lat", MoreGeneralMapActivity20160303.location.getLatitude());
        intent.putExtra("lng", MoreGeneralMapActivity20160303.location.getLongitude());
        intent.putExtra("mapBean", (Serializable) activity.mapBeans);
        activity.startActivity(intent);
    }
}
