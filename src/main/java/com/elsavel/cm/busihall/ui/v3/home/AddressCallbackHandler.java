/*
 * Reports an error to AddAddressActivity's handler as empty message 1, the same what
 * AddAddressResponseHandler sends for a non-zero result code.
 */
package com.elsavel.cm.busihall.ui.v3.home;

import com.elsavel.cm.busihall.ui.callback.ErrorCallback;

class AddressCallbackHandler implements ErrorCallback {

    final AddAddressActivity activity;

    AddressCallbackHandler(AddAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError() {
        activity.handler.sendEmptyMessage(1);
    }

}
