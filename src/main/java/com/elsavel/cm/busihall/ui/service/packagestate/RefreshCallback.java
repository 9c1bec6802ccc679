/*
 * Error callback that reports a failure to the screen by sending an empty message with what 1 to
 * its messageHandler.
 */
package com.elsavel.cm.busihall.ui.service.packagestate;

import com.elsavel.cm.busihall.ui.callback.ErrorCallback;

class RefreshCallback implements ErrorCallback{
    final ServicePackageState state;

    RefreshCallback(ServicePackageState state){
        this.state = state;
    }

    @Override
    public void onError() {
        state.messageHandler.sendEmptyMessage(1);
    }
}
