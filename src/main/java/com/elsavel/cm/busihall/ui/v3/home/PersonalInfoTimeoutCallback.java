/*
 * Error callback for the personal-info request that posts 1021 to messageHandler, a code kept
 * apart from the 1 used for failures.
 */
package com.elsavel.cm.busihall.ui.v3.home;

import com.elsavel.cm.busihall.ui.callback.ErrorCallback;

class PersonalInfoTimeoutCallback implements ErrorCallback {

    final PersonalInformationActivity activity;

    PersonalInfoTimeoutCallback(PersonalInformationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError() {
        activity.messageHandler.sendEmptyMessage(1021);
    }
}
