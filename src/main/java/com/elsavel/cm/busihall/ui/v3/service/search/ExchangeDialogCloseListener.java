/*
 * When the dialog's close button is clicked, closes the exchange activity's dialog and then the
 * activity itself.
 */
package com.elsavel.cm.busihall.ui.v3.service.search;

import android.view.View;

class ExchangeDialogCloseListener implements View.OnClickListener {
    final ServicePackageExchangeActivty exchangeActivity;

    ExchangeDialogCloseListener(ServicePackageExchangeActivty activity) {
        this.exchangeActivity = activity;
    }

    @Override
    public void onClick(View v) {
        // If there is no dialog, or it is already hidden, the click does nothing and the activity
        // stays open.
        if (exchangeActivity.dialog != null && exchangeActivity.dialog.isShowing()) {
            exchangeActivity.dialog.dismiss();
            exchangeActivity.finish();
        }
    }
}
