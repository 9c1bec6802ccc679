/*
 * Click handler that calls dismissDialog, then stores the activity's loginNumber under phoneCode
 * and opens RechargeActivitiesOpenActivity with the shared params map. Its behavior matches
 * RechargePhoneCodeClickListener.
 */
package com.elsavel.cm.busihall.ui.activities;

import android.view.View;

import com.elsavel.cm.busihall.util.FloorNavigator;

import java.util.Map;

class RechargeSubmitClickListener implements View.OnClickListener {
    final RechargeActivitiesActivity activity;
    private final Map params;

    RechargeSubmitClickListener(RechargeActivitiesActivity activity, Map params) {
        this.activity = activity;
        this.params = params;
    }

    @Override
    public void onClick(View v) {
        this.activity.dismissDialog();
        // This writes into the caller's map, so repeated clicks replace the same entry.
        this.params.put("phoneCode", activity.loginNumber);
        FloorNavigator.startActivityByClassName(activity, params, RechargeActivitiesOpenActivity.className);
    }
}
