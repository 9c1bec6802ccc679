/*
 * Forwards a click to the confirm page's dismissDialog, which closes its dialog without finishing
 * the page or logging anything.
 */
package com.elsavel.cm.busihall.ui.service;

import android.view.View;

class ServicePointAffirmDismissDialogListener implements View.OnClickListener {
    final ServicePointExchangeAffirm20151022 affirm;

    ServicePointAffirmDismissDialogListener(ServicePointExchangeAffirm20151022 affirm) {
        this.affirm = affirm;
    }

    @Override
    public void onClick(View view) {
        affirm.dismissDialog();
    }
}
