/*
 * Error callback whose onError is empty, so errors reported through it cause no change in
 * RechargeActivitiesStep2. The stored activity is never read.
 */
package com.elsavel.cm.busihall.ui.activities;

import com.elsavel.cm.busihall.ui.callback.ErrorCallback;

class Step2NoopCallback implements ErrorCallback {
    final RechargeActivitiesStep2 activity;

    Step2NoopCallback(RechargeActivitiesStep2 activity) {
        this.activity = activity;
    }

    @Override
    public void onError() {
    }
}
