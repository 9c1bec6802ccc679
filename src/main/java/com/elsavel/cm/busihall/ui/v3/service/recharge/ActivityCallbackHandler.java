/*
 * Reports a failure to the recharge page by posting an empty message with code 1 to the page's
 * message handler, which then deals with it.
 */
package com.elsavel.cm.busihall.ui.v3.service.recharge;

import com.elsavel.cm.busihall.ui.callback.ErrorCallback;

class ActivityCallbackHandler implements ErrorCallback {
    final PhoneRechargePage activity;

    ActivityCallbackHandler(PhoneRechargePage phoneRechargePage) {
        activity = phoneRechargePage;
    }

    @Override
    public void onError() {
        activity.messageHandler.sendEmptyMessage(1);
    }
}
