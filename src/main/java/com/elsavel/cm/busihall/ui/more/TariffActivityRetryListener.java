/*
 * Retry button handler for the tariff activity screen; it hands off to the activity's
 * finishWithRedirect instead of sending the request again itself.
 */
package com.elsavel.cm.busihall.ui.more;

import android.view.View;

class TariffActivityRetryListener implements View.OnClickListener{

    private final MoreHATTariffActivity activity;

    TariffActivityRetryListener(MoreHATTariffActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finishWithRedirect();
    }
}
