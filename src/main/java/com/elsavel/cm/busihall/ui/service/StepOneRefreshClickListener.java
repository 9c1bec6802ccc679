/*
 * Click handler whose only action is the activity's dismissDialog call; it starts no request and
 * changes no fields.
 */
package com.elsavel.cm.busihall.ui.service;

import android.view.View;

class StepOneRefreshClickListener implements android.view.View.OnClickListener {

    final ServicePointExchangeStepOne20151022 activity;

    StepOneRefreshClickListener(ServicePointExchangeStepOne20151022 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dismissDialog();
    }
}
