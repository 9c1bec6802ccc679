/*
 * Next button on step two. It closes the dialog if it is showing, then always calls
 * step2.doExchange, so the exchange starts even when there is no dialog.
 */
package com.elsavel.cm.busihall.ui.service;

import android.view.View;

class ServicePointStep2NextListener implements View.OnClickListener {
    final ServicePointExchangeStep2 step2;

    ServicePointStep2NextListener(ServicePointExchangeStep2 step2) {
        this.step2 = step2;
    }

    public void onClick(View v) {
        if (step2.dialog != null && step2.dialog.isShowing()) {
            step2.dialog.dismiss();
        }
        step2.doExchange();
    }
}
