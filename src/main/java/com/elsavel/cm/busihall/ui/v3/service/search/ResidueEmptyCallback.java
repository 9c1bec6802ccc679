/*
 * An error callback for the residue activity whose onError does nothing. A reported error sends no
 * message and changes no state.
 */
package com.elsavel.cm.busihall.ui.v3.service.search;

import com.elsavel.cm.busihall.ui.callback.ErrorCallback;

class ResidueEmptyCallback implements ErrorCallback {
    final ServicePackageResidueActivity residueActivity;

    ResidueEmptyCallback(ServicePackageResidueActivity activity) {
        this.residueActivity = activity;
    }

    @Override
    public void onError() {
    }
}
