/*
 * Dialog button of ServiceTypeBusiness that dismisses errorDialog if it is showing, then always
 * starts LoginActivityWithShortMessage and finishes the current screen.
 */
package com.elsavel.cm.busihall.ui.service;

import android.content.Intent;
import android.view.View;

import com.elsavel.cm.busihall.ui.LoginActivityWithShortMessage;

class ServiceTypeLoginClickListener implements View.OnClickListener {

    final ServiceTypeBusiness business;

    ServiceTypeLoginClickListener(ServiceTypeBusiness business) {
        this.business = business;
    }

    @Override
    public void onClick(View v) {
        if (business.errorDialog != null && business.errorDialog.isShowing()) {
            business.errorDialog.dismiss();
        }

        Intent intent = new Intent();
        // business serves both as the Context for the Intent and as the activity that is finished.
        intent.setClass(business, LoginActivityWithShortMessage.class);
        business.startActivity(intent);
        business.finish();
    }
}
