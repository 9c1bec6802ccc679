/*
 * Closes the package exchange screen when the back view is clicked, by finishing the activity
 * passed in at construction.
 */
package com.elsavel.cm.busihall.ui.v3.service.search;

import android.view.View;

class ExchangeBackListener implements View.OnClickListener {
    final ServicePackageExchangeActivty exchangeActivity;

    ExchangeBackListener(ServicePackageExchangeActivty activity) {
        this.exchangeActivity = activity;
    }

    @Override
    public void onClick(View v) {
        exchangeActivity.finish();
    }
}
