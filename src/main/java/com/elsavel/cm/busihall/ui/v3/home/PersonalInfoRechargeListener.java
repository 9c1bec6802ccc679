/*
 * Click handler that opens the recharge screen through FloorNavigator by RechargeActivity.TAG and
 * then logs a Webtrends event under the personal-info category with the label 易充值.
 */
package com.elsavel.cm.busihall.ui.v3.home;

import android.view.View;

import com.elsavel.cm.busihall.ui.v4.ui.activity.recharge.RechargeActivity;
import com.elsavel.cm.busihall.util.FloorNavigator;
import com.elsavel.cm.busihall.util.WebtrendsUtil;

import java.util.HashMap;
import java.util.Map;

// 易充值按钮点击
class PersonalInfoRechargeListener implements View.OnClickListener {

    final PersonalInformationActivity activity;

    PersonalInfoRechargeListener(PersonalInformationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Map<String, String> extra = new HashMap<String, String>();
        // Passes null where other callers pass an extras map, so no parameters go along to the
        // recharge screen.
        FloorNavigator.startActivityByClassName(activity, null, RechargeActivity.TAG);
        WebtrendsUtil.logError(WebtrendsUtil.personalInfo, "易充值");
        return;
    }
}
