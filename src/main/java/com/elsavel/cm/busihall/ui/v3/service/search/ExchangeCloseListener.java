/*
 * Finishes the exchange activity on click. The handler matches the back listener's, so either view
 * simply closes the screen.
 */
package com.elsavel.cm.busihall.ui.v3.service.search;

import android.view.View;

class ExchangeCloseListener implements View.OnClickListener {
    final ServicePackageExchangeActivty exchangeActivity;

    ExchangeCloseListener(ServicePackageExchangeActivty activity) {
        this.exchangeActivity = activity;
    }

    @Override
    public void onClick(View v) {
        exchangeActivity.finish();
    }
}
