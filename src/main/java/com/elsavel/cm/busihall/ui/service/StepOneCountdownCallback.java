/*
 * Error callback that reports failure to the activity's handler as message 1, the same code the
 * response callback sends when a request fails.
 */
package com.elsavel.cm.busihall.ui.service;

import com.elsavel.cm.busihall.ui.callback.ErrorCallback;

class StepOneCountdownCallback implements ErrorCallback {

    final ServicePointExchangeStepOne20151022 activity;

    StepOneCountdownCallback(ServicePointExchangeStepOne20151022 activity) {
        this.activity = activity;
    }

    @Override
    public void onError() {
        activity.handler.sendEmptyMessage(1);
    }
}
