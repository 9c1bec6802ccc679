/*
 * Only dismisses the activity's dialog on click. It starts no request by itself.
 */
package com.elsavel.cm.busihall.ui.v3.service.search;

import android.view.View;

class ResidueRetryListener implements View.OnClickListener {
    final ServicePackageResidueActivity residueActivity;

    ResidueRetryListener(ServicePackageResidueActivity activity) {
        this.residueActivity = activity;
    }

    @Override
    public void onClick(View v) {
        residueActivity.dismissDialog();
    }
}
