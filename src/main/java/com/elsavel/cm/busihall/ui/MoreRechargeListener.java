/*
 * Recharge entry on MoreActivity: opens RechargeActivity through FloorNavigator with no login
 * check and records the tap under the personal center tab.
 */
package com.elsavel.cm.busihall.ui;

import android.view.View;

import com.elsavel.cm.busihall.ui.v4.ui.activity.recharge.RechargeActivity;
import com.elsavel.cm.busihall.util.FloorNavigator;
import com.elsavel.cm.busihall.util.WebtrendsUtil;

class MoreRechargeListener implements View.OnClickListener {
    final MoreActivity activity;

    MoreRechargeListener(MoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        FloorNavigator.startActivityByClassName(activity, null, RechargeActivity.TAG);
        WebtrendsUtil.logError(WebtrendsUtil.personalCenterTab, "充值");
    }
}
