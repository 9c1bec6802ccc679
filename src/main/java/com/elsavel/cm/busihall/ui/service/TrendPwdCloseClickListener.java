/*
 * Close handler that ends its ServicePointExchangeTrendPWD activity through finishWithRedirect and
 * does nothing else.
 */
package com.elsavel.cm.busihall.ui.service;

import android.view.View;

class TrendPwdCloseClickListener implements android.view.View.OnClickListener {

    final ServicePointExchangeTrendPWD activity;

    TrendPwdCloseClickListener(ServicePointExchangeTrendPWD activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finishWithRedirect();
    }
}
