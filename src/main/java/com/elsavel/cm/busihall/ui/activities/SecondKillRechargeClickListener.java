/*
 * Click handler that opens the screen registered under RechargeActivity.TAG through
 * FloorNavigator. It passes a fresh params map, then calls SecondKillActivity's dismissDialog.
 */
package com.elsavel.cm.busihall.ui.activities;

import android.view.View;

import com.elsavel.cm.busihall.ui.v4.ui.activity.recharge.RechargeActivity;
import com.elsavel.cm.busihall.util.FloorNavigator;

import java.util.HashMap;
import java.util.Map;

class SecondKillRechargeClickListener implements View.OnClickListener {
    final SecondKillActivity activity;

    SecondKillRechargeClickListener(SecondKillActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A new map is built on every click, so it carries only place set to the string 2.
        Map<String, String> params = new HashMap<String, String>();
        params.put("place", "2");
        FloorNavigator.startActivityByClassName(this.activity,
                params, RechargeActivity.TAG);
        this.activity.dismissDialog();
    }
}
