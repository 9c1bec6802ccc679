/*
 * Back button of the success screen: it calls finishWithRedirect and then logs the click as an
 * analytics event.
 */
package com.elsavel.cm.busihall.ui.service;

import android.view.View;

import com.elsavel.cm.busihall.util.WebtrendsUtil;

class StepTwoBackClickListener implements android.view.View.OnClickListener {
    final ServicePointExchangeStepSuccess20151026 activity;

    StepTwoBackClickListener(ServicePointExchangeStepSuccess20151026 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finishWithRedirect();
        WebtrendsUtil.logClickEvent("\u79ef\u5206\u5151\u6362", "\u8fd4\u56de");
    }
}
