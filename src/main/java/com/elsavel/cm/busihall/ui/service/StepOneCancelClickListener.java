package com.elsavel.cm.busihall.ui.service;

import android.view.View;

import com.elsavel.cm.busihall.util.WebtrendsUtil;

/**
 * Cancel button of the exchange confirm dialog: closes the dialog and records the choice.
 */
class StepOneCancelClickListener implements android.view.View.OnClickListener {

    final ServicePointExchangeStepOne20151022 activity;

    StepOneCancelClickListener(ServicePointExchangeStepOne20151022 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dismissDialog();
        WebtrendsUtil.logClickEvent("\u79ef\u5206\u5151\u6362", "\u6e29\u99a8\u63d0\u793a/\u53d6\u6d88");
    }
}
