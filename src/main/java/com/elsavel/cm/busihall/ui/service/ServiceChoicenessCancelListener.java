/*
 * Cancel button of the dialog ServiceChoicenessView builds for message 8193. If that dialog is
 * showing, it dismisses it and finishes the hosting activity; otherwise it does nothing.
 */
package com.elsavel.cm.busihall.ui.service;

import android.view.View;

class ServiceChoicenessCancelListener implements View.OnClickListener {

    final ServiceChoicenessView page;

    ServiceChoicenessCancelListener(ServiceChoicenessView page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        if (page.dialog != null && page.dialog.isShowing()) {
            page.dialog.dismiss();
            page.activity4.finish();
        }
    }
}
