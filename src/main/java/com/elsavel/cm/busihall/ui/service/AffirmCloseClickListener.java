/*
 * Click handler that only dismisses the confirm page's dialog; the page stays open and nothing is
 * logged.
 */
package com.elsavel.cm.busihall.ui.service;

import android.view.View;

class AffirmCloseClickListener implements View.OnClickListener {
    final ServicePointExchangeAffirm activity;

    AffirmCloseClickListener(
            ServicePointExchangeAffirm servicePointExchangeAffirm) {
        this.activity = servicePointExchangeAffirm;
    }

    public void onClick(View view) {
        this.activity.dismissDialog();
    }
}
