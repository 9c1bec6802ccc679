/*
 * Dialog button on the query page. Only when the dialog is showing does it dismiss it and finish
 * the page; otherwise the click does nothing.
 */
package com.elsavel.cm.busihall.ui.service;

import android.view.View;

class ServicePointQuiryDismissListener implements View.OnClickListener {
    final ServicePointExchangeQuiry quiry;

    ServicePointQuiryDismissListener(ServicePointExchangeQuiry quiry) {
        this.quiry = quiry;
    }

    public void onClick(View v) {
        if (quiry.dialog != null && quiry.dialog.isShowing()) {
            quiry.dialog.dismiss();
            quiry.finish();
        }
    }
}
