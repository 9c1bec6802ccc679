/*
 * Recharge entry on ActivitiesActivity: opens RechargeActivity through FloorNavigator and records
 * the tap in WebtrendsUtil.
 */
package com.elsavel.cm.busihall.ui;

import android.view.View;

import com.elsavel.cm.busihall.ui.v4.ui.activity.recharge.RechargeActivity;
import com.elsavel.cm.busihall.util.FloorNavigator;
import com.elsavel.cm.busihall.util.WebtrendsUtil;

class ActivitiesRechargeListener implements View.OnClickListener {
    final ActivitiesActivity activity;

    ActivitiesRechargeListener(ActivitiesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Unlike the bill and convert entries, no login check is made before navigating.
        FloorNavigator.startActivityByClassName(activity, null, RechargeActivity.TAG);
        // 充值
        WebtrendsUtil.logError(WebtrendsUtil.personalCenterTab, "充值");
    }
}
