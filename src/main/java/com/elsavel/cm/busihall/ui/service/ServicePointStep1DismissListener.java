/*
 * Dialog button on step one. Only when the dialog is showing does it dismiss it and finish the
 * page; otherwise the click does nothing.
 */
package com.elsavel.cm.busihall.ui.service;

import android.view.View;

class ServicePointStep1DismissListener implements View.OnClickListener {
    final ServicePointExchangeStep1 step1;

    ServicePointStep1DismissListener(ServicePointExchangeStep1 step1) {
        this.step1 = step1;
    }

    public void onClick(View v) {
        if (step1.dialog != null && step1.dialog.isShowing()) {
            step1.dialog.dismiss();
            step1.finish();
        }
    }
}
