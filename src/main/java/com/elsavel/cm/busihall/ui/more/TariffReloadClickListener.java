/*
 * Reload button handler for the tariff list that only calls finishWithRedirect on the activity.
 */
package com.elsavel.cm.busihall.ui.more;

import android.view.View;

class TariffReloadClickListener implements View.OnClickListener{

    private final MoreHATTariff tariff ;
    TariffReloadClickListener(MoreHATTariff tariff){
        this.tariff = tariff;
    }

    @Override
    public void onClick(View v) {
        tariff.finishWithRedirect();
    }
}
