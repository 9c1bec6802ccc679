/*
 * Retry button handler for the tariff detail screen that passes the work entirely to its
 * finishWithRedirect.
 */
package com.elsavel.cm.busihall.ui.more;

import android.view.View;

class TariffDetailRetryListener implements View.OnClickListener{

    private final MoreHATTariffDetail detail;

    TariffDetailRetryListener(MoreHATTariffDetail detail){
        this.detail = detail;
    }

    @Override
    public void onClick(View v) {
        detail.finishWithRedirect();
    }
}
