/*
 * Reports an error to the residue screen by sending message 1 to its static handler. The result
 * handlers use the same code for failed calls.
 */
package com.elsavel.cm.busihall.ui.v3.service.search;

import com.elsavel.cm.busihall.ui.callback.ErrorCallback;

class ResidueErrorCallback implements ErrorCallback {
    final ServicePackageResidueActivity residueActivity;

    ResidueErrorCallback(ServicePackageResidueActivity activity) {
        this.residueActivity = activity;
    }

    @Override
    public void onError() {
        ServicePackageResidueActivity.handler.sendEmptyMessage(1);
    }
}
