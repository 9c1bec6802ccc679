/*
 * Close-button handler: it ends the exchange screen through finishWithRedirect, then logs an
 * analytics event tagged "-99" with the current exchange name.
 */
package com.elsavel.cm.busihall.ui.service;

import android.view.View;

import com.elsavel.cm.busihall.util.WebtrendsUtil;

class StepOneCloseClickListener implements android.view.View.OnClickListener {

    final ServicePointExchangeStepOne20151022 activity;

    StepOneCloseClickListener(ServicePointExchangeStepOne20151022 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finishWithRedirect();
        WebtrendsUtil.logEventWithTag("\u79ef\u5206\u5151\u6362", "-99", activity.exchangeName);
    }
}
