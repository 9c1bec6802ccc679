/*
 * Click handler that closes the recharge dialog and puts the activity's loginNumber into the
 * params map under phoneCode. It then opens RechargeActivitiesOpenActivity through FloorNavigator
 * with that map.
 */
package com.elsavel.cm.busihall.ui.activities;

import android.view.View;

import com.elsavel.cm.busihall.util.FloorNavigator;

import java.util.Map;

class RechargePhoneCodeClickListener implements View.OnClickListener {
    final RechargeActivitiesActivity activity;
    private final Map params;

    RechargePhoneCodeClickListener(RechargeActivitiesActivity activity, Map params) {
        this.activity = activity;
        this.params = params;
    }

    @Override
    public void onClick(View v) {
        this.activity.dismissDialog();
        // The caller's map is modified in place, so each click overwrites the same phoneCode key.
        this.params.put("phoneCode", activity.loginNumber);
        FloorNavigator.startActivityByClassName(this.activity, params, RechargeActivitiesOpenActivity.className);
    }
}
