/*
 * Error callback for the personal-info request that posts 1 to messageHandler, the same code a
 * failed or unparseable response produces.
 */
package com.elsavel.cm.busihall.ui.v3.home;

import com.elsavel.cm.busihall.ui.callback.ErrorCallback;

class PersonalInfoRetryCallback implements ErrorCallback {

    final PersonalInformationActivity activity;

    PersonalInfoRetryCallback(PersonalInformationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError() {
        activity.messageHandler.sendEmptyMessage(1);
    }
}
