/*
 * Click handler that only calls onRefresh on its ServicePointExchangeTrendPWD activity.
 */
package com.elsavel.cm.busihall.ui.service;

import android.view.View;

class TrendPwdClickListener implements android.view.View.OnClickListener {

    final ServicePointExchangeTrendPWD activity;

    TrendPwdClickListener(ServicePointExchangeTrendPWD activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onRefresh();
    }
}
