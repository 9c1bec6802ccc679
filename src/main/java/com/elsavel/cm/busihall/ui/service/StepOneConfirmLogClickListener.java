/*
 * Dismisses the activity's dialog and then records three analytics events for the current exchange
 * name: tagged events "23" and "-99", followed by a /BizTrans event.
 */
package com.elsavel.cm.busihall.ui.service;

import android.view.View;

import com.elsavel.cm.busihall.ui.v3.home.SerivceMarkConvert20170608Activity;
import com.elsavel.cm.busihall.util.WebtrendsUtil;

class StepOneConfirmLogClickListener implements android.view.View.OnClickListener {

    final ServicePointExchangeStepOne20151022 activity;

    StepOneConfirmLogClickListener(ServicePointExchangeStepOne20151022 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dismissDialog();
        WebtrendsUtil.logEventWithTag("\u79ef\u5206\u5151\u6362", "23", activity.exchangeName);
        WebtrendsUtil.logEventWithTag("\u79ef\u5206\u5151\u6362", "-99", activity.exchangeName);
        // exchangeFloorItem is a static field of another activity. If it is null when this runs,
        // getCode throws NullPointerException.
        WebtrendsUtil.trackSiEvent("/BizTrans", SerivceMarkConvert20170608Activity.exchangeFloorItem.getCode(), activity.exchangeName, "-99", null, null);
    }
}
