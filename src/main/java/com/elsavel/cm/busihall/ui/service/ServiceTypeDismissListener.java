/*
 * Dialog button of ServiceTypeBusiness. Only while errorDialog is showing, it dismisses the dialog
 * and finishes the activity; otherwise a click does nothing.
 */
package com.elsavel.cm.busihall.ui.service;

import android.view.View;

class ServiceTypeDismissListener implements View.OnClickListener {

    final ServiceTypeBusiness business;

    ServiceTypeDismissListener(ServiceTypeBusiness business) {
        this.business = business;
    }

    @Override
    public void onClick(View v) {
        if (business.errorDialog != null && business.errorDialog.isShowing()) {
            business.errorDialog.dismiss();
            business.finish();
        }
    }
}
