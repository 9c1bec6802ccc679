/*
 * Error callback for the tariff request that sends message 1, the code the data callback also
 * sends on a transport or parse failure.
 */
package com.elsavel.cm.busihall.ui.more;

import com.elsavel.cm.busihall.ui.callback.ErrorCallback;

class TariffErrorCallback implements ErrorCallback{

    private final MoreHATTariff tariff;
    TariffErrorCallback(MoreHATTariff tariff){
        this.tariff = tariff;
    }

    @Override
    public void onError() {
        tariff.handler.sendEmptyMessage(1);
    }
}
