/*
 * Cancel button of the activity's dialog. When that dialog exists and is showing, it dismisses it,
 * finishes the activity and logs two analytics events; otherwise the click does nothing.
 */
package com.elsavel.cm.busihall.ui.service;

import android.view.View;

import com.elsavel.cm.busihall.util.WebtrendsUtil;

class StepOneDialogCancelClickListener implements android.view.View.OnClickListener {

    final ServicePointExchangeStepOne20151022 activity;

    StepOneDialogCancelClickListener(ServicePointExchangeStepOne20151022 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Once the dialog is dismissed it is no longer showing, so a repeated tap neither finishes
        // again nor logs again.
        if (activity.dialog != null && activity.dialog.isShowing()) {
            activity.dialog.dismiss();
            activity.finish();
            WebtrendsUtil.logClickEvent("\u79ef\u5206\u5151\u6362", "\u6e29\u99a8\u63d0\u793a/\u53d6\u6d88");
            WebtrendsUtil.logEventWithTag("\u79ef\u5206\u5151\u6362", "-99", activity.exchangeName);
        }
    }
}
